/*
 * The page URL comes either from the constructor or from the arguments bundle. init copies a
 * constructor URL into arguments and onCreate reads it back, so a fragment re-created through the
 * parameterless constructor still knows its page. loadUrl shows the progress bar, and
 * onPageFinished hides it again.
 */
package com.pelveria.msggo.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.pelveria.msggo.databinding.FragmentWebviewBinding
import com.pelveria.msggo.utils.kotlinextensions.autoCleared

/**
 * Shows a web page (config links, the networks page) with its own back history.
 */
open class WebViewFragment(url: String? = null) : Fragment() {

    private var binding by autoCleared<FragmentWebviewBinding>()

    private var url: String? = url

    init {
        if (url != null) arguments = Bundle().apply { putString(ARG_URL, url) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = url ?: arguments?.getString(ARG_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The view check is needed because a page can finish loading after the fragment's
                // view is gone.
                this@WebViewFragment.view?.let { binding.progressBar.visibility = View.GONE }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url?.let { loadUrl(it) }
    }

    fun loadUrl(url: String) {
        // Kept so that a view created again later reloads the last requested page rather than the
        // first.
        this.url = url
        binding.progressBar.visibility = View.VISIBLE
        binding.webview.loadUrl(url)
    }

    /**
     * Returns false instead of reading binding when the fragment has no view yet, or no longer has
     * one.
     */
    fun canGoBack(): Boolean = view != null && binding.webview.canGoBack()

    fun goBack() {
        binding.webview.goBack()
    }

    companion object {
        private const val ARG_URL = "url"
    }
}
