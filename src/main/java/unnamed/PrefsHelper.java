package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one preferences file: the configuration the splash screen stores and the
 * server addresses (Config_Url, Server_Url) the network calls read.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
