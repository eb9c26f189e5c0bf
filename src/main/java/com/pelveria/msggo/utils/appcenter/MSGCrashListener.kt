/*
 * A crash listener that overrides nothing and keeps every default of its base.
 */
package com.pelveria.msggo.utils.appcenter

import com.microsoft.appcenter.crashes.AbstractCrashesListener

object MSGCrashListener : AbstractCrashesListener() {
}
