/*
 * Sets up the shared utility and logging configuration once per process under the "AppLogTag" log
 * tag.
 */
package ir.rennodex.web;

import android.app.Application;

import ir.rennodex.web.util.ExceptionHandler;
import ir.rennodex.web.util.MUtilConfig;

import java.util.List;

public class MyApplication extends Application implements ExceptionHandler.UncaughtExceptionListener {
    public List<String> test;
    @Override
    public void onCreate() {
        super.onCreate();
        MUtilConfig.init(true, "AppLogTag", true, this);
    }

    /**
     * The body is empty, so an uncaught exception passed here has no effect.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
    }
}
