/*
 * Runs the sign-in steps that follow onboarding. It starts an authentication check through
 * adobePassManager, then reacts to the bus events that manager posts, in a fixed chain: provider
 * chosen, user ID, zip code, an HTTP zone lookup, a profile check, and then either the
 * notifications page or finish. The flags alreadyHasPermissions, alreadyInitialized and
 * isAuthenticated decide what initializeAdobePassAndCheckPermissions asks for. onPause clears
 * them, and onResume schedules a 3-second retry that runs only while a provider login is pending.
 * On failure, most steps call logoutAndReset and show a non-cancelable dialog whose button
 * finishes the activity.
 */
package com.pelveria.msggo.ui.adobe

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.adobe.adobepass.accessenabler.models.Mvpd
import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.R
import com.pelveria.msggo.adobe.AdobePassManager
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.databinding.ActivityLoadingBinding
import com.pelveria.msggo.events.AdobePassEvents
import com.pelveria.msggo.managers.DebugManager
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.ui.common.BaseBusActivity
import com.pelveria.msggo.ui.notifications.NotificationsActivity
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.ProfileUtils
import com.pelveria.msggo.utils.PushUtils
import com.quantcast.measurement.service.QuantcastClient
import com.squareup.otto.Subscribe
import dagger.android.AndroidInjection
import java.io.IOException
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class OnboardingLoadingActivity : BaseBusActivity() {

    /**
     * Created in onCreate on the main thread, so every posted block, including the error dialogs,
     * runs on the main thread.
     */
    private lateinit var handler: Handler

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var welcomeViewModel: WelcomeViewModel

    @Inject
    lateinit var adobePassManager: AdobePassManager

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var debugManager: DebugManager

    @Inject
    lateinit var profileUtils: ProfileUtils

    @Inject
    lateinit var mixpanelManager: MixpanelManager

    @Inject
    lateinit var sharedPrefDatabase: SharedPrefDatabase

    private var alreadyHasPermissions = false
    private var isAuthenticated = false
    private var alreadyInitialized = false

    private lateinit var binding: ActivityLoadingBinding

    /**
     * Used only to load logout URLs that arrive through NavigateToUrlEvent.
     */
    private var adobeWebView: WebView? = null

    // True while a provider login is pending; cleared when an authentication result
    // arrives or when the timeout runnable fires.
    private var chromeTabsLoginPending = false

    /**
     * Posted 3 seconds after each onResume. It retries the authentication check only if a provider
     * login is still pending, clearing the flag first so it retries once.
     */
    private val chromeTabsTimeoutRunnable = Runnable {
        if (chromeTabsLoginPending) {
            chromeTabsLoginPending = false
            initializeAdobePassAndCheckPermissions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because the injected factory and managers are used a few lines
        // below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        handler = Handler()
        welcomeViewModel = ViewModelProvider(this, viewModelFactory).get(WelcomeViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loading)
        adobeWebView = adobePassManager.newLogoutWebViewInstance(this)

        if (intent != null) {
            // The extra's presence alone marks permissions as known, and its value picks the
            // branch. For example, an extra of false leads initializeAdobePassAndCheckPermissions
            // to call getAuthentication.
            if (intent.hasExtra("EXTRA_IS_USER_AUTHENTICATED")) {
                alreadyHasPermissions = true
                isAuthenticated = intent.getBooleanExtra("EXTRA_IS_USER_AUTHENTICATED", false)
            }
        }

        initializeAdobePassAndCheckPermissions()
    }

    /**
     * Clearing both flags means a later check starts from checkAuthentication again, unless
     * onActivityResult sets them first. Removing all callbacks also cancels a pending timeout
     * runnable and any queued dialog.
     */
    override fun onPause() {
        super.onPause()
        alreadyInitialized = false
        alreadyHasPermissions = false
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(chromeTabsTimeoutRunnable, 3000)
    }

    /**
     * There are three cases. Without permissions it checks authentication. With permissions and
     * not yet initialized, it either fetches the selected provider (if authenticated) or starts
     * authentication. When already initialized it does nothing.
     */
    private fun initializeAdobePassAndCheckPermissions() {
        if (!alreadyHasPermissions) {
            adobePassManager.checkAuthentication()
        } else if (!alreadyInitialized) {
            if (isAuthenticated) {
                adobePassManager.getSelectedProvider()
                PrefUtils.setHasEverSignedIn(this)
            } else {
                adobePassManager.getAuthentication()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_PROVIDER -> {
                // Both flags are set so that a later check, such as one from the timeout runnable,
                // does nothing until onPause clears them.
                alreadyInitialized = true
                alreadyHasPermissions = true

                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val mvpd = data?.getSerializableExtra(AdobePassProviderActivity.EXTRA_MVPD) as Mvpd
                        // Set the selected provider on the main thread and cancel the pending timeout.
                        handler.post {
                            handler.removeCallbacks(chromeTabsTimeoutRunnable)
                            chromeTabsLoginPending = true
                            adobePassManager.setSelectedProvider(mvpd.id)
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        // User dismissed the provider picker — abort.
                        chromeTabsLoginPending = false
                        adobePassManager.setSelectedProvider(null)
                        finish()
                    }
                }
            }
            REQUEST_LOGIN -> {
                alreadyInitialized = true
                alreadyHasPermissions = true
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Recording the attempt lets a later failed authentication event show an
                        // error instead of routing to the permissions screen.
                        mDidSignIn = true
                        PrefUtils.setNewSignIn()
                        adobePassManager.getAuthenticationToken()
                    }
                    // A cancelled login clears the provider but stays on this screen.
                    Activity.RESULT_CANCELED -> adobePassManager.setSelectedProvider(null)
                }
            }
            REQUEST_NOTIFICATIONS -> {
                // Any result other than RESULT_OK opens MainActivity with the profile flag.
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a
                // new one.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Timber.d("User has profile")
                        showTopLevelActivity()
                    }
                    else -> {
                        Timber.d("User has NO profile")
                        val intent = Intent(this, MainActivity::class.java)
                        intent.putExtra(MainActivity.EXTRA_SHOW_PROFILE, true)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onAdobePassInitialized(event: AdobePassEvents.IsInitializedEvent) {
        if (event.isInitialized) {
            Timber.d("Adobe pass initialized")
        } else {
            Timber.e("setRequestor failed!")
            showErrorDialog(R.string.error_adobe_default)
        }
    }

    private var mDidSignIn = false

    @Subscribe
    fun onAdobeAuthenticationResult(event: AdobePassEvents.IsAuthenticatedEvent) {
        chromeTabsLoginPending = false
        if (!event.isAuthenticated && mDidSignIn) {
            // User attempted to sign in and sign in failed
            try {
                adobePassManager.initialize()
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.app_name)
                builder.setMessage(R.string.error_adobe_default)
                builder.setNeutralButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            } catch (e: Exception) {
                Timber.e(e, "Exception in SplashActivity.createSignatureGenerator")
            }
        } else if (event.isAuthenticated) {
            PrefUtils.setNewSignIn()
            startActivity(WelcomeActivity.newIntentWithUserAuthentication(this, event.isAuthenticated))
            finish()
        } else {
            startActivity(Intent(this, StartupPermissionsActivity::class.java))
            finish()
        }
    }

    @Subscribe
    fun onAdobePassEventsSelectedProviderEvent(event: AdobePassEvents.SelectedProviderEvent) {
        Timber.d("Adobe Pass selected provider! %s", event.toString())
        // With no provider set, the chain stops here after a logout and an error dialog.
        if (adobePassManager.mvpd == null) {
            Timber.e("MVPD is null")
            adobePassManager.logoutAndReset(this)
            showErrorDialog(R.string.error_adobe_default)
        } else {
            welcomeViewModel.setMvpdId(adobePassManager.mvpd.id)
            // Old observers are removed so a repeated event does not stack observers. Each
            // emission stores the provider's ID, external ID and name, then requests user ID
            // metadata, which leads to onAdobePassSetUserIdMetadataEvent.
            welcomeViewModel.mvpd.removeObservers(this)
            welcomeViewModel.mvpd.observe(this, Observer { mvpd: Config.Mvpd? ->
                PrefUtils.setSelectedMvpdId(this, mvpd!!.id)
                PrefUtils.setSelectedMvpdExternalId(this, mvpd.externalId)
                PrefUtils.setSelectedMvpdName(this, mvpd.name)
                adobePassManager.getUserIdMetadata()
            })
        }
    }

    @Subscribe
    fun onAdobePassEventsDisplayProviderDialogEvent(event: AdobePassEvents.DisplayProviderDialogEvent) {
        AdobePassProviderActivity.startActivityForResult(this, REQUEST_PROVIDER, event.mvpds)
    }

    @Subscribe
    fun onAdobePassNavigateToUrlEvent(event: AdobePassEvents.NavigateToUrlEvent) {
        val url: String = event.url

        // A result greater than 0 requires the path to appear after the start of the URL, as in a
        // full URL with a host. SAML URLs open the login screen for a result, and logout URLs load
        // in the hidden WebView.
        if (url.indexOf("/authenticate/saml") > 0) {
            val intent = Intent(this, AdobePassLoginActivity::class.java)
            intent.putExtra("url", event.url)
            startActivityForResult(intent, REQUEST_LOGIN)
        } else if (url.indexOf("/logout") > 0) {
            adobeWebView?.loadUrl(event.url)
        }
    }

    @Subscribe
    fun onAdobePassSetUserIdMetadataEvent(event: AdobePassEvents.SetUserIdMetadataEvent) {
        // A missing user ID ends the chain. Otherwise the encoded ID is saved to prefs and
        // Quantcast, and zip metadata is requested next.
        if (event.userId == null) {
            Timber.e("No user ID!")
            adobePassManager.logoutAndReset(this)
            showErrorDialog(R.string.error_mvpd_user_id)
        } else {
            if (event.userId != null) {
                val userId: String = AdobePassManager.encodeSpecialChars(event.userId)
                //Save the userId to prefs
                PrefUtils.setUserId(this, userId)
                //Save the userId with quantcast
                QuantcastClient.recordUserIdentifier(userId)
            }
            adobePassManager.getUserZipMetadata()
        }
    }

    @Subscribe
    fun onAdobePassSetUserZipMetadataEvent(event: AdobePassEvents.SetUserZipMetadataEvent) {
        Timber.i("Zip: %s", event.zip)

        // Only the provider ID is required. A null zip is passed as an empty string into the
        // request that EnvironmentManager builds, with the staging flag choosing the environment.
        if (event.mvpdId != null) {

            val zoneLookupEndpoint = sharedPrefDatabase.getZoneLookupEndpoint()

            // Build the get zone request
            val zoneLookupCall = okHttpClient.newCall(
                    EnvironmentManager.getZoneLookupRequest(zoneLookupEndpoint, event.zip
                            ?: "", event.mvpdId, debugManager.isAdobeStagingEnabled)
            )

            // Enqueue the get zone request
            zoneLookupCall.enqueue(object : Callback {

                // OkHttp calls this on a background thread. That is why showErrorDialog posts to
                // the handler, and why checkForProfile also starts from this thread.
                override fun onResponse(call: Call, response: Response) {
                    val responseString: String = response.body!!.string()

                    try {
                        val jsonObject = JSONObject(responseString)
                        // "zone" is required and throws JSONException when missing, which leads to
                        // logout and an error. "zip_code" is optional and does not throw.
                        val zone: String = jsonObject.getString("zone")
                        val zipCode: String = jsonObject.optString("zip_code")

                        Timber.d("Zone: %s", zone)

                        // Save the zone and zip code to SharedPreferences
                        PrefUtils.setZone(this@OnboardingLoadingActivity, zone)
                        PrefUtils.setZipCode(this@OnboardingLoadingActivity, zipCode)

                        // Register new zone push tags and delete old ones
                        PushUtils.clearAllZones()
                        PushUtils.setZone(zone, true)

                        checkForProfile()
                    } catch (e: JSONException) {
                        Timber.e("Error parsing zone mapping response JSON: %s", e.toString())
                        adobePassManager.logoutAndReset(this@OnboardingLoadingActivity)
                        showErrorDialog(R.string.error_mvpd_zipcode)
                    } finally {
                        // The response is closed in finally so that a parse error does not leak
                        // it.
                        response.close()
                    }
                }

                // A network failure ends the flow the same way a bad response body does.
                override fun onFailure(call: Call, e: IOException) {
                    Timber.e("Error fetching zone mapping: %s", e.toString())

                    adobePassManager.logoutAndReset(this@OnboardingLoadingActivity)
                    showErrorDialog(R.string.error_mvpd_zipcode)

                }
            })
        } else {
            Timber.e("Zip code and/or MVPD ID is null")

            adobePassManager.logoutAndReset(this)
            showErrorDialog(R.string.error_mvpd_zipcode)
        }
    }

    private fun checkForProfile() {

        // The first two callbacks continue to showNextPage, with hasProfile telling them apart.
        // Both error callbacks log out and finish without showing a dialog.
        profileUtils.retrieveProfile(object : ProfileUtils.ProfileCallback {
            override fun noProfile() {
                // The user doesn't have a profile
                Timber.d("No User Profile Found")
                showNextPage(false)
            }

            override fun hasProfile(profile: ProfileUtils.Profile) {
                // The user has a valid profile
                Timber.d("User Has Profile")
                Timber.d("User Has MvpdId: %s", profile.hasMvpdId())

                //Set the user's email in mixpanel
                mixpanelManager.trackEmailWithMixpanel(profile.emailAddress)

                showNextPage(true)
            }

            override fun responseError(response: Response, error: String) {
                Timber.e("Error fetching profile: %d%s", response.code, error)

                adobePassManager.logoutAndReset(this@OnboardingLoadingActivity)
                showTopLevelActivity()
            }

            override fun error(error: String) {
                Timber.e("Error fetching profile: %s", error)

                adobePassManager.logoutAndReset(this@OnboardingLoadingActivity)
                showTopLevelActivity()
            }
        })
    }

    private fun showNextPage(hasProfile: Boolean) {
        // Only a new sign-in sees the notifications page. Its result comes back in
        // onActivityResult under REQUEST_NOTIFICATIONS. Otherwise the activity just finishes.
        if (PrefUtils.isNewSignIn()) {
            showNotificationsPage(hasProfile)
        } else {
            showTopLevelActivity()
        }
    }

    /**
     * Finishing returns to whatever activity lies beneath, after the IDs are sent to Mixpanel.
     */
    private fun showTopLevelActivity() {
        mixpanelManager.trackIDsWithMixpanel()
        finish()
    }

    private fun showNotificationsPage(hasProfile: Boolean) {
        val intent = Intent(this, NotificationsActivity::class.java)
        intent.putExtra(NotificationsActivity.EXTRA_HAS_PROFILE, hasProfile)
        startActivityForResult(intent, REQUEST_NOTIFICATIONS)
    }

    private fun showErrorDialog(message: Int) {

        // A destroyed activity cannot show a dialog, so the call is ignored. The dialog is built
        // on the main thread through the handler, and its only button finishes the activity.
        if (isDestroyed) {
            return
        }
        handler.post {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.app_name)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.retry) { _, _ -> finish() }
            builder.setCancelable(false)

            val alert = builder.create()
            alert.show()
        }
    }

    companion object {
        /**
         * These codes route each result to its branch in onActivityResult.
         */
        private const val REQUEST_PROVIDER = 11
        private const val REQUEST_LOGIN = 12
        private const val REQUEST_NOTIFICATIONS = 13
    }
}
