/*
 * Logs the screen, then shows a JavaScript-enabled WebView that loads the configured game address.
 */
package com.callavex.sexlady.saree.sareeactivities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.callavex.sexlady.saree.utils.AppHelper;

/** The game: a web page whose address is the config's game_url. */
public final class SareeGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constructing AppHelper first also sets its static config, which getConfigValue reads
        // below.
        new AppHelper(SareeGameActivity.this).trackScreen("Game Activity");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String gameUrl = AppHelper.getConfigValue("game_url");
        if (AppHelper.isNotEmpty(gameUrl)) webView.loadUrl(gameUrl);
    }
}
