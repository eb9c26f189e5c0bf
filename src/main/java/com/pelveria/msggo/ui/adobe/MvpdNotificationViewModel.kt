/*
 * Hands the repository's provider notification bottom text to the notification fragment as
 * LiveData, unchanged.
 */
package com.pelveria.msggo.ui.adobe

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.repository.ConfigRepository
import javax.inject.Inject

class MvpdNotificationViewModel @Inject constructor(configRepository: ConfigRepository) : ViewModel() {

    val bottomText: LiveData<String> = configRepository.mvpdNotificationBottomText

}
