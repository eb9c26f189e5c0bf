/*
 * Shows the sign-out screen for the selected MVPD and runs the Adobe Pass logout. When the view is
 * created, the fragment registers on the Otto bus, builds an off-layout logout WebView from
 * AdobePassManager and wires the sign-out button to a confirmation dialog whose buttons call back
 * into onClick. Confirming calls logoutAndReset and swaps the content for a progress bar. The bus
 * then drives the rest: NavigateToUrlEvent loads URLs into the logout WebView, and an
 * unauthenticated IsAuthenticatedEvent leaves the screen. SettingsViewModel supplies the MVPD logo
 * and link, and the bus registration lasts until onDestroy.
 */
package com.pelveria.msggo.ui.adobe

import android.app.AlertDialog
import android.content.Intent
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.R
import com.pelveria.msggo.adobe.AdobePassManager
import com.pelveria.msggo.databinding.FragmentSettingsSignoutBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.events.AdobePassEvents
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinaryFullSize
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import javax.inject.Inject

class SettingsSignoutFragment : Fragment(), Injectable, DialogInterface.OnClickListener {

    var binding by autoCleared<FragmentSettingsSignoutBinding>()

    private lateinit var settingsViewModel: SettingsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var adobePassManager: AdobePassManager

    @Inject
    lateinit var bus: Bus

    private lateinit var signoutButton: Button
    private lateinit var mvpdImage: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var headerText: TextView

    private lateinit var adobeWebView: WebView

    /**
     * Keeps register and unregister paired, because onCreateView can run again for a new view
     * while the fragment lives on until onDestroy.
     */
    private var isRegisteredToBus = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registering here, not in onCreate, means events only arrive once the views they touch
        // exist; the flag stops a recreated view from registering twice.
        registerToBus()
        val binding = FragmentSettingsSignoutBinding.inflate(inflater, container, false)
        this.binding = binding
        signoutButton = binding.signoutButton
        // The fragment itself is the listener for both dialog buttons, so the user's choice is
        // handled in onClick.
        signoutButton.setOnClickListener {
            val alert = AlertDialog.Builder(activity!!)
                .setMessage(R.string.settings_sign_out_dialog_message)
                .setTitle(R.string.settings_sign_out_dialog_title)
            alert.setNegativeButton(android.R.string.cancel, this)
                .setPositiveButton(android.R.string.ok, this)
                .show()
        }
        mvpdImage = binding.mvpdImage
        progressBar = binding.progressBar
        headerText = binding.textSignOutHeader
        // This WebView is not added to the layout; it only loads the URLs that arrive through
        // onAdobePassNavigateToUrlEvent.
        adobeWebView = adobePassManager.newLogoutWebViewInstance(context)
        adobePassManager.initialize()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        settingsViewModel = ViewModelProvider(this, viewModelFactory).get(
            SettingsViewModel::class.java
        )
        // Must run before the two getters below, because the view model reads the id when each
        // getter is called.
        settingsViewModel.setMvpdId(PrefUtils.getSelectedMvpdId(activity))
        settingsViewModel.getImageUrl().observe(viewLifecycleOwner, { imageUrl: String? ->
            // null when no MVPD row matches (AbsentLiveData)
            if (!imageUrl.isNullOrEmpty()) {
                mvpdImage.loadWithCloudinaryFullSize(imageUrl)
            }
        })
        settingsViewModel.getNavigationUrl().observe(viewLifecycleOwner, { url: String? ->
            if (!url.isNullOrEmpty()) {
                // The logo becomes clickable only after a non-empty link arrives, and the
                // resolveActivity check skips the launch when no app can handle the URI, since
                // startActivity would otherwise throw.
                mvpdImage.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity?.let { activity ->
                        activity.packageManager?.let { packageManager ->
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as MainActivity?)!!.checkNavigation()
        unregisterFromBus()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the two buttons set on the dialog are handled; any other value is ignored.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                dialog?.dismiss()
                doSignOut()
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                dialog?.dismiss()
            }
        }
    }

    private fun doSignOut() {
        adobePassManager.logoutAndReset(activity)
        // The screen stays in this loading state until an IsAuthenticatedEvent reporting false
        // sends the user back.
        signoutButton.visibility = View.GONE
        headerText.visibility = View.GONE
        mvpdImage.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    @Subscribe
    fun onAdobePassNavigateToUrlEvent(event: AdobePassEvents.NavigateToUrlEvent) {
        adobeWebView.loadUrl(event.url)
    }

    @Subscribe
    fun onAdobePassEventsIsAuthenticatedEvent(event: AdobePassEvents.IsAuthenticatedEvent) {
        // A true result leaves the screen unchanged.
        if (!event.isAuthenticated) {
            activity?.onBackPressed()
        }
    }

    private fun registerToBus() {
        if (!isRegisteredToBus) {
            bus.register(this)
            isRegisteredToBus = true
        }
    }

    private fun unregisterFromBus() {
        if (isRegisteredToBus) {
            bus.unregister(this)
            isRegisteredToBus = false
        }
    }

}
