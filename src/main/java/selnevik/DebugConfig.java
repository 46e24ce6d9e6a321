package selnevik;

/**
 * The SDK's request settings.
 */
public class DebugConfig
{
    /** Read once by HttpLogger; a release build logs nothing. */
    public static boolean debugEnabled = false;
    /**
     * When set (scheme and host, such as "http://127.0.0.1:8080"), every request goes there
     * instead of the scheme and host its URL names. Nothing in the app sets it.
     */
    public static String serverOverride;

    public static HttpRequestBuilder of(String url)
    {
        if (serverOverride != null)
        {
            int path = url.indexOf('/', url.indexOf("://") + 3);
            url = serverOverride + (path < 0 ? "" : url.substring(path));
        }
        return new HttpRequestBuilder(url);
    }
}
