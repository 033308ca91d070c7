/*
 * Bridge between page JavaScript and MainActivity, registered on the WebView under the name
 * "android". Bridge methods are called off the UI thread, so each one posts its work to the
 * WebView before touching the activity or its views. Actions that change settings or leave kiosk
 * mode run through doAfterPassword. That method runs the action at once when no password is
 * stored, and otherwise only after the user types the matching password.
 */
package ir.rennodex.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ir.rennodex.web.ui.InputDialog;
import ir.rennodex.web.util.AppData;
import ir.rennodex.web.util.MLog;

public class JavaScriptInterface {

    private MainActivity activity;
    private WebView webView;

    public JavaScriptInterface(MainActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Stores the new address and then reloads through loadPage(), which builds the URL from the
     * stored address.
     */
    @JavascriptInterface
    public void saveConfig(String address){
        MLog.d("saveConfig address: "+address);
        AppData.setAddress(activity, address);
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.loadPage();
            }
        });
    }

    @JavascriptInterface
    public void showLoading() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.setVisibleView("progress");
            }
        });
    }

    @JavascriptInterface
    public void hideLoading() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.setVisibleView("webview");
            }
        });
    }

    @JavascriptInterface
    public void showConfigPage() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                showConfigInUiThread();
            }
        });
    }

    /**
     * Changing the password requires the current one when one is set. The first password is stored
     * without a prompt.
     */
    @JavascriptInterface
    public void setPassword(String pass) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                doAfterPassword(() -> AppData.setPassword(activity,pass));
            }
        });
    }

    /**
     * Called directly on the UI thread by the settings button, and from showConfigPage through a
     * post. It hides the settings button and opens the portal's config page.
     */
    public void showConfigInUiThread() {
        doAfterPassword(()->{
            activity.showSettingsBtn(false);
            activity.loadPage("https://web.portal.example/v1/app/");
        });
    }


    @JavascriptInterface
    public void lock() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.lock();
            }
        });
    }

    /**
     * unlock is password-guarded, while lock above runs without a check.
     */
    @JavascriptInterface
    public void unlock() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                doAfterPassword(() -> activity.unlock());
            }
        });
    }

    /**
     * A null listener is ignored. An empty or missing stored password runs the listener at once.
     * Otherwise the dialog compares the input, treating null as an empty string. On a match it
     * runs the listener and returns true; on a mismatch it shows a wrong-password error and
     * returns false.
     */
    private void doAfterPassword(onValidPasswordListener listener) {
        if (listener == null)
            return;
        String password = AppData.getPassword(activity);
        if (password == null || password.isEmpty()) {
            listener.onValidPassword();
        } else {
            new InputDialog(activity) {

                @Override
                public boolean onValueChanged(String value) {
                    if (value == null) {
                        value = "";
                    }
                    if (value.equals(password)) {
                        listener.onValidPassword();
                        return true;
                    }
                    setError("کلمه عبور اشتباه است");
                    return false;
                }
            }.show();
        }
    }

    public interface onValidPasswordListener{
        void onValidPassword();
    }

}
