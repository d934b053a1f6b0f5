/*
 * Shows a web page whose title and address come from the launching intent, with a loading dialog
 * covering the wait for the page. onCreate binds the views, sets the title, makes the back button
 * finish the screen, enables JavaScript, and installs a client that keeps link clicks in this
 * WebView and hides the dialog when a page finishes, before loading the URL.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvenor.mlquickscreencut.R;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends AppCompatActivity {


    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyy_webview);
        initView();
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick ( View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        // The dialog is shown before loading starts and is only hidden from onPageFinished.
        LoadingDialog.show(WebViewActivity.this, LoadingDialog.DialogType.CENTER, true, "");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this view
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished page, not just the first.
                LoadingDialog.hidden();

            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }

}
