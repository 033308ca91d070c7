/*
 * Keeps the app's few persistent settings in a private SharedPreferences file: a one-way flag that
 * the intro was finished, the saved address and a password string. Writes use apply, so they reach
 * memory at once and disk in the background. Getters return false or null when nothing was saved.
 */
package ir.rennodex.web.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppData {
    private static final String SKIP_INTRO = "skipIntro";
    private static final String ADDRESS = "address";
    private static final String PASSWORD = "password";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
    }

    public static boolean skipIntro(Context context) {
        return preferences(context).getBoolean(SKIP_INTRO, false);
    }

    /**
     * This only sets the flag to true; nothing here clears it.
     */
    public static void setSkipIntro(Context context) {
        preferences(context).edit().putBoolean(SKIP_INTRO, true).apply();
    }

    public static String getAddress(Context context) {
        return preferences(context).getString(ADDRESS, null);
    }

    public static void setAddress(Context context, String address) {
        preferences(context).edit().putString(ADDRESS, address).apply();
    }

    public static String getPassword(Context context) {
        return preferences(context).getString(PASSWORD, null);
    }

    public static void setPassword(Context context, String password) {
        preferences(context).edit().putString(PASSWORD, password).apply();
    }
}
