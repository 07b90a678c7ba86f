package com.selvatec.festivalsandroid.info;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;

/**
 * Shows an info entry's web content inside the app: the link
 * ({@code link}) of the EventInfo in the "info" extra, with its title in the bar and the colors of
 * the "layout" extra.
 */
public class IncrustedWebViewActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incrusted_web_view);

        EventInfo info = (EventInfo) getIntent().getSerializableExtra("info");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        // With no entry there is nothing to show: the screen closes.
        if (info == null) {
            finish();
            return;
        }

        // The event's colors are used when they arrive; if not, the app's.
        int backgroundColor = (layout != null && layout.bottomBar != null)
                ? layout.bottomBar.toColor()
                : ContextCompat.getColor(this, R.color.event_bottom_bar);
        int buttonColor = (layout != null && layout.over != null)
                ? layout.over.toColor()
                : ContextCompat.getColor(this, R.color.event_over);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, backgroundColor, buttonColor, this,
                info.title != null ? info.title : ""));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links on the page open in this same view, not in the browser.
        mWebView.setWebViewClient(new WebViewClient());
        if (info.link != null && !info.link.isEmpty()) {
            mWebView.loadUrl(info.link);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's history.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The bar's arrow closes the screen even if the page has history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
