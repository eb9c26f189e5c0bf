/*
 * Hands the activity the active provider entries straight from ConfigRepository as a Resource
 * LiveData.
 */
package com.pelveria.msggo.ui.adobe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.repository.ConfigRepository
import javax.inject.Inject

class AdobePassProviderViewModel @Inject constructor(configRepository: ConfigRepository) :
    ViewModel() {

    private val _mvpds = MutableLiveData<List<Config.Mvpd>>()

    val mvpds: LiveData<List<Config.Mvpd>>
        get() = _mvpds

    /**
     * Read once at construction, so every observer shares the same LiveData instance across
     * configuration changes.
     */
    val repo: LiveData<Resource<List<Config.Mvpd>>> = configRepository.activeMvpds
}
