/*
 * create first looks up the requested class as an exact key. If there is none, it takes the first
 * entry whose key is a subclass of it. Failing both, it throws. It calls get() on the chosen
 * provider at each request, so the binding decides whether a view model is new or shared.
 */
package com.pelveria.msggo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Creates the app's view models from the providers Dagger binds into the ViewModel map.
 */
@Singleton
class MsgGoViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        return creator.get() as T
    }
}
