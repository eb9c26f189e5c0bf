/*
 * Passes the repository's inactive provider list, wrapped in Resource, and its top text to the UI
 * as LiveData, unchanged.
 */
package com.pelveria.msggo.ui.adobe

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.repository.ConfigRepository
import javax.inject.Inject

class InactiveProviderViewModel @Inject constructor(configRepository: ConfigRepository) : ViewModel(){

    /**
     * Read once at construction, so observers see whatever the repository emits on that LiveData.
     */
    val inactiveMvpds: LiveData<Resource<List<Config.Mvpd>>> = configRepository.inactiveMvpds

    val topText: LiveData<String> = configRepository.mvpdNotificationTopText

}
