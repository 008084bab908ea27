/*
 * Screen that reads a title and an address from the Intent that started it, shows the title in the
 * TitleBar and loads the address in a WebView.
 */
package com.brinerex.mm.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.view.TitleBar;

/**
 * Shows the page of the extra "data" under the title of the extra "title".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.getCenterTx().setText(intent.getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps links that are followed inside this WebView rather than
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("data"));
    }
}
