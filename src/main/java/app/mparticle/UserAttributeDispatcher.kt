package app.mparticle

import app.analytics.UserAttribute
import com.mparticle.MParticle

/** Sets the account's user attributes on the current mParticle user, when there is one. */
class UserAttributeDispatcher {

    fun record(attribute: UserAttribute) {
        MParticle.getInstance()?.Identity()?.currentUser?.setUserAttribute(attribute.key, attribute.value ?: "")
    }
}
