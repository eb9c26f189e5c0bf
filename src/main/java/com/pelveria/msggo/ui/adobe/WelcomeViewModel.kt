/*
 * Exposes ConfigRepository's config load, sign-in copy and page URLs to the welcome screen. It
 * also tracks a selected MVPD id: setMvpdId writes _mvpdId, and mvpd follows it by switching to
 * the repository's lookup for that id.
 */
package com.pelveria.msggo.ui.adobe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.repository.ConfigRepository
import javax.inject.Inject

class WelcomeViewModel @Inject constructor(configRepository: ConfigRepository) :
    ViewModel() {

    /**
     * configRepository.load() is called once, when the view model is constructed.
     */
    val repo: LiveData<Resource<Config>> = configRepository.load()
    val loginCopyText: LiveData<String> = configRepository.loginCopyText
    val privacyPolicyUrl = configRepository.privacyPolicyUrl
    val termsOfUseUrl = configRepository.termsOfUseUrl
    val faqsUrl = configRepository.faqsUrl
    val aboutUrl = configRepository.aboutUrl

    private val _mvpdId = MutableLiveData<String>()

    fun setMvpdId(mvpdId: String) {
        // Skipping an equal id keeps the switchMap below from rerunning the lookup for the same
        // MVPD.
        if (_mvpdId.value == mvpdId) return
        _mvpdId.value = mvpdId
    }

    val mvpdId: LiveData<String>
        get() = _mvpdId

    /**
     * A null or blank id, such as "  ", switches to a fresh MutableLiveData that holds no value,
     * so mvpd observers get nothing new for it.
     */
    val mvpd: LiveData<Config.Mvpd> = _mvpdId.switchMap { selectedMvpdId ->
        if (!selectedMvpdId.isNullOrBlank())
            configRepository.getSelectedMvpdFromAdobeId(selectedMvpdId)
        else
            MutableLiveData<Config.Mvpd>()
    }
}
