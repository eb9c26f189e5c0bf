package com.pelveria.msggo.ui.adobe

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.ActivityStartupPermissionsBinding
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.ui.BlockedDialogFragment
import com.pelveria.msggo.utils.NavigationUtils
import dagger.android.AndroidInjection
import timber.log.Timber
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import javax.inject.Inject

/**
 * This Activity is to check for and get the appropriate permissions at startup
 */
class StartupPermissionsActivity : AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {
    @Inject
    lateinit var environmentManager: EnvironmentManager

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private var searchingForLocation: Boolean = false
    /**
     * The same request is used for the settings check in checkGeoblock and for the updates, so the
     * settings are checked against the accuracy the updates actually ask for.
     */
    private val locationRequest: LocationRequest = LocationRequest().apply {
        interval = 10000L
        fastestInterval = 5000L
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }
    private var location: Location? = null

    /**
     * prompt fills both lists and the button reads them.
     */
    private val requestPermissions: MutableList<String> = mutableListOf()
    private val explainPermissions: MutableList<String> = mutableListOf()
    private lateinit var binding: ActivityStartupPermissionsBinding
    private var isAuthenticated: Boolean = false

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so environmentManager is set before anything
        // super.onCreate triggers.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        title = getString(R.string.sign_in)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_startup_permissions)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(applicationContext)

        // Click Listener for this Button
        binding.startupPermissionsButton.setOnClickListener {
            // With permissions outstanding, the explanation is shown first when the system allows
            // one; with none, the checks run again.
            if (requestPermissions.isNotEmpty()) {
                if (explainPermissions.isNotEmpty()) {
                    explain(explainPermissions, requestPermissions)
                } else {
                    ActivityCompat.requestPermissions(this, requestPermissions.toTypedArray(), PERMISSIONS_REQUEST)
                }
            } else {
                prompt()
            }
        }

