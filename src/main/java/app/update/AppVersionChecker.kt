/*
 * Contract for gating the app on an acceptable version through a callback.
 */
package app.update

import app.service2.ServiceContext

interface AppVersionChecker : ServiceContext {

    fun checkIsAppVersionValid(onCheckPass: () -> Unit)

}
