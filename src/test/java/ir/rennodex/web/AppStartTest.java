/*
 * Robolectric tests for the start of the app: the intro slides, the one-time intro flag, the
 * splash delay, and the logging and crash setup that the application performs. Swipes are sent as
 * raw down and up touch events. Each screen change is checked through the intent the activity
 * started and whether the activity is finishing.
 */
package ir.rennodex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import ir.rennodex.web.util.AppData;
import ir.rennodex.web.util.MLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartSwipesThroughTheIntroToTheSplash() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewFlipper flipper = intro.findViewById(R.id.flipper);
        assertEquals(0, flipper.getDisplayedChild());
        // A rightward swipe on the first slide leaves it there; a leftward swipe advances and a
        // rightward one goes back.
        swipe(intro, 100, 900);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(intro, 900, 100);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(intro, 100, 900);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(intro, 900, 100);
        swipe(intro, 900, 100);
        assertEquals(2, flipper.getDisplayedChild());
        // Reaching the last of the three slides does not start anything yet.
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Swiping left on the last slide records skipIntro and moves on to the splash.
        swipe(intro, 900, 100);
        assertTrue(AppData.skipIntro(intro));
        assertStarted(intro, SplashActivity.class);
    }

    @Test
    public void laterStartSkipsTheIntro() {
        // With the flag saved beforehand, the intro forwards to the splash as soon as it is set
        // up.
        AppData.setSkipIntro(RuntimeEnvironment.getApplication());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertStarted(intro, SplashActivity.class);
    }

    @Test
    public void splashOpensMainAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts until the main looper is advanced by the full SPLASH_DELAY.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        assertStarted(splash, MainActivity.class);
    }

    @Test
    @Config(application = AppStartTest.RecordingApplication.class)
    public void logsUnderTheTagAndHandsUncaughtExceptionsOn() throws Exception {
        MLog.d("started");
        // Requires MyApplication to enable logging with this tag.
        assertEquals("started", ShadowLog.getLogsForTag("AppLogTag").get(0).msg);

        RuntimeException crash = new RuntimeException("crash");
        // An exception escaping a plain thread goes to the default handler installed when the
        // application started.
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        thread.join();
        // The wrapper calls the application's listener first, then the handler it replaced.
        assertEquals(List.of("application", "android"), RecordingApplication.seen);
    }

    public static class RecordingApplication extends MyApplication {
        /**
         * Static so the test can read it after the crash; cleared in onCreate because the list
         * outlives a single test.
         */
        static final List<String> seen = new ArrayList<>();

        @Override
        public void onCreate() {
            seen.clear();
            // Installed before super.onCreate so the handler the application wraps as the previous
            // one is this recorder.
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> seen.add("android"));
            super.onCreate();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            seen.add("application");
        }
    }

    /**
     * Sends a down event at fromX and an up event at toX 100 ms later, both at y 500; moving from
     * 900 to 100 is a leftward swipe.
     */
    private static void swipe(IntroActivity intro, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        intro.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        intro.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 500, 0));
    }

    private static void assertStarted(android.app.Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // one.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }
}
