/*
 * Shows one address, read from the launching intent's "url" extra, in a WebView with JavaScript
 * and pinch zoom, plus a button wired to a close action. onCreate normalises the address,
 * configures the view and starts the load. onResume passes the screen name to analytics each time
 * the activity resumes.
 */
package ru.draverio.android;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class WebViewActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public String url;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        this.url = getIntent().getStringExtra("url");
        // Prepend a scheme when the passed address has none
        if (this.url != null && !this.url.matches("https?://.*")) {
            this.url = "https://" + this.url;
        }
        this.webView = findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        this.webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.fab).setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_CLOSE, this));
        this.progressBar = findViewById(R.id.progressBar);
        this.webView.loadUrl(this.url);
        // The bar is hidden as soon as loading starts.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.analytics.setCurrentScreen(this, "WebView", "WebViewActivity");
    }
}
