/*
 * Writes multipart/form-data body parts onto a DataOutputStream supplied by the caller. The
 * constructor turns each name-to-file entry into a FormFilePart, in the map's insertion order, and
 * sums the file sizes. writeJsonField and writeFiles then emit parts delimited by the same
 * boundary text, and both must share it for the parts to belong to one body. I/O errors in either
 * method are rethrown unchecked.
 */
package selnevik;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 通过HttpURLConnection提交multipart/form-data请求
 */
public class MultipartRequest
{
    public HttpURLConnection connection;
    public RequestListener listener;
    public String label;
    public List files = new LinkedList();
    /**
     * Sum of the raw file sizes only, without part headers; two files of 1000 and 500 bytes give
     * 1500.
     */
    public long totalLength;

    public MultipartRequest(HttpURLConnection connection, LinkedHashMap<String, File> files,
            String label, RequestListener listener)
    {
        this.connection = connection;
        this.label = label;
        this.listener = listener;
        for (Map.Entry<String, File> entry : files.entrySet())
        {
            // A null content type leaves the part as application/octet-stream.
            FormFilePart part = new FormFilePart(entry.getValue(), entry.getKey(), null);
            totalLength += entry.getValue().length();
            this.files.add(part);
        }
    }

    public final void writeJsonField(String jsonStr, DataOutputStream outStream)
    {
        final String boundary = "------------------314159265358979323846";
        final String endline = "\r\n";
        StringBuilder builder = new StringBuilder();
        builder.append(boundary + endline);
        // The field name is always jsonstr, and the text is encoded as UTF-8.
        builder.append("Content-Disposition: form-data; name=\"" + "jsonstr" + "\"" + endline);
        builder.append(endline);
        builder.append(jsonStr + endline);
        try
        {
            outStream.write(builder.toString().getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public final void writeFiles(List files, DataOutputStream outStream, RequestListener listener)
    {
        Iterator iter = files.iterator();
        final String boundary = "------------------314159265358979323846";
        final String endline = "\r\n";
        while (iter.hasNext())
        {
            FormFilePart formFilePart = (FormFilePart)iter.next();
            StringBuilder builder = new StringBuilder();
            // Every file part declares the same filename, so the field name is what tells the
            // parts apart.
            String fileName = "noname";
            builder.append(boundary + endline);
            builder.append("Content-Disposition: form-data; name=\"" + formFilePart.name
                    + "\"; filename=\"" + fileName + "\"" + endline);
            builder.append("Content-Type: " + formFilePart.contentType + endline);
            builder.append(endline);
            try
            {
                // writeBytes emits only the low byte of each char, so the header text, including
                // field names, arrives intact only when it is ASCII.
                outStream.writeBytes(builder.toString());
                FileInputStream fis = new FileInputStream(formFilePart.file);
                try
                {
                    // Copies the file in 1024-byte chunks, so a large file never has to fit in
                    // memory.
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = fis.read(buffer)) != -1)
                    {
                        outStream.write(buffer, 0, bytesRead);
                    }
                }
                finally
                {
                    fis.close();
                }
                // The trailing CRLF ends the file data before the next boundary line.
                outStream.writeBytes(endline);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

}
