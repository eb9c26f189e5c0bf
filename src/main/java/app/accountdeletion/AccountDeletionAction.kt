package app.accountdeletion

import com.velnevan.model.navigation.ScreenEvent

/** The account deletion screen's arguments: it takes none. */
object AccountDeletionAction : ScreenEvent
