/*
 * Robolectric tests for the main screen. They cover which portal page the WebView loads, the
 * device-info header, the JavaScript bridge registered as android, the progress and error views,
 * and the password dialog that guards the config page, unlocking and leaving lock task mode.
 * Bridge calls are followed by idling the main looper so the work they hand to the main thread has
 * run before the checks. start builds a fresh activity each time and rebinds the shadow and bridge
 * fields to it.
 */
package ir.rennodex.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.UserManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.rennodex.web.ui.MyDeviceAdminReciever;
import ir.rennodex.web.util.AppData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PORTAL = "https://web.portal.example/";
    /**
     * Error text the password dialog must show for a wrong answer.
     */
    private static final String WRONG_PASSWORD = "کلمه عبور اشتباه است";

    private MainActivity activity;
    private ShadowWebView webView;
    private JavaScriptInterface page;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf(activity.myWebView);
        // The bridge is read back from the WebView under the name the page uses.
        page = (JavaScriptInterface) webView.getJavascriptInterface("android");
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types the value into the password dialog that shows and presses OK; returns the dialog. */
    private static Dialog answer(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.inputDialog_value)).setText(value);
        dialog.findViewById(R.id.inputDialog_okBtn).performClick();
        // Idling lets work posted by the OK handler finish before the caller checks the dialog or
        // the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * A refused answer keeps the dialog open and shows WRONG_PASSWORD under the field.
     */
    private static void assertRefused(Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals(WRONG_PASSWORD, ((TextView) dialog.findViewById(R.id.inputDialog_error)).getText().toString());
    }

    @Test
    public void startLoadsThePortalWithTheDeviceInfo() throws Exception {
        start();
        // With no saved address, the config page is loaded and the settings button stays hidden.
        assertEquals(PORTAL + "v1/app/", webView.getLastLoadedUrl());
        assertFalse(visible(R.id.settingsBtn));
        // Device details travel as JSON in a device-info header sent with the load.
        JSONObject info = new JSONObject(webView.getLastAdditionalHttpHeaders().get("device-info"));
        assertEquals(3, info.getInt("appVersion"));
        assertEquals(ScreenUtils.screenWidth(), info.getInt("width"));
        for (String key : new String[]{"osVersion", "osVersionName", "manufacturer", "model", "height", "density"}) {
            assertTrue(key, info.has(key));
        }
        // Storage and camera permissions are requested at start.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Once an address is saved, a new start goes straight to that page under the portal and
        // shows the settings button.
        AppData.setAddress(activity, "shop1");
        start();
        assertEquals(PORTAL + "shop1", webView.getLastLoadedUrl());
        assertTrue(visible(R.id.settingsBtn));
    }

    @Test
    public void pageCallsTheBridge() {
        start();
        // saveConfig stores the address and loads it, just as an address saved before start would
        // be loaded.
        page.saveConfig("shop1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shop1", AppData.getAddress(activity));
        assertEquals(PORTAL + "shop1", webView.getLastLoadedUrl());

        page.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(R.id.progressWrapper));
        page.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(visible(R.id.progressWrapper));

        // The password set by the page is what later dialogs compare answers against.
        page.setPassword("1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1234", AppData.getPassword(activity));
    }

    @Test
    public void progressAndLoadErrorsShowTheirViews() {
        start();
        // Below 100 the progress overlay shows; at 100 it hides.
        webView.getWebChromeClient().onProgressChanged(activity.myWebView, 40);
        assertTrue(visible(R.id.progressWrapper));
        webView.getWebChromeClient().onProgressChanged(activity.myWebView, 100);
        assertFalse(visible(R.id.progressWrapper));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The error message depends on connectivity: with a connected active network it is the
        // load-failure text, and with no network it is the no-internet text.
        webView.getWebViewClient().onReceivedError(activity.myWebView, -2, "failed", PORTAL);
        assertEquals("خطا در دریافت اطلاعات ", activity.errorMsg.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        webView.getWebViewClient().onReceivedError(activity.myWebView, -2, "failed", PORTAL);
        assertEquals("اینترنت متصل نیست", activity.errorMsg.getText().toString());
        // The error overlay is checked once progress reaches 100 after a failed load.
        webView.getWebChromeClient().onProgressChanged(activity.myWebView, 100);
        assertTrue(visible(R.id.errorWrapper));

        // Retry reloads the page once, and the next completed load with no error hides the
        // overlay.
        activity.retryBtn.performClick();
        assertEquals(1, webView.getReloadInvocations());
        webView.getWebChromeClient().onProgressChanged(activity.myWebView, 100);
        assertFalse(visible(R.id.errorWrapper));
    }

    @Test
    public void configPageAsksForThePasswordWhenOneIsSet() {
        AppData.setAddress(RuntimeEnvironment.getApplication(), "shop1");
        start();
        // Without a password, the settings button opens the config page at once and hides itself.
        activity.settingsBtn.performClick();
        assertEquals(PORTAL + "v1/app/", webView.getLastLoadedUrl());
        assertFalse(visible(R.id.settingsBtn));

        start();
        // Both calls are made back to back and the looper is idled once before the dialog is
        // looked up.
        page.setPassword("1234");
        page.showConfigPage();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong answer and an empty answer are both refused, and the saved page stays loaded.
        assertRefused(answer("12"));
        assertRefused(answer(""));
        assertEquals(PORTAL + "shop1", webView.getLastLoadedUrl());
        // The right answer closes the dialog and opens the config page.
        assertFalse(answer("1234").isShowing());
        assertEquals(PORTAL + "v1/app/", webView.getLastLoadedUrl());
    }

    /**
     * Makes the app device owner when asked, then has the page lock the kiosk and checks for lock
     * task mode and immersive system UI in both cases.
     */
    private DevicePolicyManager lockAs(boolean deviceOwner) {
        DevicePolicyManager dpm = (DevicePolicyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (deviceOwner) {
            shadowOf(dpm).setDeviceOwner(MyDeviceAdminReciever.getComponentName(RuntimeEnvironment.getApplication()));
        }
        start();
        page.lock();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isAppInLockTaskMode());
        // Masking keeps only the two immersive bits so other UI flags do not affect the check;
        // when both are set, the AND equals immersive itself.
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        return dpm;
    }

    private boolean restricted() {
        // A disallowed factory reset is the sign that device-owner restrictions are in force.
        return activity.getSystemService(UserManager.class).hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET);
    }

    @Test
    public void pageLocksTheKiosk() {
        // As device owner, lock adds user restrictions and allows lock task for this app's
        // package.
        DevicePolicyManager dpm = lockAs(true);
        assertTrue(restricted());
        assertTrue(activity.getSystemService(UserManager.class).hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME));
        assertArrayEquals(new String[]{"ir.rennodex.web"},
                dpm.getLockTaskPackages(MyDeviceAdminReciever.getComponentName(activity)));
    }

    @Test
    public void lockWithoutDeviceOwnerAddsNoRestrictions() {
        // Without device owner, lock task still starts but no restrictions are added.
        lockAs(false);
        assertFalse(restricted());
    }

    @Test
    public void pageUnlocksTheKioskBehindThePassword() {
        lockAs(true);
        page.setPassword("1234");
        page.unlock();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong password keeps the kiosk locked.
        assertRefused(answer("12"));
        assertTrue(activity.isAppInLockTaskMode());

        // A null password from the page does not replace the stored one, and the open dialog still
        // refuses a wrong answer.
        page.setPassword(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertRefused(answer("12"));
        assertEquals("1234", AppData.getPassword(activity));
        // After the right answer and another unlock call, the restrictions are lifted and lock
        // task mode has ended.
        answer("1234");
        page.unlock();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(restricted());
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE,
                activity.getSystemService(ActivityManager.class).getLockTaskModeState());
    }

    @Test
    public void backKeyInLockTaskAsksForThePassword() {
        lockAs(false);
        page.setPassword("1234");
        shadowOf(Looper.getMainLooper()).idle();
        // In lock task mode the back key is consumed and asks for the password instead of leaving.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertRefused(answer("12"));
        // A wrong answer keeps the activity open; the right answer finishes it.
        assertFalse(activity.isFinishing());
        answer("1234");
        assertTrue(activity.isFinishing());
    }
}
