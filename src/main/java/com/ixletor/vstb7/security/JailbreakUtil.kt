/*
 * Runs root-detection checks through the RootBeer library plus two local probes, and folds every
 * hit into one Result. checkSecurityPolicies always runs the su binary, su command and test-keys
 * checks, then each optional check whose SecurityPolicy id appears in the given list. Each
 * positive check adds a fixed message to a set. The messages are joined into a Failure, or a
 * Success is returned when none fired.
 */
package com.ixletor.vstb7.security

import android.content.Context
import android.os.Build
import com.ixletor.vstb7.async.Result
import com.scottyab.rootbeer.RootBeer
import java.io.IOException

private const val BINARY_SU = "su"
private const val TEST_KEYS = "test-keys"
private const val COMMA = ","

/**
 * This method checks for common jailbreak / rooting behaviour.
 * The su binary, su command and test-keys checks always run; [checks] selects the additional ones.
 */
fun checkSecurityPolicies(
        appContext: Context,
        checks: List<@SecurityPolicy.SecurityCheck Int>): Result<Unit, String> {
    // One RootBeer instance serves every check in this call.
    val rootBeer = RootBeer(appContext)
    // Run secure checks
    val messages = mutableSetOf<String>()
    if (rootBeer.checkForBinary(BINARY_SU)) {
        messages.add("Su binary detected")
    }

    if (canExecuteSuCommand()) {
        messages.add("Su command executable")
    }

    if (isTestKeyBuild()) {
        messages.add("Signed with Test-Keys")
    }

    // Ints that match no SecurityPolicy constant fall through the when and are ignored.
    checks.forEach {
        when (it) {
            SecurityPolicy.CHECK_FOR_ROOT_APPS ->
                if (rootBeer.detectRootManagementApps())
                    messages.add("Root management apps detected")
            SecurityPolicy.CHECK_FOR_DANGEROUS_APPS ->
                if (rootBeer.detectPotentiallyDangerousApps())
                    messages.add("Dangerous apps detected")
            SecurityPolicy.CHECK_FOR_ROOT_CLOCK_APPS ->
                if (rootBeer.detectRootCloakingApps())
                    messages.add("Root clock apps detected")
            SecurityPolicy.CHECK_FOR_WRITABLE_PATHS ->
                if (rootBeer.checkForRWPaths())
                    messages.add("Writable paths detected")
            SecurityPolicy.CHECK_FOR_MAGISK_BINARY ->
                if (rootBeer.checkForMagiskBinary())
                    messages.add("Magisk binary detected")
            SecurityPolicy.CHECK_FOR_DANGEROUS_PROPS ->
                if (rootBeer.checkForDangerousProps())
                    messages.add("Dangerous properties detected")
            SecurityPolicy.CHECK_FOR_ROOT_NATIVE ->
                if (rootBeer.checkForRootNative())
                    messages.add("Root access detected at native layer")
        }
    }

    // For example, finding an su binary and a Magisk binary yields Failure("Su binary
    // detected,Magisk binary detected"), with no space after the comma.
    return if (messages.isNotEmpty()) {
        Result.Failure(messages.joinToString(COMMA))
    } else {
        Result.Success(Unit)
    }
}

/**
 * Attempts to run 'su' as a command.
 */
fun canExecuteSuCommand(): Boolean {
    // exec throws IOException when su cannot be started, so reaching true means the command
    // launched; the started process is then destroyed.
    return try {
        val process = Runtime.getRuntime().exec(BINARY_SU)
        process.destroy()
        true
    } catch (e: IOException) {
        false
    }
}

/**
 * Checks whether the device is signed with a test-key
 */
fun isTestKeyBuild() = Build.TAGS?.contains(TEST_KEYS) ?: false
