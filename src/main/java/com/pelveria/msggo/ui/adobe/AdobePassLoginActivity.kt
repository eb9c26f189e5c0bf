/*
 * A WebView built in code, with JavaScript and DOM storage enabled, carries the login flow. Both
 * shouldOverrideUrlLoading overloads feed onNavigate, so the old String callback and the newer
 * request-based one apply the same redirect check.
 */
package com.pelveria.msggo.ui.adobe

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.adobe.adobepass.accessenabler.api.AccessEnabler
import com.pelveria.msggo.R

/**
 * The TV provider's login page (extra "url"). Reaching the sign-in service's redirect address
 * ends it with RESULT_OK; Back out of the page's first step ends it with RESULT_CANCELED.
 */
class AdobePassLoginActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.sign_in)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onNavigate(request.url.toString())

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onNavigate(url)
        }
        setContentView(webView)
        val url = intent.getStringExtra("url")
        // Without a url extra there is nothing to load, so the activity ends as cancelled straight
        // away.
        if (url == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        webView.loadUrl(url)
    }

    private fun onNavigate(url: String): Boolean {
        // Other URLs return false so the WebView loads them itself. A match returns true, so the
        // redirect page itself is not loaded.
        if (!url.startsWith(AccessEnabler.ADOBEPASS_REDIRECT_URL)) return false
        setResult(RESULT_OK)
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first walks the page history, so one press does not abandon a multi-step login.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            setResult(RESULT_CANCELED)
            super.onBackPressed()
        }
    }
}
