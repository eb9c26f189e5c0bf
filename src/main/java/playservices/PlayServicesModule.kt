/*
 * Koin module registering one ContextHolder over the Android context, built eagerly when Koin
 * starts rather than on first injection.
 */
package playservices

import rgh.context.ContextHolder
import rgh.context.DefaultContextHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

internal val module: Module = module {
    single<ContextHolder>(createdAtStart = true) {
        DefaultContextHolder(androidContext())
    }
}
