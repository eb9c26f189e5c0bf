/*
 * Navigation event carrying the page item the See All screen shows.
 */
package rgh.seeall

import com.velnevan.model.navigation.ScreenEvent
import app.content.PageItem

data class SeeAllArguments(
    val pageItem: PageItem,
) : ScreenEvent
