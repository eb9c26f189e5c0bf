/*
 * Sends messages to Android's Log at the level each method names, but only when isLevelEnabled
 * accepts that level, so a skipped message never runs its lambda. The builder sets the tag,
 * verboseMask and whether to prefix call-site info. Each logging method inlines applyFilter and
 * applyCallSiteInfo, so the stack frame read for the prefix is the caller's.
 */
package com.ixletor.vstb7.logging.internal

import android.util.Log
import com.ixletor.vstb7.internal.FoundationInternals
import com.ixletor.vstb7.logging.Logger

internal class AndroidLogger private constructor(
    override val tag: String,
    override val verboseMask: Int,
    private val prefixCallSiteInfo: Boolean
) : Logger {
    @Suppress("unused")
    class AndroidBuilder : Logger.Builder() {

        /**
         * Call-site prefixing starts on in debug builds and off otherwise.
         */
        override var prefixCallSiteInfo: Boolean = FoundationInternals.isDebugBuild()

        override fun build() = AndroidLogger(tag, verboseMask, prefixCallSiteInfo)

        override fun prefixCallSiteInfo(truthValue: Boolean): AndroidBuilder =
            apply {
                // Outside debug builds this call leaves the flag unchanged.
                if (FoundationInternals.isDebugBuild()) this.prefixCallSiteInfo = truthValue
            }
    }

    override fun error(lazyMessage: () -> String?) {
        // Errors always get the call-site prefix, whatever prefixCallSiteInfo says.
        applyFilter(Logger.Level.ERROR) { Log.e(tag, applyCallSiteInfo(forceApply = true, lazyMessage = lazyMessage)) }
    }

    override fun error(throwable: Throwable, lazyMessage: () -> String?) {
        applyFilter(Logger.Level.ERROR) {
            Log.e(tag, applyCallSiteInfo(forceApply = true, lazyMessage = lazyMessage), throwable)
        }
    }

    // Inlined into each logging method, so stack frame 1 is the caller of that method.
    private inline fun applyCallSiteInfo(forceApply: Boolean = false, lazyMessage: () -> String?): String {
        if (forceApply || prefixCallSiteInfo) {
            val e = Throwable().stackTrace[1]
            // Drops the class name up to its first dot, so "com.a.B" becomes "a.B"; a null message
            // becomes an empty string.
            return "[${e.className.substring(e.className.indexOf(".") + 1)}:${e.methodName}@${e.lineNumber}] ${lazyMessage()?:""}"
        }
        return lazyMessage()?:""
    }

    private inline fun applyFilter(level: Logger.Level, executionBlock: () -> Unit) {
        // The block, and so the message lambda, runs only for enabled levels.
        if (isLevelEnabled(level)) executionBlock()
    }

    override fun debug(lazyMessage: () -> String?) {
        applyFilter(Logger.Level.DEBUG) { Log.d(tag, applyCallSiteInfo(lazyMessage = lazyMessage)) }
    }

    override fun info(lazyMessage: () -> String?) {
        applyFilter(Logger.Level.INFO) { Log.i(tag, applyCallSiteInfo(lazyMessage = lazyMessage)) }
    }

    override fun trace(lazyMessage: () -> String?) {
        applyFilter(Logger.Level.TRACE) { Log.v(tag, applyCallSiteInfo(lazyMessage = lazyMessage)) }
    }

    override fun warn(lazyMessage: () -> String?) {
        applyFilter(Logger.Level.WARN) { Log.w(tag, applyCallSiteInfo(lazyMessage = lazyMessage)) }
    }
}
