/*
 * Converts analytics-library users into the app's User model, copying the type and id, and formats
 * a User as one readable debug line.
 */
package analytics

import rgh.analytics2.AnalyticsUser
import rgh.analytics2.UserType2
import com.ixletor.vstb7.analytics.model.User
import com.ixletor.vstb7.analytics.model.UserType

fun User.describeUser(): String =
    "ID: $id | UserType: $type | ProfileID: $profileID | Subscription: $subscription | data: $data"

fun AnalyticsUser.toUser() = User(this.type.toUserType()).also {
    it.id = this.id
}

private fun UserType2.toUserType() = when(this) {
    UserType2.ANONYMOUS -> UserType.ANONYMOUS
    UserType2.REGISTERED -> UserType.REGISTERED
}
