/*
 * Holds the migration config as Compose state, filled from incoming screen arguments and cleared
 * on reset.
 */
package app.migration

import androidx.compose.runtime.mutableStateOf
import app.navigation.ScreenState
import com.velnevan.model.config.migration.MigrationConfig

class MigrationUiState() : ScreenState<MigrationArguments>() {

    /**
     * Backing Compose state, so composables that read config recompose when arguments replace it.
     */
    private val configState = mutableStateOf<MigrationConfig?>(null)
    var config: MigrationConfig?
        get() = configState.value
        set(value) {
            configState.value = value
        }

    override fun onArgsChanged(arguments: MigrationArguments) {
        super.onArgsChanged(arguments)
        config = arguments.config
    }

    override fun reset() {
        config = null
    }
}
