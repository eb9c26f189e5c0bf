package playservices

import android.app.Application

internal class PlayServicesChecker(
    private val application: Application
) {
    private val availability: rgh.R6.e = rgh.R6.e.o()

    /**
     * True only when the availability check returns status code zero.
     */
    fun isAvailable(): Boolean {
        return isSuccess(availability.g(application))
    }
}
