/*
 * Shows one module's web page in a WebView and tells that page's script when viewing starts and
 * ends. newInstance packs the arguments, and onCreateView reads them and sets up the WebView. On
 * each resume the fragment either checks the user's profile or goes straight to the placeholder
 * decision. The profile callbacks switch between the profile-required view, the placeholder and
 * the loaded page. Script calls run only while four flags agree: the page has finished loading,
 * tracking has not started, the module is active and the fragment is resumed.
 */
package com.pelveria.msggo.ui.video.detail

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.pelveria.msggo.data.ModuleItem
import com.pelveria.msggo.data.ModuleType
import com.pelveria.msggo.databinding.FragmentVideoModuleBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity
import com.pelveria.msggo.utils.ProfileUtils
import com.pelveria.msggo.utils.ProfileUtils.Profile
import com.pelveria.msggo.utils.ProfileUtils.ProfileCallback
import com.pelveria.msggo.utils.kotlinextensions.setVisible
import javax.inject.Inject
import okhttp3.Response
import timber.log.Timber

class VideoModuleFragment : Fragment(), Injectable {

    private lateinit var binding: FragmentVideoModuleBinding
    private lateinit var webView: WebView

    private var url: String? = null
    private var shouldShowPlaceholder = false
    private var requiresProfile = false
    private var moduleType: ModuleType? = null

    /**
     * Set only by onPageFinished and cleared by onPageStarted, so script calls never reach a page
     * that is still loading.
     */
    private var isWebViewLoaded = false
    private var isModuleActive = false
    /**
     * Keeps WillStart and WillEnd strictly alternating, so repeated resumes or activations never
     * send a second start.
     */
    private var isTrackingStarted = false

    private var userProfile: Profile? = null

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment,
     * so the profile callbacks switch views on that thread.
     */
    private var handler = Handler()

    @Inject
    lateinit var profileUtils: ProfileUtils

