/*
 * Reports whether Google Play services is usable here: the availability status code counts as
 * success only when it equals 0.
 */
package playservices

import android.app.Application
import com.google.android.gms.common.GoogleApiAvailability

internal class PlayServicesChecker(
    private val application: Application
) {
    private val availability: GoogleApiAvailability = GoogleApiAvailability.getInstance()

    fun isAvailable(): Boolean {
        return isSuccess(availability.isGooglePlayServicesAvailable(application))
    }
}
