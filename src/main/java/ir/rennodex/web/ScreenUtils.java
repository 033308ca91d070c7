/*
 * Reads the display's width and height in pixels and its density scale from the system Resources,
 * not from an activity's context.
 */
package ir.rennodex.web;

import android.content.res.Resources;

public class ScreenUtils {
    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
