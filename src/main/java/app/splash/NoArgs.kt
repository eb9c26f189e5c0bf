/*
 * Stateless singleton ScreenEvent used as the splash screen's argument type.
 */
package app.splash

import com.velnevan.model.navigation.ScreenEvent

public object NoArgs : ScreenEvent
