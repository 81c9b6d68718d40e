package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.wm.chargingpile.R;
import com.wm.chargingpile.h5.JSBridge;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.util.Commons;

/**
 * H5 page ("app.web"): loads "extra_url" with the app's request headers under the title
 * "extra_title". The page reaches the app through JSBridge, named "android" in its JavaScript;
 * Back goes back in the page's history first.
 */
public class WebActivity extends TitleBarActivity {

    private WebView webView;

    @Override
    protected int provideLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("extra_title"));

        webView = ButterKnife.findById(this, R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JSBridge(this, webView), "android");
        webView.loadUrl(getIntent().getStringExtra("extra_url"), Commons.getHeaders());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
