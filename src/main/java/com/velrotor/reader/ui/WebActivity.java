/*
 * Shows one page in a full-screen WebView: start puts the url and title into the Intent, and
 * onCreate reads them back. extra and both flags never reach the Intent, and startWithUrl passes a
 * null title, which setTitle receives as it is.
 */
package com.velrotor.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.velrotor.reader.BaseActivity;

public class WebActivity extends BaseActivity {

    public static void start(Activity activity, String url, String extra, String title, boolean flag1, boolean flag2) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url).putExtra("title", title));
    }

    public static void startWithUrl(Activity activity, String url) {
        start(activity, url, null, null, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
