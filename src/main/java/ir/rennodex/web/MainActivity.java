/*
 * Hosts the kiosk WebView. onCreate sets the window flags, clears the stored password, asks for
 * storage and camera permissions, and wires the views and the JavaScript bridge. It then loads
 * either the portal base URL plus the saved address, or the portal config page when no address is
 * saved. The MyWebview callbacks for progress and load errors, together with hasError, decide
 * which overlay setVisibleView shows. Back is blocked behind the password while lock task is
 * active.
 */
package ir.rennodex.web;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.rennodex.web.ui.InputDialog;
import ir.rennodex.web.ui.MyWebview;
import ir.rennodex.web.util.AppData;
import ir.rennodex.web.util.WebUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements MyWebview.WebviewCallbacks {


    MyWebview myWebView;
    View progress, error, settingsBtn;
    TextView retryBtn,errorMsg;
    JavaScriptInterface javaScriptInterface;
    /**
     * Set by onPageLoadError and cleared whenever a page is loaded or reloaded. It makes progress
     * 100 show the error overlay instead of the page.
     */
    boolean hasError=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and setFullScreen come before super.onCreate and setContentView, because
        // requestWindowFeature fails once content exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setFullScreen();
        // The password is cleared on every launch, so guarded actions run without a prompt until
        // the page sets a password again.
        AppData.setPassword(this,null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runtime permissions exist from API 23. The request asks for both permissions if either
        // one is missing, using request code 1.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }
        initViews();
        setVisibleView("webview");
    }

    /**
     * Schedules MainActivity to start again 100 ms from now, then ends the process.
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id.
     */
    void startApp(){
        Intent mStartActivity = new Intent(this, MainActivity.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Lock-task calls need API 21, so on older devices lock and unlock do nothing.
     */
    public void lock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setKioskPolicies(true);
    }

    public void unlock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setKioskPolicies(false);
    }

    void initViews() {
        myWebView = findViewById(R.id.webview);
        progress = findViewById(R.id.progressWrapper);
        error = findViewById(R.id.errorWrapper);
        retryBtn = findViewById(R.id.retryBtn);
        errorMsg = findViewById(R.id.errorMsg);
        settingsBtn = findViewById(R.id.settingsBtn);
        // The bridge is created once the WebView is found, and is registered before loadPage so
        // the first page can already call it.
        javaScriptInterface =  new JavaScriptInterface(this, myWebView);
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                javaScriptInterface.showConfigInUiThread();
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasError=false;
                myWebView.reload();
            }
        });
        myWebView.addJavascriptInterface(javaScriptInterface, "android");
        myWebView.setCallbacks(this);
        loadPage();

    }

    public void showSettingsBtn(boolean visible) {
        settingsBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * For example, a saved address "abc" loads the portal base URL followed by "abc" and shows the
     * settings button. An empty or null address opens the config page with the button hidden.
     */
    public void loadPage() {
        String address = AppData.getAddress(this);
        if (address == null || address.isEmpty()) {
            showSettingsBtn(false);
            loadPage("https://web.portal.example/v1/app/");
        }else {
            showSettingsBtn(true);
            loadPage("https://web.portal.example/"+address);
        }
    }

    /**
     * Sends a device-info header holding a JSON object with OS, device, screen and app-version
     * details. If building it throws, the header is dropped and the page still loads with empty
     * headers.
     */
    public void loadPage(String url) {
        // The config page always hides the settings button, even when this overload is called
        // directly.
        if("https://web.portal.example/v1/app/".equals(url)){
            showSettingsBtn(false);
        }
        hasError=false;
        Map<String,String> headers = new HashMap<>();

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            JSONObject jsonObj=new JSONObject();
            jsonObj.put("osVersion", Build.VERSION.SDK_INT);
            jsonObj.put("osVersionName", Build.VERSION.RELEASE);
            jsonObj.put("manufacturer", Build.MANUFACTURER);
            jsonObj.put("model", Build.MODEL);
            jsonObj.put("width", ScreenUtils.screenWidth());
            jsonObj.put("height", ScreenUtils.screenHeight());
            jsonObj.put("density", ScreenUtils.density());
            jsonObj.put("appVersion", pInfo.versionCode);
            headers.put("device-info",jsonObj.toString());
        } catch (Exception ignored) {}
        myWebView.loadUrl(url,headers);
    }

    /**
     * Matching ignores case. "progress" shows only the progress overlay, "error" shows only the
     * error overlay, and any other value hides both so the WebView underneath shows. The WebView's
     * own visibility is never changed here.
     */
    public void setVisibleView(String view) {
        String selectedView = view.toLowerCase(Locale.ROOT);
        boolean isProgress = "progress".equals(selectedView);
        boolean isError = "error".equals(selectedView);
        progress.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        // The error overlay is hidden first, so at most one overlay stays visible after the branch
        // below.
        error.setVisibility(View.GONE);
        if(isProgress){
            error.setVisibility(View.GONE);
        }else if(isError){
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken only in lock-task mode with a password set. A correct password in the
        // dialog finishes the activity. In every other case the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            String password = AppData.getPassword(this);

            if( (isAppInLockTaskMode() && password!=null && !password.isEmpty()) ){
                new InputDialog(this){
                    @Override
                    public boolean onValueChanged(String value) {
                        if(value == null){
                            value = "";
                        }
                        if(value.equals(password)){
                            MainActivity.this.finish();
                            return true;
                        }else{
                            setError("کلمه عبور اشتباه است");
                        }
                        return false;
                    }
                }.show();
                return true;

            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(int progress) {
        // For example, 60 shows "progress", and 100 shows "error" if a load error was reported or
        // "webview" otherwise.
        setVisibleView(progress < 100 ? "progress" : hasError?"error":"webview");
    }

    @Override
    public void onPageLoadError(WebView view, int errorCode, String description, String failingUrl) {
        // The message depends on connectivity: a no-internet message when offline, otherwise a
        // general data-loading error.
        String msg = !WebUtils.isNetworkConnected(this) ? "اینترنت متصل نیست" : "خطا در دریافت اطلاعات ";
        hasError=true;
        errorMsg.setText(msg);
        setVisibleView("error");
    }
}
