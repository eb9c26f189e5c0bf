/*
 * Wraps a migration config so it can be passed as a screen event, keeping ScreenEvent's default
 * argument string.
 */
package app.migration

import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.ScreenEvent

data class MigrationArguments(
    val config: MigrationConfig,
) : ScreenEvent {
    override fun argsAsString(): String {
        return super<ScreenEvent>.argsAsString()
    }
}
