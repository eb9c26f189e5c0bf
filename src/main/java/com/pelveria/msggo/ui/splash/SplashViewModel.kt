/*
 * Gives the splash screen the config and version-control LiveData from ConfigRepository, calling
 * load() when the view model is built. It also reports when the profile lookup has finished. The
 * profile result is a Boolean LiveData, and every callback branch sets it to true. It signals that
 * the lookup is done, not whether it succeeded.
 */
package com.pelveria.msggo.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.utils.ProfileUtils
import javax.inject.Inject
import okhttp3.Response
import timber.log.Timber

class SplashViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val profileUtils: ProfileUtils,
    private val mixpanelManager: MixpanelManager,
) : ViewModel() {

    val repo: LiveData<Resource<Config>> = configRepository.load()
    val versionControl: LiveData<Config.VersionControlItem> = configRepository.versionControl
    /**
     * This LiveData is shared by all calls to updateUserProfile, so a new observer receives the
     * last posted value.
     */
    private val userProfileUpdated = MutableLiveData<Boolean>()

    /**
     * Success, no profile and both error callbacks all post true, so a failed lookup never blocks
     * startup. postValue can be called from any thread.
     */
    fun updateUserProfile(): LiveData<Boolean> {
        profileUtils.retrieveProfile(object : ProfileUtils.ProfileCallback {
            override fun noProfile() {
                userProfileUpdated.postValue(true)
            }

            override fun hasProfile(profile: ProfileUtils.Profile?) {
                // The email is tracked only when both the profile and its address are non-null.
                profile?.emailAddress?.let { email ->
                    mixpanelManager.trackEmailWithMixpanel(email)
                }
                userProfileUpdated.postValue(true)
            }

            override fun responseError(response: Response, error: String) {
                Timber.i(error)
                userProfileUpdated.postValue(true)
            }

            override fun error(error: String) {
                Timber.i(error)
                userProfileUpdated.postValue(true)
            }
        })

        return userProfileUpdated
    }

    /**
     * The activity calls this right before it starts MainActivity.
     */
    fun initAnalytics() {
        mixpanelManager.trackIDsWithMixpanel()
    }

}
