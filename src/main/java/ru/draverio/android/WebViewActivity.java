package ru.draverio.android;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Shows the page from the "url" extra in a WebView with JavaScript and pinch zoom on and the zoom
 * buttons hidden.
 */
public class WebViewActivity extends BaseActivity {
    public static final int DEFAULT_FLAG;
    public String url;
    public WebView webView;
    public ProgressBar progressBar;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492894);
        this.url = getIntent().getStringExtra("url");
        // Prepend a scheme when the passed address has none
        if (this.url != null && !this.url.matches("https?://.*")) {
            this.url = "https://" + this.url;
        }
        WebView webView = (WebView) findViewById(2131296883);
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        this.webView.setWebViewClient(new WebViewClient());
        ((FloatingActionButton) findViewById(2131296461)).setOnClickListener(new ActionClickListener(6, this));
        this.progressBar = (ProgressBar) findViewById(2131296696);
        this.webView.loadUrl(this.url);
        // 8 is View.GONE, so the bar is hidden as soon as loading starts.
        this.progressBar.setVisibility(8);
    }

    @Override
    public final void onResume() {
        // Runs on every resume, so the screen is set again whenever the user returns.
        super.onResume();
        this.analytics.setCurrentScreen(this, "WebView", "WebViewActivity");
    }
}
