package selnevik;

/**
 * What a request brought back: the reply mapped onto the listener's bean, or the error.
 */
public class HttpResult
{
    public Object data;
    public String errorMsg;
}
