package selnevik;

/**
 * Receives a request's result on the main looper. clazz is the bean the JSON reply is mapped
 * onto (String.class takes the reply as it came).
 */
public abstract class RequestListener
{
    public final Class clazz;

    public RequestListener(Class clazz)
    {
        this.clazz = clazz;
    }

    public abstract void onSuccess(HttpResult response);

    public abstract void onError(HttpResult response);
}
