/*
 * Holds the logging switch and tag that MLog reads, and can install ExceptionHandler as the
 * process-wide default. Until init runs, logging is off and the tag is null.
 */
package ir.rennodex.web.util;

public class MUtilConfig {
    static boolean logEnabled;
    static String logTag;

    public static void init(boolean logEnabled, String logTag, boolean handleExceptions,
                            ExceptionHandler.UncaughtExceptionListener listener) {
        MUtilConfig.logEnabled = logEnabled;
        MUtilConfig.logTag = logTag;
        if (handleExceptions) {
            // Captures the current default before replacing it, so the earlier handler still runs
            // after the listener. Calling init twice would chain two wrappers.
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionHandler(listener, Thread.getDefaultUncaughtExceptionHandler()));
        }
    }
}
