/*
 * Extends ServiceContext with string-resource lookup and named-parameter formatting, an
 * initialization Flow, suspending Config application, and a locale per track type.
 */
package app.language

import app.locale.AppLocale
import app.locale.TrackType
import app.service2.ServiceContext
import com.velnevan.model.config.Config
import kotlinx.coroutines.flow.Flow

interface ShellScreen : ServiceContext {

    fun getString(stringResId: Int): String

    fun getFormattedString(stringResId: Int, params: Map<String, String>): String

    fun observeInitialized(): Flow<Boolean>

    suspend fun applyConfig(config: Config)

    fun getCategoryLanguage(category: TrackType): AppLocale
}
