/*
 * Builds a debug screen that lists device details and lets the user change the flags held by
 * debugManager: auth staging, ad staging, geoblock and the backend environment. Changing the auth
 * staging switch or the environment first registers the fragment on the Otto bus and then calls
 * logoutAndReset. The two subscriber methods then react to bus events. A NavigateToUrlEvent loads
 * its URL into an off-screen logout WebView, and an unauthenticated IsAuthenticatedEvent restarts
 * the whole process through ProcessPhoenix. The isRegisteredToBus flag keeps registering and
 * unregistering paired.
 */
package com.pelveria.msggo.ui.adobe

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.processphoenix.ProcessPhoenix
import com.pelveria.msggo.R
import com.pelveria.msggo.adobe.AdobePassManager
import com.pelveria.msggo.databinding.FragmentDebugPanelBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.events.AdobePassEvents
import com.pelveria.msggo.managers.DebugManager
import com.pelveria.msggo.managers.DebugManager.Environment
import com.pelveria.msggo.ui.splash.SplashActivity
import com.pelveria.msggo.ui.viewholders.HeaderTextHolder
import com.pelveria.msggo.ui.viewholders.TextHolder
import com.pelveria.msggo.utils.AppMetadata
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject

class DebugPanelFragment : Fragment(), Injectable {

    private lateinit var binding: FragmentDebugPanelBinding
    /**
     * Created with the fragment and reused if the view is recreated; onStart replaces its contents
     * with a fresh list each time.
     */
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()
    /**
     * Never added to the layout; it exists only so onAdobePassNavigateToUrlEvent has somewhere to
     * load URLs.
     */
    private lateinit var adobeWebView: WebView

    @Inject
    lateinit var adobePassManager: AdobePassManager

    @Inject
    lateinit var debugManager: DebugManager

    @Inject
    lateinit var bus: Bus

    /**
     * True only between registerToBus and unregisterFromBus, so repeated settings changes register
     * once and a restart or onDestroy unregisters once.
     */
    private var isRegisteredToBus = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDebugPanelBinding.inflate(inflater, container, false)

        binding.debugPanelRecyclerView.adapter = dynamicRecyclerAdapter
        binding.debugPanelRecyclerView.layoutManager = LinearLayoutManager(context)

        // Assigned before any listener is attached, and the fragment only registers on the bus
        // from those listeners, so the subscribers never see this lateinit unset.
        adobeWebView = adobePassManager.newLogoutWebViewInstance(context)

        binding.buttonSignInWireframe.setOnClickListener {
            val ft = parentFragmentManager.beginTransaction()
            // Uses add rather than replace, so the debug panel stays underneath; the back stack
            // entry lets back return to it.
            ft.add(R.id.mainNavigationFragment, WelcomeFragment(), WelcomeFragment::class.java.name)
            ft.addToBackStack(null)
            ft.commit()
        }

        binding.buttonStartAdobeProcess.setOnClickListener {
            startActivity(Intent(activity, OnboardingLoadingActivity::class.java))
        }

        // Initial state is set before the listener is attached, so showing the stored value does
        // not trigger a logout.
        binding.switchAdobeStaging.isChecked = debugManager.isAdobeStagingEnabled
        binding.switchAdobeStaging.setOnCheckedChangeListener { _, enabled ->
            registerToBus()
            debugManager.isAdobeStagingEnabled = enabled
            adobePassManager.logoutAndReset(activity)
        }

        binding.switchFreewheelStaging.isChecked = debugManager.isFreeWheelAdsStagingEnabled
        binding.switchFreewheelStaging.setOnCheckedChangeListener { _, isChecked ->
            debugManager.isFreeWheelAdsStagingEnabled = isChecked
        }

        // The when covers every Environment value, and the check happens before the listener
        // exists, so no reset runs on display.
        binding.radioGroupEnv.check(
            when (debugManager.environment) {
                Environment.PRODUCTION -> R.id.radio_button_production_env
                Environment.STAGING -> R.id.radio_button_stage_env
                Environment.DEVELOPMENT -> R.id.radio_button_development_env
            }
        )
        binding.radioGroupEnv.setOnCheckedChangeListener { _, checkedId ->
            registerToBus()
            // Any id other than the two listed, including -1 when the group is cleared, maps to
            // PRODUCTION.
            when (checkedId) {
                R.id.radio_button_development_env -> Environment.DEVELOPMENT
                R.id.radio_button_stage_env -> Environment.STAGING
                else -> Environment.PRODUCTION
            }.run {
                debugManager.environment = this
                adobePassManager.logoutAndReset(activity)
            }
        }

