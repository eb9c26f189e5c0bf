/*
 * Serializable holder for three nullable MigrationConfig entries: purchase blocking, app start and
 * registration blocking.
 */
package com.velnevan.model.config.migration

import kotlinx.serialization.Serializable

@Serializable
data class Migration(
    val blockPurchase: MigrationConfig?,
    val appStart: MigrationConfig?,
    val blockRegistration: MigrationConfig?
)
