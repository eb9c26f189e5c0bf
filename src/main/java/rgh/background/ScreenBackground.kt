/*
 * Draws a full-width, cropped background drawable only when its resource id resolves, so a missing
 * resource shows nothing. The check asks Resources for the id's value. On NotFoundException it
 * logs to Crashlytics outside debug modes and returns false.
 */
package rgh.background

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import retrofit2.HttpException
import rgh.context.ErrorReporter
import rgh.resources.Drawables

@Composable
fun ScreenBackground(
    @DrawableRes id: Int = Drawables.DEFAULT_BACKGROUND
) {
    // Skipping Image when the lookup fails keeps painterResource from being called with an id that
    // has no resource.
    if (hasBackgroundImage(id = id)) {
        Image(
            painter = painterResource(id = id),
            modifier = Modifier.fillMaxWidth(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            alpha = 1.0f
        )
    }
}


/**
 * Checks if [id] can be resolved as a resource.
 */
@Composable
private fun hasBackgroundImage(@DrawableRes id: Int): Boolean {
    val resources = LocalContext.current.resources
    // remember keeps one TypedValue for this call site across recompositions, and getValue
    // overwrites it on each check.
    val typeValue: TypedValue = remember { TypedValue() }

    return try {
        // Passing true follows resource references through to the final value, and only a lookup
        // failure makes this return false.
        resources.getValue(id, typeValue, true)
        true
    } catch (ex: Resources.NotFoundException) {
        val message = "Cannot locate background image resource. id=$id"
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[error][ScreenBackground] $message\n$ex")
            // Look for an HttpException in the cause chain
            var cause: Throwable? = ex
            // The walk starts at the NotFoundException itself and stops at the first HttpException
            // or at the end of the chain. When none is found, cause is null and the run block is
            // skipped.
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            (cause as HttpException?)?.run {
                Firebase.crashlytics.log(
                    "[error][ScreenBackground] HttpException: ${this.code()} | ${this.response()?.errorBody()?.string()}"
                )
            }
        }
        false
    }
}
