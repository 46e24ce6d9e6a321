/*
 * Holds one file to upload with its form field name; a null content type keeps
 * application/octet-stream.
 */
package selnevik;

import java.io.File;

public class FormFilePart
{
    public File file;
    public String name;
    public String contentType = "application/octet-stream";

    public FormFilePart(File file, String key, String contentType)
    {
        this.name = key;
        this.file = file;
        if (contentType != null)
        {
            this.contentType = contentType;
        }
    }
}
