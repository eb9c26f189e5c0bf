/*
 * Serializable upsell config; every field is non-null with no default, so kotlinx decoding fails
 * if any field, including the preselected PackageType, is missing.
 */
package com.velnevan.model.config

import app.billing.PackageType
import kotlinx.serialization.Serializable

@Serializable
data class UpsellMessage(
    /**
     * Package type preselected for this upsell.
     */
    val preselected: PackageType,
    val title: String,
    val description: String,
    val ctaLabel: String,
    val continueLabel: String,
)
