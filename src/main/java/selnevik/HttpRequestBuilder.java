/*
 * Sends one multipart POST and delivers its reply to a RequestListener. header and withParams fill
 * the builder's headers and params, and build returns the same object. enqueue hands the work to
 * the TaskExecutor at NORMAL priority. On the worker, execute opens the connection, writes the
 * params as JSON followed by the closing boundary, and reads the body. The mapped body or the
 * exception message then goes into an HttpResult, which is posted to the main looper.
 */
package selnevik;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonMapper;

/**
 * One POST: headers, and params sent as JSON in the multipart part jsonstr. build().enqueue runs
 * it on the TaskExecutor and hands the result to the listener on the main looper.
 */
public class HttpRequestBuilder
{
    /**
     * The same constant goes into the Content-Type header and into the closing delimiter, so the
     * server can only split the body if the two match.
     */
    public static final String BOUNDARY = "----------------314159265358979323846";

    public final String url;
    public final RequestParams params = new RequestParams();
    /**
     * Headers keep the order they were added, and a repeated name overwrites the earlier value.
     * execute applies them after its own Content-Type, so a caller header of that name replaces
     * the multipart one.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequestBuilder(String url)
    {
        this.url = url;
    }

    public HttpRequestBuilder header(String name, String value)
    {
        headers.put(name, value);
        return this;
    }

    public HttpRequestBuilder withParams(RequestParams requestParams)
    {
        // Merges into this builder's own params, so a key already present takes the value from
        // requestParams.
        params.addAll(requestParams);
        return this;
    }

    public HttpRequestBuilder build()
    {
        // Nothing is frozen here. execute reads headers and params only when the worker runs it,
        // so later additions still go out.
        return this;
    }

    public void enqueue(final RequestListener listener)
    {
        TaskExecutor.getInstance().execute(TaskPriority.NORMAL, new Runnable()
        {
            @Override
            public void run()
            {
                final HttpResult result = new HttpResult();
                boolean ok;
                try
                {
                    String reply = execute(listener);
                    // String.class keeps the body as read. Any other class goes through
                    // JsonMapper, and a mapping failure lands in the catch just like a network
                    // failure.
                    result.data = listener.clazz == String.class ? reply
                            : new JsonMapper().fromJson(listener.clazz, reply);
                    ok = true;
                }
                catch (Exception e)
                {
                    // String.valueOf turns a null message into the text "null", so errorMsg is set
                    // on every error path.
                    result.errorMsg = String.valueOf(e.getMessage());
                    ok = false;
                }
                // ok is assigned in two branches, so the anonymous Runnable needs this final copy.
                final boolean success = ok;
                // Posting to the main looper runs the listener on the UI thread, and result is
                // fully filled before the post.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (success)
                        {
                            listener.onSuccess(result);
                        }
                        else
                        {
                            listener.onError(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the request and returns the reply's body; a status other than 200 throws.
     */
    public final String execute(RequestListener listener) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            // A connect or read timeout of 15 s throws, and the error reaches onError through the
            // catch in enqueue.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // setDoOutput is needed before getOutputStream can be used for the body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            for (Map.Entry<String, String> header : headers.entrySet())
            {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            MultipartRequest request = new MultipartRequest(connection, new LinkedHashMap<String, File>(), "jsonstr", listener);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            request.writeJsonField(new JSONObject(params.paramMap).toString(), out);
            request.writeFiles(request.files, out, listener);
            // The closing delimiter "--" + BOUNDARY + "--" ends the multipart body, so it must
            // come after every part.
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            int status = connection.getResponseCode();
            // Only 200 counts as success. A 204, for example, throws and yields errorMsg "HTTP
            // 204".
            if (status != HttpURLConnection.HTTP_OK)
            {
                throw new IllegalStateException("HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream())
            {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and each pass appends up to 4096
                // bytes.
                for (int n; (n = in.read(buffer)) != -1; )
                {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the reply declares.
            return body.toString(StandardCharsets.UTF_8.name());
        }
        finally
        {
            // disconnect runs on both the return path and the throw path.
            connection.disconnect();
        }
    }
}