    companion object {
        /**
         * A null moduleItem stores empty placeholder text and showPlaceholder false, so the
         * fragment goes straight to the web page whenever a url is present.
         */
        fun newInstance(url: String, moduleItem: ModuleItem?, requiresProfile: Boolean, moduleType: ModuleType): VideoModuleFragment {
            val fragment = VideoModuleFragment()
            val args = Bundle()
            args.run {
                putString(URL_KEY, url)
                putString(PLACEHOLDER_TEXT_KEY, moduleItem?.placeholder ?: "")
                putBoolean(PLACEHOLDER_SHOW_KEY, moduleItem?.showPlaceholder ?: false)
                putBoolean(REQUIRES_PROFILE_KEY, requiresProfile)
                putSerializable(MODULE_TYPE_KEY, moduleType)
            }
            fragment.arguments = args
            return fragment
        }

        const val URL_KEY = "url_key"
        const val PLACEHOLDER_TEXT_KEY = "placeholder_text_key"
        const val PLACEHOLDER_SHOW_KEY = "placeholder_show_key"
        const val REQUIRES_PROFILE_KEY = "requires_profile_key"
        const val MODULE_TYPE_KEY = "module_type_key"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoModuleBinding.inflate(inflater, container, false)
        webView = binding.webview

        // Set up WebView.
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                isWebViewLoaded = true
                shouldStartTracking()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A new navigation blocks tracking calls until that page has finished, and the new
                // page has not been started yet.
                isWebViewLoaded = false
                isTrackingStarted = false
            }
        }

        // Retrieve arguments from bundle.
        with(arguments) {
            if (this != null) {
                shouldShowPlaceholder = getBoolean(PLACEHOLDER_SHOW_KEY)
                requiresProfile = getBoolean(REQUIRES_PROFILE_KEY)
                url = getString(URL_KEY)
                // A missing or wrong-typed value gives null through the safe cast, and no
                // exception is thrown.
                moduleType = this.getSerializable(MODULE_TYPE_KEY) as? ModuleType

                binding.placeholderTextView.text = getString(PLACEHOLDER_TEXT_KEY)
            }
        }

        binding.profileButton.setOnClickListener{
            goToProfile()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This only has an effect when the page is already loaded from before a pause, because a
        // fresh load starts tracking from onPageFinished instead.
        shouldStartTracking()

        // The profile is fetched again on every resume, so coming back from MyProfileActivity
        // shows the page if the profile is now complete.
        if (requiresProfile) {
            checkForProfile()
        } else {
            checkForPlaceholder()
        }
    }

    override fun onPause() {
        super.onPause()
        shouldStopTracking()

        // Drops any view switch still queued by a profile callback, so none runs after the
        // fragment pauses.
        handler.removeCallbacksAndMessages(null)
    }

    private fun checkForProfile() {
        // All three areas stay hidden until a profile callback picks one of them.
        binding.profileRequiredContent.setVisible(false)
        binding.placeholderContent.setVisible(false)
        binding.webview.setVisible(false)

        profileUtils.retrieveProfile(this, object : ProfileCallback {
            override fun responseError(response: Response, error: String) {
                Timber.e("Error fetching profile: %d%s", response.code, error)
                userProfile = null
                handler.post { showProfileRequiredView() }
            }

            override fun hasProfile(profile: Profile) {
                // A profile counts as complete only with an MVPD id and a non-empty email. The
                // incomplete branch leaves userProfile as it was.
                if (profile.hasMvpdId() && !profile.emailAddress.isNullOrEmpty()) {
                    Timber.d("User Has a Valid Profile")
                    userProfile = profile
                    handler.post { checkForPlaceholder() }
                } else {
                    Timber.d("User Profile is missing info")
                    handler.post { showProfileRequiredView() }
                }
            }

            override fun noProfile() {
                Timber.d("No User Profile Found")
                userProfile = null
                handler.post { showProfileRequiredView() }
            }

            override fun error(error: String) {
                Timber.e("Error fetching profile: %s", error)
                userProfile = null
                handler.post { showProfileRequiredView() }
            }
        })
    }

    private fun checkForPlaceholder() {
        // With no placeholder and a null url nothing is shown, so after a profile check all three
        // areas stay hidden.
        when {
            shouldShowPlaceholder -> showPlaceholderView()
            url != null -> showWebView()
        }
    }

    private fun showWebView() {
        binding.profileRequiredContent.setVisible(false)
        binding.placeholderContent.setVisible(false)
        binding.webview.setVisible(true)

        // For example, "a/{{userId}}/b" with adobeId "x1" loads "a/x1/b". With no profile, the
        // marker is replaced by an empty string.
        var urlString = url?.replace("{{userId}}", userProfile?.adobeId ?: "")

        if (urlString != null) {
            // Loading fires onPageStarted, which resets the tracking flags, and then
            // onPageFinished, which may start tracking.
            webView.loadUrl(urlString)
        }
    }

    private fun showPlaceholderView() {
        binding.profileRequiredContent.setVisible(false)
        binding.placeholderContent.setVisible(true)
        binding.webview.setVisible(false)
    }

    private fun showProfileRequiredView() {
        binding.profileRequiredContent.setVisible(true)
        binding.placeholderContent.setVisible(false)
        binding.webview.setVisible(false)
    }

    private fun goToProfile() {
        activity?.let { MyProfileActivity.startActivity(it) }
    }

    /**
     * Lets the owner mark this module as the active one, which starts or ends tracking as soon as
     * the other conditions allow.
     */
    fun setModuleActive(isActive: Boolean) {
        isModuleActive = isActive
        if (isActive) {
            shouldStartTracking()
        } else {
            shouldStopTracking()
        }
    }

    private fun shouldStartTracking() {
        // For example, if the page loaded while the module was inactive, nothing is sent until
        // setModuleActive(true) arrives while the fragment is resumed.
        if (isWebViewLoaded && !isTrackingStarted && isModuleActive && isResumed) {
            isTrackingStarted = true
            startTracking()
        }
    }

    private fun shouldStopTracking() {
        // Neither activity nor resume state is checked here, so either onPause or
        // setModuleActive(false) ends tracking.
        if (isWebViewLoaded && isTrackingStarted) {
            isTrackingStarted = false
            stopTracking()
        }
    }

    private fun startTracking() {
        // The function name is the module type's prefix followed by WillStart. The callback
        // receives the script's result as a string and only logs it.
        webView.evaluateJavascript("${moduleType?.prefix}WillStart()") { s ->
            Timber.d("${moduleType?.prefix}WillStart() ${moduleType?.id} result $s")
        }
    }

    private fun stopTracking() {
        // This mirrors startTracking with the WillEnd function, and the result is only logged.
        webView.evaluateJavascript("${moduleType?.prefix}WillEnd()") { s ->
            Timber.d("${moduleType?.prefix}WillEnd() ${moduleType?.id} result $s")
        }
    }
}
