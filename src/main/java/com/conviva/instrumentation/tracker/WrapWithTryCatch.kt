/*
 * The JvmName annotation exposes these top-level helpers to Java as static members of
 * UrlConnectionInstrumentationKt. Both wrapWithTryCatch overloads run the block, pass any
 * exception to the fallback, then rethrow it.
 */
@file:JvmName("UrlConnectionInstrumentationKt")

package com.conviva.instrumentation.tracker

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
fun <T> wrapWithTryCatch(fallback: KFunction<Unit>, function: () -> T): T = try {
    function()
} catch (e: Exception) {
    (fallback as (Exception) -> Unit)(e)
    throw e
}

/**
 * The fallback must accept (Any?, Exception), or the cast fails when the fallback is called.
 */
@Suppress("UNCHECKED_CAST")
fun <T> wrapWithTryCatch(param: Any?, fallback: KFunction<Unit>, function: () -> T): T = try {
    function()
} catch (e: Exception) {
    (fallback as (Any?, Exception) -> Unit)(param, e)
    throw e
}

/**
 * For example, 3.14159f.roundTo(2) uses a factor of 100, so 314.159 rounds to 314 and gives 3.14.
 * NaN makes roundToInt throw, so the value is returned unchanged.
 */
fun Float.roundTo(numFractionDigits: Int): Float {
    return try {
        val factor = 10.0.pow(numFractionDigits)
        ((this * factor).roundToInt().toFloat() / factor.toFloat())
    } catch (_: Exception) {
        this
    }
}
