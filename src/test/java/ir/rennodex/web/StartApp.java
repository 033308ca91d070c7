/*
 * Walks the chain of started activities from the launch intent, printing each screen's visible
 * view tree, until an activity starts nothing more. After every screen the main looper is advanced
 * by the splash delay, so delayed starts such as the splash's are also recorded and followed.
 */
package ir.rennodex.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android would: the manifest's launcher activity with the real MyApplication,
 * then each activity that the app starts, printing what every screen shows.
 * On a fresh install it swipes through the intro as a person would. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher intent comes from the manifest, so the walk starts where a real launch
        // would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ir.rennodex.web");
        while (intent != null) {
            // The next class is resolved from the intent's component name and built with that same
            // intent, so its extras reach the activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            show(activity);
            // Keeps swiping left while the intro is still open; the intro finishing is what ends
            // its slides.
            while (activity instanceof IntroActivity && !activity.isFinishing()) {
                swipeLeft(activity);
                show(activity);
            }
            // Advancing by SPLASH_DELAY lets the splash post its start; on other screens it runs
            // any work they queued within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent with no component targets no app screen, so its action is printed and the
            // next recorded intent is taken instead; only one such intent is skipped per screen.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== asks the system: " + intent.getAction());
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void swipeLeft(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 500, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        System.out.println("  (swipe to the left)");
    }

    /**
     * A finishing activity is named, but its views are not printed.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (!activity.isFinishing()) {
            print(activity.findViewById(android.R.id.content), "  ");
        }
    }

    /**
     * Prints one line per visible view and recurses into children with two more spaces of indent;
     * a hidden view hides its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // The content root has an id but is printed without one, and views without an id get no id
        // either.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ViewFlipper) {
            // The slide number is 1-based, so the second child of three prints "slide 2 of 3".
            line += " slide " + (((ViewFlipper) view).getDisplayedChild() + 1) + " of " + ((ViewFlipper) view).getChildCount();
        }
        if (view instanceof WebView) {
            // For a WebView, the url and headers of its last load are shown.
            line += " url=" + shadowOf((WebView) view).getLastLoadedUrl()
                    + " headers=" + shadowOf((WebView) view).getLastAdditionalHttpHeaders();
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
