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
 * Muestra dentro de la aplicación el contenido web de una entrada de información: el enlace
 * ({@code link}) del EventInfo del extra "info", con su título en la barra y los colores del extra
 * "layout".
 */
public class IncrustedWebViewActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incrusted_web_view);

        EventInfo info = (EventInfo) getIntent().getSerializableExtra("info");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        // Sin entrada no hay nada que mostrar: la pantalla se cierra.
        if (info == null) {
            finish();
            return;
        }

        // Los colores del evento se usan cuando llegan; si no, los de la aplicación.
        int backgroundColor = (layout != null && layout.bottomBar != null)
                ? layout.bottomBar.toColor()
                : ContextCompat.getColor(this, R.color.event_bottom_bar);
        int buttonColor = (layout != null && layout.over != null)
                ? layout.over.toColor()
                : ContextCompat.getColor(this, R.color.event_over);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, backgroundColor, buttonColor, this,
                info.title != null ? info.title : ""));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Los enlaces de la página se abren en esta misma vista, no en el navegador.
        mWebView.setWebViewClient(new WebViewClient());
        if (info.link != null && !info.link.isEmpty()) {
            mWebView.loadUrl(info.link);
        }
    }

    @Override
    public void onBackPressed() {
        // Atrás recorre primero el historial de la página.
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
        // La flecha de la barra cierra la pantalla aunque la página tenga historial.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
