/*
 * Default license expiry of 30 × 1000 = 30 000 ms. JvmName puts it in class DefaultDRMDelegateKt.
 */
@file:JvmName("DefaultDRMDelegateKt")

package com.ixletor.vstb7.platform.player.internal.drm

internal const val DEFAULT_LICENSE_EXPIRY_TIME_MS: Long = 30 * 1000
