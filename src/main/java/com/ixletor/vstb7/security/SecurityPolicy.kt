/*
 * Defines the integer ids for the optional checks in checkSecurityPolicies, plus an annotation
 * that limits Int values to those ids. SecurityCheck has SOURCE retention and targets types, so it
 * only guides lint on elements such as List<@SecurityCheck Int> and is absent at runtime.
 */
package com.ixletor.vstb7.security

import androidx.annotation.IntDef

/**
 * This class provides some additional constants when considering the security policies at runtime.
 * [SecurityCheck]
 */
interface SecurityPolicy {
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    @IntDef(value = [
        CHECK_FOR_ROOT_APPS,
        CHECK_FOR_DANGEROUS_APPS,
        CHECK_FOR_ROOT_CLOCK_APPS,
        CHECK_FOR_WRITABLE_PATHS,
        CHECK_FOR_MAGISK_BINARY,
        CHECK_FOR_DANGEROUS_PROPS,
        CHECK_FOR_ROOT_NATIVE])
    annotation class SecurityCheck

    companion object {
        /**
         * Options for the additional security checks.
         */
        const val CHECK_FOR_ROOT_APPS: Int = 1

        /**
         * The ids must stay distinct, because checkSecurityPolicies picks each check by matching
         * the value in a when.
         */
        const val CHECK_FOR_DANGEROUS_APPS: Int = 2

        const val CHECK_FOR_ROOT_CLOCK_APPS: Int = 3

        const val CHECK_FOR_WRITABLE_PATHS: Int = 4

        const val CHECK_FOR_MAGISK_BINARY: Int = 5

        const val CHECK_FOR_DANGEROUS_PROPS: Int = 6

        const val CHECK_FOR_ROOT_NATIVE: Int = 7

        /**
         * Holds all seven ids, so passing this list runs every optional check.
         */
        val CHECK_FOR_ALL_ADDITIONAL_SECURITY_CHECKS = listOf(
                CHECK_FOR_ROOT_APPS,
                CHECK_FOR_DANGEROUS_APPS,
                CHECK_FOR_ROOT_CLOCK_APPS,
                CHECK_FOR_WRITABLE_PATHS,
                CHECK_FOR_MAGISK_BINARY,
                CHECK_FOR_DANGEROUS_PROPS,
                CHECK_FOR_ROOT_NATIVE)
    }
}
