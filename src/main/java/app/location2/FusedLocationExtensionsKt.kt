/*
 * Turns fused location updates into a cold Flow of Location values. Each collection registers a
 * listener on the given looper, the main looper by default, which forwards every fix into the
 * flow. A failed request closes the flow with its exception. When the flow is closed or cancelled,
 * the listener is removed. Crashlytics breadcrumbs are logged only outside debug and test builds.
 */
package app.location2

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.location.Location
import android.os.Looper
import app.debug.BuildEnvironment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import retrofit2.HttpException

fun FusedLocationProviderClient.getUpdates(
    locationRequest: LocationRequest, looper: Looper = Looper.getMainLooper()
): Flow<Location> = callbackFlow {
    val locationListener = LocationListener { location ->
        if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
            Firebase.crashlytics.log("[debug][FusedLocationUpdate] Received fused location: $location")
        }
        trySend(location) // trySend won't throw
    }
    if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
        Firebase.crashlytics.log("[debug][FusedLocationUpdate] Requesting fused location updates...")
    }
    requestLocationUpdates(locationRequest, locationListener, looper).addOnFailureListener { exception ->
        if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
            Firebase.crashlytics.log("[error][FusedLocationUpdate] Fused location updates error.\n$exception")
            // Look for an HttpException anywhere in the cause chain
            var cause: Throwable? = exception
            // Follows cause links until an HttpException is found or the chain ends, which leaves
            // cause null when there is none.
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            val httpException = cause
            if (httpException != null) {
                val code = httpException.code()
                val errorBody = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][FusedLocationUpdate] HttpException: $code | $errorBody")
            }
        }
        // Closing happens in every build, so collectors see the failure even when nothing is
        // logged.
        close(exception)
    }
    awaitClose { // On close
        if (!BuildEnvironment.isDebug() && !BuildEnvironment.isTest()) {
            Firebase.crashlytics.log("[debug][FusedLocationUpdate] Observing fused location completed.")
        }
        // Without this, the client would keep delivering fixes to a listener whose flow has
        // already ended.
        removeLocationUpdates(locationListener)
    }
}
