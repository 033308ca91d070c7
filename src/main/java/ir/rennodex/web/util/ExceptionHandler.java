/*
 * Default uncaught-exception handler that first tells the app's listener about a crash, then
 * passes the same exception to the handler that was installed before it.
 */
package ir.rennodex.web.util;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final UncaughtExceptionListener listener;
    private final Thread.UncaughtExceptionHandler androidHandler;

    /**
     * androidHandler may be null, in which case only the listener runs.
     */
    ExceptionHandler(UncaughtExceptionListener listener, Thread.UncaughtExceptionHandler androidHandler) {
        this.listener = listener;
        this.androidHandler = androidHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The listener runs before the previous handler; the app's start test expects exactly this
        // order.
        listener.uncaughtException(thread, throwable);
        if (androidHandler != null) {
            androidHandler.uncaughtException(thread, throwable);
        }
    }

    public interface UncaughtExceptionListener {
        void uncaughtException(Thread thread, Throwable throwable);
    }
}
