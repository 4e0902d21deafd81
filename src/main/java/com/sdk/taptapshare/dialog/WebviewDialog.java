/*
 * Activity that opens a web page in full. The layout and views are found by resource name, with a
 * back image that finishes the activity. The WebView runs JavaScript and DOM storage, follows
 * links within itself, and copies each page title into the title text. The page address comes from
 * the intent extra "url".
 */
package com.sdk.taptapshare.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.taptapshare.utils.ResourceUtil;

/**
 * A page that shows the intent extra "url", with the page's title and a back button that closes it.
 */
public class WebviewDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "webview_content"));
        // Declared final so the anonymous chrome client can write the page title into it.
        final TextView titleText = (TextView) findViewById(ResourceUtil.getId(this, "title_text"));
        WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));

        findViewById(ResourceUtil.getId(this, "back_image")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript and DOM storage are turned on for every page loaded here, including pages
        // reached by links.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs once for every title the page reports, so the header follows navigation.
                titleText.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
