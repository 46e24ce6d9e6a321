package selnevik;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A request's parameters, in the order they were put.
 */
public class RequestParams implements Serializable
{
    public static final long serialVersionUID = 1L;

    public final LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();

    public void put(String key, Object value)
    {
        paramMap.put(key, value);
    }

    /**
     * Copies every parameter of other; null adds nothing.
     */
    public void addAll(RequestParams other)
    {
        if (other != null)
        {
            paramMap.putAll(other.paramMap);
        }
    }
}
