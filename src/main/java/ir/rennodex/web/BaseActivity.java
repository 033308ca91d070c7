/*
 * Base activity for the kiosk screens. onCreate looks up the device policy service and this app's
 * admin component, and records in isAdmin whether the app is the device owner. setKioskPolicies
 * reads that flag to decide whether the owner-only policies are applied: user restrictions, the
 * stay-awake setting and the lock-task allowlist. Lock task and immersive flags are then switched
 * on or off either way. onCreate must run before any policy method, because both policy fields are
 * null until then.
 */
package ir.rennodex.web;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ir.rennodex.web.ui.MyDeviceAdminReciever;
import ir.rennodex.web.util.MLog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and passed to every policy call below; each call is made on behalf of
     * mAdminComponentName.
     */
    private DevicePolicyManager mDevicePolicyManager;
    private ComponentName mAdminComponentName;

    /**
     * Stays false below API 18 because the device-owner check is skipped there. It is public so
     * subclasses and callers can read it.
     */
    public boolean isAdmin = false;

    private static final String[] APP_PACKAGES = {"com.example.kiosk"};
    private static final String KIOSK_PACKAGE = "com.example.kiosk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdminComponentName = MyDeviceAdminReciever.getComponentName(this);
        mDevicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // isDeviceOwnerApp exists only from API 18, so older devices never count as admin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // is Device Owner
            if (mDevicePolicyManager.isDeviceOwnerApp(getPackageName())) {
                MLog.d("is admin!");
                isAdmin = true;
            } else {
                MLog.d("is not admin!");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * requestWindowFeature only works before the content view is set, so subclasses must call this
     * before setContentView.
     */
    protected void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideSystemBars() {
        // The controller can be null, for example before the decor view is attached. In that case
        // the method returns without hiding anything.
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        // Configure the behavior of the hidden system bars
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // Hide both the status bar and the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * From API 23 the lock-task state counts both pinned and fully locked modes as locked. API
     * 21–22 fall back to the older boolean call. Below API 21 the method always returns false.
     */
    public boolean isAppInLockTaskMode() {
        boolean isInLockTaskMode = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isInLockTaskMode = am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isInLockTaskMode = am.isInLockTaskMode();
        }
        return isInLockTaskMode;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restrictions and the stay-awake setting need device-owner rights, so they are applied only
     * when isAdmin is true. Lock task and immersive mode are attempted in every case. Calling
     * again with false reverses each step.
     */
    public void setKioskPolicies(boolean enable) {
        if (isAdmin) {
            setRestrictions(enable);
            enableStayOnWhilePluggedIn(enable);
        }
        setLockTask(enable, isAdmin);
        setImmersiveMode(enable);
    }

    /**
     * The same five restrictions are added together and cleared together, so unlocking removes
     * exactly what locking set.
     */
    private void setRestrictions(boolean disallow) {
        setUserRestriction(UserManager.DISALLOW_SAFE_BOOT, disallow);
        setUserRestriction(UserManager.DISALLOW_FACTORY_RESET, disallow);
        setUserRestriction(UserManager.DISALLOW_ADD_USER, disallow);
        setUserRestriction(UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA, disallow);
        setUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME, disallow);
    }

    /**
     * disallow true adds the restriction and false clears it. The admin component identifies who
     * owns the restriction.
     */
    private void setUserRestriction(String restriction, boolean disallow) {
        if (disallow) {
            mDevicePolicyManager.addUserRestriction(mAdminComponentName, restriction);
        } else {
            mDevicePolicyManager.clearUserRestriction(mAdminComponentName, restriction);
        }
    }

    /**
     * The value is a bitmask of plug types. AC 1, USB 2 and wireless 4 give the string "7", so the
     * screen stays on with any charger. "0" turns the setting off.
     */
    private void enableStayOnWhilePluggedIn(boolean enabled) {
        if (enabled) {
            mDevicePolicyManager.setGlobalSetting(
                    mAdminComponentName,
                    Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
                    Integer.toString(
                            BatteryManager.BATTERY_PLUGGED_AC |
                                    BatteryManager.BATTERY_PLUGGED_USB |
                                    BatteryManager.BATTERY_PLUGGED_WIRELESS));
        } else {
            mDevicePolicyManager.setGlobalSetting(
                    mAdminComponentName,
                    Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
                    "0");
        }
    }

    /**
     * The isAdmin parameter shadows the field. When starting, only this package is allowlisted.
     * When stopping, an empty array removes every package from the allowlist. Without device-owner
     * rights the allowlist is left untouched and startLockTask falls back to the platform's screen
     * pinning.
     */
    private void setLockTask(boolean start, boolean isAdmin) {
        if (isAdmin) {
            mDevicePolicyManager.setLockTaskPackages(
                    mAdminComponentName,
                    start ? new String[]{getPackageName()} : new String[]{});
        }
        if (start) {
            startLockTask();
        } else {
            stopLockTask();
        }
    }

    /**
     * createWindowedInstallPolicy takes minutes after midnight, so 60 and 120 let system updates
     * install only between 01:00 and 02:00 local time. Passing null removes any update policy.
     */
    private void setUpdatePolicy(boolean enable) {
        if (enable) {
            mDevicePolicyManager.setSystemUpdatePolicy(
                    mAdminComponentName,
                    SystemUpdatePolicy.createWindowedInstallPolicy(60, 120));
        } else {
            mDevicePolicyManager.setSystemUpdatePolicy(
                    mAdminComponentName,
                    null);
        }
    }

    /**
     * The flag is inverted because the platform call takes "disabled": enable true keeps the
     * keyguard.
     */
    private void setKeyGuardEnabled(boolean enable) {
        mDevicePolicyManager.setKeyguardDisabled(mAdminComponentName, !enable);
    }

    /**
     * Sticky immersive hides both bars, and a swipe shows them only briefly. When disabling, the
     * layout flags are kept so the content does not shift, but the bars are shown again.
     */
    private void setImmersiveMode(boolean enable) {
        if (enable) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

}
