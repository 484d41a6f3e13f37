/*
 * Shows the address passed in the "url" intent extra in a WebView with a wide viewport, JavaScript
 * and built-in zoom enabled, and hands its page navigation to a ContentWebViewClient. The back key
 * first walks back through the WebView's history. Only when no earlier page is left does it close
 * the activity, with a fade transition.
 */
package com.bratevel.reader.html;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bratevel.mobileforhznew.reader.R;

public class CopyExtraActivity extends Activity {

    WebView webView;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the fade replaces the default closing animation for every
        // way the activity is closed.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_copy_extra);
        webView = (WebView) findViewById(R.id.copy_extra_wv_content);
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        webView.setWebViewClient(new ContentWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open until the history is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