        // Without the extra the user counts as not authenticated; the flag is passed on to
        // OnboardingLoadingActivity.
        if (intent != null && intent.hasExtra("EXTRA_IS_USER_AUTHENTICATED")) {
            isAuthenticated = intent.getBooleanExtra("EXTRA_IS_USER_AUTHENTICATED", false)
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult ?: return

                // Pick the last location in the list, then stop location updates after this first result
                val iterator = locationResult.locations.listIterator(locationResult.locations.size)
                // The iterator starts past the end, so previous() yields the last and newest
                // location in the batch. An empty batch is ignored and updates keep running.
                if (iterator.hasPrevious()) {
                    val l = iterator.previous()

                    // Updates stop before the location is handled, so only this first result is
                    // acted on and no later callback reaches updateLocation again.
                    stopLocationUpdates()
                    updateLocation(l)
                }
            }
        }

        prompt()
    }

    override fun onStop() {
        // Updates are stopped whenever the screen is no longer visible.
        stopLocationUpdates()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST) {
            // The platform returns empty result arrays when the request was interrupted, so
            // nothing is granted or denied here.
            if (grantResults.isNotEmpty()) {
                val denied: MutableList<String> = ArrayList()
                val permaDenied: MutableList<String> = ArrayList()
                for (i in permissions.indices) {
                    Timber.i("%s = %s", permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    // shouldShowRequestPermissionRationale is false after a denial only when the
                    // system will no longer show the request dialog, so that permission can only
                    // be granted from the app settings.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // Permission was not given. Check if we should show the rationale again later, if so, save it,
                        // else this user has denied the permission forever!
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            permaDenied.add(permissions[i])
                        } else {
                            denied.add(permissions[i])
                        }
                    }
                }
                // A permission that can still be asked for wins over a permanent denial: nothing
                // else happens, and the button re-requests the same list.
                if (denied.isNotEmpty()) {
                    Timber.i("Denied required permissions")
                } else if (permaDenied.isNotEmpty()) {
                    Timber.i("Permanently denied required permissions")
                    takeToSettings(permaDenied)
                } else {
                    checkGeoblock()
                }
            } else {
                // No results
                Timber.i("No results!")
            }
        }
    }

    /**
     * prompt
     *
     * Collects the required permissions that are not granted yet, and checks the location if all are granted.
     */
    private fun prompt() {
        // Collect every required permission which is not granted yet
        for (p: String in DANGEROUS_STARTUP_PERMISSIONS.keys) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(p)
                // If we can show the "Why:" for this item...
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    explainPermissions.add(p)
                }
            }
        }

        Timber.i("Request: %s", Arrays.toString(requestPermissions.toTypedArray()))
        Timber.i("Explain: %s", Arrays.toString(explainPermissions.toTypedArray()))

        // If there were no permissions to request...
        if (requestPermissions.isEmpty()) {
            // Everything is already granted, so the location check starts at once.
            checkGeoblock()
        }
    }

    /**
     * explain
     *
     * Shows an explanation of why permissions are required.
     *
     * @param toExplain
     *      Permissions which the user needs to see an explanation for
     * @param allPermissions
     *      All permissions which are required
     */
    private fun explain(toExplain: List<String>, allPermissions: List<String>) {
        var message = ""
        for (p in toExplain) {
            // If not the first in the list, add a space to separate messages
            if (!TextUtils.isEmpty(message)) {
                message += " "
            }
            // A permission without an entry in DANGEROUS_STARTUP_PERMISSIONS adds no text.
            DANGEROUS_STARTUP_PERMISSIONS[p]?.let { message += getString(it) }
        }
        // The dialog cannot be cancelled, so OK is the only way out, and it requests every missing
        // permission, not only the explained ones.
        AlertDialog.Builder(this)
                .setTitle(R.string.perm_dialog_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { di: DialogInterface, i: Int ->
                    di.dismiss()
                    ActivityCompat.requestPermissions(this, allPermissions.toTypedArray(), PERMISSIONS_REQUEST)
                }.show()
    }

    /**
     * takeToSettings
     *
     * Shows the app specific settings
     *
     * @param deniedPermissions
     *      List of permission which are not granted
     */
    private fun takeToSettings(deniedPermissions: List<String>) {
        var permList = ""
        for (p: String in deniedPermissions) {
            try {
                if (!TextUtils.isEmpty(permList)) {
                    permList += ", "
                }

                var label = ""
                // Only location permissions get a label; any other adds an empty label but still
                // gets a ", " separator.
                if ("android.permission.ACCESS_FINE_LOCATION" == p || "android.permission.ACCESS_COARSE_LOCATION" == p) {
                    label = getString(R.string.permission_location)
                }

                permList += label
            } catch (e: PackageManager.NameNotFoundException) {
                permList = getString(R.string.perm_msg_required)
                break
            }
        }

        // The plural form follows the number of denied permissions, e.g. one denied location
        // permission picks the singular text.
        val msg = resources.getQuantityString(R.plurals.perm_multiple_required, deniedPermissions.size, permList)
        val builder = AlertDialog.Builder(this)
                .setTitle(R.string.perm_dialog_title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.perm_take_to_settings) { di: DialogInterface, i: Int ->
                    di.dismiss()
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    // The screen closes after opening the settings, so coming back does not resume
                    // it.
                    finish()
                }.setOnCancelListener { dialog: DialogInterface ->
                    dialog.dismiss()
                    // Cancelling the dialog also closes the screen.
                    finish()
                }
        builder.show()
    }

    /**
     * gotoNextScreen
     *
     * Hands over to the next start up activity in the pipeline.
     */
    private fun gotoNextScreen() {
        checkGeoblock()
        val i = Intent(this, OnboardingLoadingActivity::class.java)
        i.putExtra("EXTRA_IS_USER_AUTHENTICATED", isAuthenticated)
        startActivity(i)
        finish()
    }

    /**
     * checkGeoblock
     *
     * <P>Checks this devices location to see if it's allowed to launch the app in this location</P>
     *
     * <P>If no location is known yet, the location settings are checked and, if they are satisfied,
     * the last location of this device is searched for.</P>
     */
    private fun checkGeoblock() {
        val l = location
        // With no location yet, the location settings must be satisfied before the last known
        // location is asked for.
        if (l == null) {
            val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)

            val client = LocationServices.getSettingsClient(this)
            val task = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
                // To be extra safe, we give at least one more try to find the last location
                searchForLastLocation()
            }

            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        // The outcome of this dialog arrives in onActivityResult with
                        // CHECK_LOCATION_REQUEST.
                        exception.startResolutionForResult(this, CHECK_LOCATION_REQUEST)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        Timber.e(sendEx)
                    }
                }
            }


        } else {
            getCountryCode(l)
        }
    }

    @SuppressLint("MissingPermission")
    private fun searchForLastLocation() {
        Timber.d("Requesting last location")
        val task = fusedLocationClient.lastLocation
        task.addOnSuccessListener { location: Location? ->
            if (isLocationValid(location)) {
                Timber.d("Location: %s %s", location?.latitude, location?.longitude)
                // isLocationValid is true only for a non-null location, so the non-null assertion
                // holds.
                updateLocation(location!!)
            } else {
                // We won't alert the user that the last location is unavailable or old,
                // we silently request fresh location updates instead
                startLocationUpdates()
                Timber.d("Last location is unavailable or invalid")
            }
        }
    }

    /**
     * <p>
     *     This callback is to determine when the user has completed the dialog flow to enable
     *     location services. If location services were enabled, the last location is searched for.
     * </p>
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Check which request we're responding to
        if (requestCode == CHECK_LOCATION_REQUEST && resultCode == RESULT_OK) {
            // Only an accepted settings dialog resumes the search; any other result goes to the
            // superclass.
            searchForLastLocation()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun isLocationValid(loc: Location?): Boolean {
        return if (loc == null) {
            Timber.i("Last location is null")
            false
        } else {
            val time = loc.time
            val currentTime = System.currentTimeMillis()
            val ageInMilliseconds = currentTime - time
            val ageInSeconds = ageInMilliseconds / 1000
            val ageInMinutes = ageInSeconds / 60
            val ageInHours = ageInMinutes / 60
            Timber.i("Age of last location: %d seconds = %d minutes = %d hours", ageInSeconds, ageInMinutes, ageInHours)
            // Integer division truncates the age, so a fix 23 h 59 min old gives ageInHours = 23
            // and passes, while one exactly 24 h old fails. A fix time ahead of the clock gives a
            // negative age, which also passes.
            ageInHours < LOCATION_AGE_HOURS
        }
    }

    private fun updateLocation(l: Location) {
        this.location = l
        val countryCode = getCountryCode(l)
        handleCountryCode(countryCode)
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // The flag keeps the callback registered at most once, however often this is called.
        if (!searchingForLocation) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
            searchingForLocation = true
        }
    }

    private fun stopLocationUpdates() {
        if (searchingForLocation) {
            // The flag is cleared first, so a second call does not remove the callback again.
            searchingForLocation = false
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    private fun getCountryCode(location: Location): String? {
        // Get the country code (example "US")
        // We like to use the US locale, because we arent checking the device's locale, but the user's location
        val geocoder = Geocoder(this, Locale.US)
        // Without a geocoder the country is unknown and the error dialog follows.
        return if (Geocoder.isPresent()) {
            val addresses: List<Address>?
            try {
                // At most one address is asked for; an IOException yields null, which leads to the
                // error dialog.
                addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: IOException) {
                Timber.e(e)
                return null
            }

            if (addresses.isNullOrEmpty()) {
                null
            } else {
                with(addresses[0]) {
                    if (countryCode != null) {
                        countryCode
                    } else {
                        null
                    }
                }
            }
        } else {
            Timber.e("Geocoder not available")
            null
        }
    }

    /**
     * With geoblocking disabled the user proceeds whatever the country, even null. Otherwise "US"
     * proceeds, any other non-empty code is blocked, and a null or empty code shows an error with
     * a retry.
     */
    private fun handleCountryCode(countryCode: String?) {
        Timber.d("country code: $countryCode")

        // US Locale uses ISO 3166-1 (two-letter) country codes, so this comparison is valid
        if (Locale.US.country == countryCode || !environmentManager.isGeoblockEnabled()) {
            // In US, continue using the app
            gotoNextScreen()
        } else {
            // Outside the US with geoblocking enabled, or the country could not be determined
            if (!TextUtils.isEmpty(countryCode)) {
                showBlockedDialog()
            } else {
                val errorMessage = resources.getString(R.string.error_generic_message)
                showErrorDialog(errorMessage)
            }
        }
    }

    private fun showBlockedDialog() {
        val fragment = BlockedDialogFragment()
        NavigationUtils.showDialogFragment(fragment, this)
    }

    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.retry) { _: DialogInterface, _: Int ->
                    // Reload this screen to run the permission and location checks again
                    recreate()
                }
                .setCancelable(false)
                .create()
                .show()
    }

    companion object {
        /**
         * The two request codes must differ from each other because results are told apart by
         * code.
         */
        private const val PERMISSIONS_REQUEST = 123
        /**
         * The keys are the permissions requested at startup, and each value is the string shown as
         * its explanation.
         */
        private val DANGEROUS_STARTUP_PERMISSIONS: Map<String, Int> = mapOf("android.permission.ACCESS_FINE_LOCATION" to R.string.perm_expl_location)
        private const val CHECK_LOCATION_REQUEST: Int = 2121
        /**
         * This is the largest whole number of hours a last known location may be old and still be
         * used, as computed by isLocationValid.
         */
        private const val LOCATION_AGE_HOURS: Int = 24

    }
}
