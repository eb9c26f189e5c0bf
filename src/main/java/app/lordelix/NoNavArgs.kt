/*
 * A stateless singleton ScreenEvent used as the screen's argument type.
 */
package app.lordelix

import com.velnevan.model.navigation.ScreenEvent

object NoNavArgs : ScreenEvent
