/*
 * Holds the splash screen until four flags are true, then starts MainActivity and finishes: config
 * loaded, authentication checked, version accepted and profile request done. Config and version
 * data come from the view model's LiveData, and the authentication result comes from an event-bus
 * handler. Each path sets its flag and calls checkInitializations. Each onResume re-attaches the
 * observers, and onPause clears every flag except isProfileUpdated, so the checks run again after
 * a resume. An error shows a dialog that cannot be cancelled, and its retry button recreates the
 * activity.
 */
package com.pelveria.msggo.ui.splash

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.R
import com.pelveria.msggo.adobe.AdobePassManager
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.data.Status
import com.pelveria.msggo.databinding.ActivitySplashBinding
import com.pelveria.msggo.events.AdobePassEvents
import com.pelveria.msggo.events.GarlavoEvents
import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity
import com.pelveria.msggo.ui.common.BaseBusActivity
import com.pelveria.msggo.utils.PrefUtils
import com.squareup.otto.Subscribe
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class SplashActivity : BaseBusActivity() {

    private lateinit var splashViewModel: SplashViewModel
    private lateinit var binding: ActivitySplashBinding
    private lateinit var versionControlItem: Config.VersionControlItem

    /**
     * These readiness flags are read together in checkInitializations.
     */
    private var isConfigUnlocked = false
    private var isAuthenticationChecked = false
    private var isVersionCheckedAndCorrect = false
    /**
     * Guards against starting MainActivity twice when several callbacks reach checkInitializations
     * after all flags are true.
     */
    private var isAllUnlocked = false
    /**
     * onPause does not reset this flag, so a profile request that has finished is not sent again
     * after a resume.
     */
    private var isProfileUpdated = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPrefDatabase: SharedPrefDatabase

    @Inject
    lateinit var adobePassManager: AdobePassManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before viewModelFactory is used in onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        splashViewModel = ViewModelProvider(this, viewModelFactory)[SplashViewModel::class.java]
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onPause() {
        super.onPause()
        // The flags are cleared so that a resumed screen proves each condition again from the
        // values its re-attached observers deliver.
        isConfigUnlocked = false
        isAuthenticationChecked = false
        isVersionCheckedAndCorrect = false
        isAllUnlocked = false
    }

    private fun loadData() {
        // Observers are removed first because loadData runs on every onResume, and duplicate
        // observers would run each callback twice per value.
        splashViewModel.repo.removeObservers(this)
        splashViewModel.versionControl.removeObservers(this)
        splashViewModel.repo.observe(this) { resource ->
            isConfigUnlocked = (resource.status == Status.SUCCESS)
            checkInitializations()
            if (resource.status == Status.SUCCESS) {
                // An endpoint missing from the config is stored as an empty string.
                sharedPrefDatabase.setCertificateEndpoint(resource.data?.endpoints?.certificate ?: "")
                sharedPrefDatabase.setUserEndpoint(resource.data?.endpoints?.user ?: "")
                sharedPrefDatabase.setZoneLookupEndpoint(resource.data?.endpoints?.zoneLookup ?: "")
                // isAuthenticationChecked is not set here; only the IsAuthenticatedEvent handler
                // sets it.
                adobePassManager.initialize()
                adobePassManager.checkAuthentication()
                // A config that emits again after the profile has been updated does not request
                // the profile a second time.
                if (!isProfileUpdated) checkUserProfile()
            }
            if (resource.status == Status.ERROR) {
                val msg = getString(R.string.unknown_error)
                showErrorDialog(msg)
            }
        }

        splashViewModel.versionControl.observe(this) {
            if (it != null) {
                versionControlItem = it
                checkUpgrade()
            }
        }
    }

    private fun checkUserProfile() {
        splashViewModel.updateUserProfile().observe(this) {
            isProfileUpdated = it
            checkInitializations()
        }
    }

    private fun checkLocationPermission() {
        // When the permission is missing, another activity is started and this one is not
        // finished, so the flow continues only through a later onResume and loadData.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(this, StartupPermissionsActivity::class.java)
            startActivity(intent)
        } else {
            checkInitializations()
        }
    }

    private fun checkUpgrade() {
        // Version code of this build
        val versionNumber = 38002
        val item = versionControlItem
        // For example, a required version of 39000 (above 38002) shows the blocking dialog. A
        // suggested version of 38500 with a lower required version shows the optional dialog. If
        // both are 38002 or lower, the version check passes.
        if (item.requiredVersionNumber > versionNumber) {
            showRequiredUpgradeDialog(item.requiredCopy)
        } else if (item.suggestedVersionNumber > versionNumber) {
            showOptionalUpgradeDialog(item.suggestedCopy)
        } else {
            isVersionCheckedAndCorrect = true
            checkInitializations()
        }
    }

    /**
     * The dialog has no other button and cannot be cancelled, so startup stays blocked and the
     * user can only open the store.
     */
    private fun showRequiredUpgradeDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(R.string.splash_upgrade_open_store) { _, _ -> goToStore() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showOptionalUpgradeDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(R.string.splash_upgrade_open_store) { _, _ -> goToStore() }
            .setNegativeButton(R.string.splash_upgrade_cancel) { _, _ ->
                isVersionCheckedAndCorrect = true
                // Declining the optional upgrade counts as passing the version check.
                checkInitializations()
            }
            .create()
            .show()
    }

    /**
     * Retry calls recreate(), which runs onCreate and onResume again and reloads the data.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(R.string.retry) { _, _ -> recreate() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun goToStore() {
        // versionControlItem is set before any upgrade dialog is shown, and only those dialogs
        // call this method.
        val url = versionControlItem.upgradeUrl
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // The failure is only logged, and no other dialog or fallback follows.
            Timber.e(e)
        }
    }

    private fun checkInitializations() {
        if (!isAllUnlocked && isConfigUnlocked && isAuthenticationChecked && isVersionCheckedAndCorrect && isProfileUpdated) {
            isAllUnlocked = true
            splashViewModel.initAnalytics()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    @Subscribe
    fun onGarlavoLoaded(event: GarlavoEvents.GarlavoLoadedEvent) {
        Timber.d("GarlaVo loaded! $event")
        // This handler sets no flag and only runs the readiness check again.
        checkInitializations()
    }

    @Subscribe
    fun onGarlavoFailed(event: GarlavoEvents.GarlavoLoadFailedEvent) {
        Timber.e("GarlaVo initialization failed! $event")
        val msg = getString(R.string.splash_error_message)
        showErrorDialog(msg)
    }

    @Subscribe
    fun onAdobePassEventsIsAuthenticatedEvent(event: AdobePassEvents.IsAuthenticatedEvent) {
        // If the event and the cached login state disagree (for example, the event says
        // authenticated but prefs say logged out), the user is logged out. If both say logged in,
        // the location permission is checked next. If both say logged out, the readiness check
        // runs directly.
        isAuthenticationChecked = true
        // Only need to check for mismatch of adobe pass and cached authenticated state
        if (event.isAuthenticated != PrefUtils.isUserLoggedIn(this)) {
            logoutUserAndContinue()
        } else if (PrefUtils.isUserLoggedIn(this)) {
            checkLocationPermission()
        } else {
            checkInitializations()
        }
    }

    private fun logoutUserAndContinue() {
        adobePassManager.logoutAndReset(this)
        isAuthenticationChecked = true
        checkInitializations()
    }

}
