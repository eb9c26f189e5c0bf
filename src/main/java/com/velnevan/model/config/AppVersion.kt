/*
 * Holds a three-part version that orders numerically. The from function turns text like "2.5.1"
 * into a version and returns ZERO for null, malformed or non-numeric input, so it never yields
 * null.
 */
package com.velnevan.model.config

import app.navigation.simpleClassName
import kotlinx.serialization.Serializable

@Serializable
data class AppVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<AppVersion> {
    /**
     * Compares major, then minor, then patch as integers. For example, 1.10.0 beats 1.9.5 because
     * 10 > 9, which plain text comparison would reverse.
     */
    override fun compareTo(other: AppVersion) = compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch })
    override fun toString() = "$major.$minor.$patch"

    companion object {
        val ZERO: AppVersion = AppVersion(0, 0, 0)
        fun from(version: String?) = version?.let {
            val split = it.split('.')
            if (split.size == 3) {
                try {
                    AppVersion(split[0].toInt(), split[1].toInt(), split[2].toInt())
                } catch (e: NumberFormatException) {
                    simpleClassName()
                    // Debug message is built but not logged.
                    "Error parsing app version: $version $e"
                    ZERO
                }
            } else {
                simpleClassName()
                // Debug message is built but not logged.
                "Invalid version format $version"
                ZERO
            }
        }
            ?: run {
                simpleClassName()
                ZERO
            }
    }
}
