/*
 * WebView with JavaScript enabled that forwards load progress and page load errors from its chrome
 * client and web client to one WebviewCallbacks listener. Both clients call the listener without
 * checking it, so setCallbacks has to be called before any page starts loading.
 */
package ir.rennodex.web.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebview extends WebView {
    private WebviewCallbacks callbacks;

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callbacks.onPageLoadError(view, errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView reports progress from 0 to 100.
                callbacks.onProgressChanged(progress);
            }
        });
    }

    public void setCallbacks(WebviewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public interface WebviewCallbacks {
        void onProgressChanged(int progress);

        void onPageLoadError(WebView view, int errorCode, String description, String failingUrl);
    }
}
