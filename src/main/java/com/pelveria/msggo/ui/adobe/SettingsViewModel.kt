/*
 * Turns the selected MVPD id into LiveData for the logo image URL and the Android link URL.
 * loadMvpd queries ConfigRepository with the current id. When the MVPD is non-null, switchMap
 * posts it into _mvpd and follows that LiveData; when it is null, it uses AbsentLiveData.
 * getImageUrl and getNavigationUrl each chain a second switchMap onto a fresh loadMvpd query, so
 * setMvpdId has to be called before either one.
 */
package com.pelveria.msggo.ui.adobe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel

import com.pelveria.msggo.data.Config
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.ImageColorUtils

import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val configRepository: ConfigRepository
) : ViewModel() {
    /**
     * Starts at -1, so a getter called before setMvpdId would query the repository with -1.
     */
    private val _mvpdId: MutableLiveData<Int> = MutableLiveData(-1)
    private val mvpdId: LiveData<Int>
        get() = _mvpdId

    private val _mvpd: MutableLiveData<Config.Mvpd?> = MutableLiveData()
    private val mvpd: LiveData<Config.Mvpd?>
        get() = _mvpd

    private val _mvpdImageUrl: MutableLiveData<String> = MutableLiveData()
    private val mvpdImageUrl: LiveData<String>
        get() = _mvpdImageUrl

    private val _mvpdUrl: MutableLiveData<String> = MutableLiveData()
    private val mvpdUrl: LiveData<String>
        get() = _mvpdUrl

    // Uses the id that is current at call time
    private fun loadMvpd(): LiveData<Config.Mvpd?> {
        return (configRepository.getSelectedMvpdFromIdLiveData(mvpdId.value!!)).switchMap { mvpd ->
            if (mvpd != null) {
                _mvpd.postValue(mvpd)
                // postValue delivers on the main thread later, so observers of this returned
                // LiveData see the MVPD only after that post lands.
                this.mvpd
            } else {
                AbsentLiveData.create()
            }
        }
    }

    fun getImageUrl(): LiveData<String> {
        return (loadMvpd()).switchMap { mvpd ->
            if (mvpd != null) {
                // The logo URL comes from the MVPD's externalId, not from a stored image field.
                val colorizedUrl = ImageColorUtils.getLightColorizedUrl(mvpd.externalId)
                _mvpdImageUrl.postValue(colorizedUrl)
                mvpdImageUrl
            } else {
                AbsentLiveData.create()
            }
        }
    }

    fun getNavigationUrl(): LiveData<String> {
        return (loadMvpd()).switchMap { mvpd ->
            if (mvpd != null && !mvpd.urlAndroid.isNullOrEmpty()) {
                _mvpdUrl.postValue(mvpd.urlAndroid)
                mvpdUrl
            } else {
                AbsentLiveData.create()
            }
        }
    }

    fun setMvpdId(mvpdId: Int) {
        // Setting the same id leaves the value untouched and does not re-emit. A new id does not
        // re-run queries that the getters have already built, because loadMvpd reads the id once
        // and does not observe it.
        if (_mvpdId.value == null || _mvpdId.value != mvpdId) {
            _mvpdId.value = mvpdId
        }
    }
}
