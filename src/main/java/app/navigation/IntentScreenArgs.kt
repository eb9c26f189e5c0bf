/*
 * Screen event that carries an Intent, the analytics screen to report, and a callback named
 * onNotSupported.
 */
package app.navigation

import android.content.Intent
import app.analytics3.Screen
import com.velnevan.model.navigation.ScreenEvent

interface IntentScreenArgs : ScreenEvent {
    val intent: Intent
    val analyticsScreen: Screen
    val onNotSupported: () -> Unit

    override fun argsAsString(): String
}
