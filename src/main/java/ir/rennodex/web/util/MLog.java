/*
 * Writes debug log lines under the tag set by MUtilConfig.init, and writes nothing while logging
 * is off.
 */
package ir.rennodex.web.util;

import android.util.Log;

public class MLog {
    public static void d(String message) {
        if (MUtilConfig.logEnabled) {
            Log.d(MUtilConfig.logTag, message);
        }
    }
}
