/*
 * Navigation event that carries the id of the collection to show.
 */
package app.collectiondetails

import com.velnevan.model.navigation.ScreenEvent

data class CollectionDetailsArguments(
    val collectionId: String
) : ScreenEvent
