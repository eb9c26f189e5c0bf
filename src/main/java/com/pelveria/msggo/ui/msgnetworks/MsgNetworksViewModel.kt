/*
 * Builds the URL string the fragment above loads by taking each value of the configured endpoint
 * and appending three fixed tracking query parameters.
 */
package com.pelveria.msggo.ui.msgnetworks

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.utils.kotlinextensions.map

import javax.inject.Inject

class MsgNetworksViewModel @Inject constructor(
    configRepository: ConfigRepository): ViewModel() {

    // Endpoint URL with tracking parameters appended
    val repo: LiveData<String> = configRepository.msgnEndpoint.map { uriString ->
        return@map Uri.Builder().encodedPath(uriString)
            .appendQueryParameter("utm_source", "MSGGoAndroid")
            .appendQueryParameter("utm_medium", "MSGGoAndroid")
            .appendQueryParameter("utm_campaign", "MSGGo")
            .build()
    }.map { it.toString() }
}
