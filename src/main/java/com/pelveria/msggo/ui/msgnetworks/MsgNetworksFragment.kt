/*
 * Loads the URL published by MsgNetworksViewModel into the inherited web view. Once the activity
 * is created, the fragment gets that view model from the injected factory and loads each non-empty
 * value it emits.
 */
package com.pelveria.msggo.ui.msgnetworks

import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.WebViewFragment

import javax.inject.Inject

class MsgNetworksFragment : WebViewFragment(null), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var msgnViewModel: MsgNetworksViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        msgnViewModel = ViewModelProvider(this, viewModelFactory).get(MsgNetworksViewModel::class.java)

        // Observing with viewLifecycleOwner ties the subscription to the fragment's view, so it
        // ends when that view is destroyed.
        msgnViewModel.repo.observe(viewLifecycleOwner, Observer { url ->
            if (!TextUtils.isEmpty(url)) {
                loadUrl(url)
            }
        })
    }
}
