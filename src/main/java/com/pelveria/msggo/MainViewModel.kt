/*
 * Tracks the chosen mvpd id and exposes the matching config entry, which is looked up again in the
 * repository each time the id changes. It also builds image URLs for an id through the Cloudinary
 * media manager.
 */
package com.pelveria.msggo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel

import com.cloudinary.Transformation
import com.cloudinary.android.MediaManager
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.repository.ConfigRepository

import javax.inject.Inject

class MainViewModel @Inject constructor(private val configRepository: ConfigRepository) : ViewModel() {

    private val _mvpdId: MutableLiveData<Int> = MutableLiveData<Int>(-1)

    private val mvpdId: LiveData<Int>
        get() = _mvpdId

    val selectedMvpd: LiveData<Config.Mvpd?> = mvpdId.switchMap { mvpdId ->
        configRepository.getSelectedMvpdFromIdLiveData(mvpdId)
    }

    /**
     * For id "12" the generated public id is "12_Dark", padded to the requested height.
     */
    fun getCloudinaryUrl(mvpdId: String, height: Int): String {
        return MediaManager.get()
                .url()
                .transformation(
                        Transformation<Transformation<*>>()
                                .quality("auto")
                                .fetchFormat("auto")
                                .crop("pad")
                                .height(height)
                ).generate("${mvpdId}_Dark")
    }

    fun setMvpdId(mvpdId: Int) {
        // Assigning only on a change keeps the switchMap from firing again and repeating the
        // repository lookup for the same id.
        if (_mvpdId.value == null || _mvpdId.value != mvpdId) {
            _mvpdId.value = mvpdId
        }
    }

}