        binding.switchGeoblockEnable.isChecked = debugManager.isGeoblockEnabled
        binding.switchGeoblockEnable.setOnCheckedChangeListener { _, isSelected ->
            debugManager.isGeoblockEnabled = isSelected
        }

        // The exception escapes the click handler on the main thread, so the app crashes on
        // purpose.
        binding.buttonCrashApp.setOnClickListener {
            throw IllegalStateException("Test crash, please disregard")
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bus stays registered until the fragment itself is destroyed, not just its view.
        unregisterFromBus()
    }

    override fun onStart() {
        super.onStart()
        // If activity is null, the metrics keep their zero defaults, so the list shows
        // "Resolution: 0 x 0" and "0dpi (unknown)".
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.apply {
            getMetrics(displayMetrics)
        }
        val list: List<BaseViewHolderModel> = listOf(
                HeaderTextHolder.Model(text = "Device Information", colorRes = R.color.colorAccent),
                TextHolder.Model(text = String.format("Zone: %s", PrefUtils.getZone(activity))),
                TextHolder.Model(text = "Mvpd: ${PrefUtils.getSelectedMvpdExternalId(activity)}"),
                TextHolder.Model(text = "Version Code: 38002"),
                TextHolder.Model(text = "Version Name: 3.8.1"),
                TextHolder.Model(text = "Make: ${Build.MANUFACTURER}"),
                TextHolder.Model(text = "Model: ${Build.MODEL}"),
                TextHolder.Model(text = "Resolution: ${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}"),
                TextHolder.Model(text = "Density Bucket: ${getDensityString(displayMetrics)}"),
                TextHolder.Model(text = "Android SDK Number: ${Build.VERSION.SDK_INT}"),
                TextHolder.Model(text = "MSG ${AppMetadata(requireContext()).appVersionDisplayText}")
        )
        dynamicRecyclerAdapter.pushImmutableList(list)
    }

    /**
     * Maps exact densityDpi constants to bucket names and falls back to "unknown". For example,
     * 420 gives "420dpi (xhdpi - xxhdpi)" and 320 gives "320dpi (xhdpi)".
     */
    private fun getDensityString(displayMetrics: DisplayMetrics): String {
        val densityBucket: String = when (displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> "ldpi"
            DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
            DisplayMetrics.DENSITY_TV -> "tvdpi"
            DisplayMetrics.DENSITY_HIGH -> "hdpi"
            DisplayMetrics.DENSITY_280 -> "hdpi - xhdpi"
            DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            DisplayMetrics.DENSITY_360, DisplayMetrics.DENSITY_400, DisplayMetrics.DENSITY_420 ->
                "xhdpi - xxhdpi"
            DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
            DisplayMetrics.DENSITY_560 -> "xxhdpi - xxxhdpi"
            DisplayMetrics.DENSITY_XXXHIGH -> "xxxhdpi"
            else -> "unknown"
        }
        return String.format("%sdpi (%s)", displayMetrics.densityDpi, densityBucket)
    }

    private fun restartApp() {
        // Unregisters first so no further events reach this fragment while the process is torn
        // down and SplashActivity is launched fresh.
        unregisterFromBus()
        val intent = Intent(activity?.applicationContext, SplashActivity::class.java)
        ProcessPhoenix.triggerRebirth(activity?.applicationContext, intent)
    }

    private fun registerToBus() {
        if (!isRegisteredToBus) {
            bus.register(this)
            isRegisteredToBus = true
        }
    }

    private fun unregisterFromBus() {
        if (isRegisteredToBus) {
            bus.unregister(this)
            isRegisteredToBus = false
        }
    }

    /**
     * Only delivered after a settings change has registered the fragment.
     */
    @Subscribe
    fun onAdobePassNavigateToUrlEvent(event: AdobePassEvents.NavigateToUrlEvent) {
        adobeWebView.loadUrl(event.url)
    }

    @Subscribe
    fun onAdobePassEventsIsAuthenticatedEvent(event: AdobePassEvents.IsAuthenticatedEvent) {
        // An authenticated result is ignored; only a completed logout triggers the restart.
        if (!event.isAuthenticated) {
            restartApp()
        }
    }
}
