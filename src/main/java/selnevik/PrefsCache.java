/*
 * Lazily created single holder of a private SharedPreferences file, with synchronized writers that
 * store a long or a string and save asynchronously through apply.
 */
package selnevik;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCache
{

    /**
     * Static and reassigned by each constructor call, so every instance writes to the file opened
     * last.
     */
    public static SharedPreferences prefs;
    public static PrefsCache instance;

    public PrefsCache(Context context)
    {
        // The file name is the package name followed by hi_http_game_cache.
        prefs = context.getSharedPreferences(context.getPackageName() + "hi_http_game_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsCache getInstance(Context context)
    {
        // Only the context from the first call chooses the file.
        if (instance == null)
            instance = new PrefsCache(context);
        return instance;
    }

    public synchronized void putLong(String key, long value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public synchronized void putString(String key, String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
