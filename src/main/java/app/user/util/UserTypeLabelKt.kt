/*
 * Gives a readable label for each user type; the when is exhaustive over the sealed class.
 */
package app.user.util

import app.auth.model.UserType2

fun UserType2.userTypeLabel(): String {
    return when (this) {
        UserType2.OtherUser -> "Other user"
        UserType2.QaUser -> "QA User"
        UserType2.VipUser -> "VIP User"
    }
}
