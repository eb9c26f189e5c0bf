/*
 * Data-free singleton screen event, used as the language screen's navigation-argument type.
 */
package app.language2

import com.velnevan.model.navigation.ScreenEvent

object EmptyNavArgs: ScreenEvent
