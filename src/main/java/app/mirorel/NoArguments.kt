/*
 * A single stateless ScreenEvent value, used as the argument type for screens that take none.
 */
package app.mirorel

import com.velnevan.model.navigation.ScreenEvent

object NoArguments : ScreenEvent
