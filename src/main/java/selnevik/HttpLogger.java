/*
 * Debug-only logger that sends each message to Android's log and appends it to a per-run file on
 * external storage. debug, info and error do nothing unless DEBUG is set. Otherwise each message
 * goes through buildLogMessage, which finds the calling frame outside this class, and then to Log
 * and writeToFile. The log file name is fixed once when the class loads, so every entry of a
 * process run lands in the same file.
 */
package selnevik;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class HttpLogger
{
    public static final boolean DEBUG = DebugConfig.debugEnabled;
    /**
     * 日志时间格式
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
            Locale.US);
    /**
     * Gives a sortable, second-resolution name for the log file, taken from the class-load time.
     */
    public static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.US);
    /**
     * log日志存储的文件名
     */
    public static String logFileName = fileNameFormat
            .format(System.currentTimeMillis());

    /**
     * 打开日志文件并写入日志
     */
    public static synchronized void writeToFile(String msg)
    {
        // Synchronized so that lines from different threads don't interleave and the shared
        // timeFormat is used by one thread at a time. Any failure, including a missing or
        // unmounted card, silently drops the entry.
        try
        {
            String path = "/sdcard/capture/logs/";
            String time = "[" + timeFormat.format(System.currentTimeMillis()) + "]:";
            msg = time + msg;
            String state = Environment.getExternalStorageState();
            // SD卡若可读写则将记录加在文件后面
            if (state.equals(Environment.MEDIA_MOUNTED))
            {
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
                // true opens the file in append mode, so earlier entries of this run are kept.
                FileOutputStream fos = new FileOutputStream(path + logFileName, true);
                try
                {
                    OutputStreamWriter osw = new OutputStreamWriter(fos);
                    osw.append("\n");
                    osw.append(msg);
                    // The flush is required because only fos is closed below; without it the
                    // writer's buffered characters would never reach the file.
                    osw.flush();
                }
                finally
                {
                    fos.close();
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * debug日志
     * 
     */
    public static void debug(String tag, String msg)
    {
        if (DEBUG)
        {
            msg = buildLogMessage(tag, msg);
            Log.d(tag, msg);
            writeToFile(msg);
        }
    }

    /**
     * 获得日志详细信息
     */
    public static String buildLogMessage(String tag, String msg)
    {
        // Walks the stack from index 2 to find the first frame whose class is not HttpLogger, and
        // lastIndex is the frame just before it. For example, if frames 2 and 3 are
        // buildLogMessage and info and frame 4 is the caller, lastIndex is 3 and the loop below
        // leaves st at sts[4].
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        int lastIndex = -1;
        for (int i = 2; i < sts.length; i++)
        {
            if (!sts[i].getClassName().equals(HttpLogger.class.getName()))
            {
                lastIndex = i - 1;
                break;
            }
        }
        int index = 1;
        if (lastIndex + index > sts.length)
        {
            index = sts.length - lastIndex - 1;
        }
        StackTraceElement st = null;
        while (index > 0)
        {
            if (lastIndex + index < sts.length)
            {
                st = sts[lastIndex + index];
            }
            index--;
        }
        String className = st.getClassName();
        // Keeps only the simple class name, so selnevik.RsaSigner becomes RsaSigner and the result
        // looks like tag:RsaSigner.sign:42::text.
        className = className.substring(className.lastIndexOf(".") + 1, className.length());
        msg = tag + ":" + className + "." + st.getMethodName()
                + ":" + st.getLineNumber() + "::" + msg;
        return msg;
    }

    /**
     * error日志
     * 
     */
    public static void error(String tag, String msg)
    {
        if (DEBUG)
        {
            msg = buildLogMessage(tag, msg);
            Log.e(tag, msg);
            writeToFile(msg);
        }
    }

    /**
     * info日志
     * 
     */
    public static void info(String tag, String msg)
    {
        if (DEBUG)
        {
            msg = buildLogMessage(tag, msg);
            Log.i(tag, msg);
            writeToFile(msg);
        }
    }

}
