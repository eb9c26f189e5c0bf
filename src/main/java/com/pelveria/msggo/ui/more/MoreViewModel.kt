/*
 * Passes the config repository's `more` and `externalLinks` LiveData straight through to
 * MoreFragment, which observes both; they are read once at construction, so the same instances
 * serve the whole view model lifetime.
 */
package com.pelveria.msggo.ui.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.repository.ConfigRepository
import javax.inject.Inject

class MoreViewModel @Inject constructor(
    configRepository: ConfigRepository,
    var sharedPrefDatabase: SharedPrefDatabase
) : ViewModel() {

    val externalLinks: LiveData<List<Config.ExternalLink>> = configRepository.externalLinks
    val more: LiveData<Config.More> = configRepository.more


}
