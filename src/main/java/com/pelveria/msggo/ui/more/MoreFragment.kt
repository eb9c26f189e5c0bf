/*
 * Shows a vertical menu list built from two LiveData streams in MoreViewModel: a config object
 * that holds web links and the feedback email, and a separate list of external links. Each
 * observer rebuilds the whole list through createOptionsList and hands it to the adapter. Rows for
 * the profile, alerts center and sign-out appear only for logged-in users. Tapping a row opens a
 * web page or a fragment on the back stack, or starts an email chooser. Observers are registered
 * in onActivityCreated, after onCreateView has already attached the adapter.
 */
package com.pelveria.msggo.ui.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveria.msggo.BuildConfig
import com.pelveria.msggo.R
import com.pelveria.msggo.adobe.AdobePassManager
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.databinding.FragmentMoreBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment
import com.pelveria.msggo.ui.common.WebViewFragment
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment
import com.pelveria.msggo.ui.viewholders.MoreOptionHolder
import com.pelveria.msggo.ui.viewholders.MoreTextViewHolder
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.ToastUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject

class MoreFragment : Fragment(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var adobePassManager: AdobePassManager

    var binding by autoCleared<FragmentMoreBinding>()
    /**
     * Created once per fragment instance and reattached to each new RecyclerView in onCreateView.
     */
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()

    /**
     * Cached from the observers so rebuilds and row taps read the latest values; while null, no
     * external-link rows are added.
     */
    private var externalLinks: List<Config.ExternalLink>? = null
    /**
     * Null until the first `more` emission, and until then tapping Feedback does nothing.
     */
    private var feedbackEmail: Config.FeedbackEmail? = null

    private lateinit var moreViewModel: MoreViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentMoreBinding.inflate(inflater, container,false)
        binding.moreRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.moreRecyclerView.adapter = dynamicRecyclerAdapter
        return this.binding.root
    }

    private fun startWebView(url: String?) {
        val fragment = WebViewFragment(url)
        // Assumes the host activity is an AppCompatActivity; any other host throws
        // ClassCastException here.
        NavigationUtils.navigateFragmentAddToBackstack(fragment, activity as AppCompatActivity)
    }

    private fun sendFeedback() {
        feedbackEmail?.let {
            val feedbackBody = getFeedbackBody(it.emailBody)
            val intent: Intent = createFeedbackIntent(it.emailTo, it.emailSubject, feedbackBody)

            // Without an email app the chooser cannot resolve, so the exception is turned into a
            // short toast instead of a crash.
            try {
                startActivity(
                    Intent.createChooser(
                        intent,
                        getString(R.string.more_feedback_application_chooser_title)
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                ToastUtils.toast(
                    context,
                    getString(R.string.more_feedback_application_not_found_error_message),
                    Toast.LENGTH_SHORT
                )
            }
        }

    }

    private fun createFeedbackIntent(
        email: String,
        subject: String,
        body: String
    ): Intent {
        // ACTION_SENDTO with a bare mailto: URI narrows the targets to email apps; the recipient
        // goes in EXTRA_EMAIL, which takes an array.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        return intent
    }

    private fun getFeedbackBody(emailBody: String?): String {
        // For body "Hi", release "14" and version "2.1" this yields "Hi", three newlines, "Android
        // 14", a newline, then app_version formatted with "2.1"; a null body leaves the text
        // starting with the three newlines.
        return "${emailBody ?: ""}\n\n\n" + "Android ${Build.VERSION.RELEASE}" + "\n" + getString(
            R.string.app_version,
            BuildConfig.VERSION_NAME
        )
    }

    private fun navigateTo(fragment: Fragment){
        NavigationUtils.navigateFragmentAddToBackstack(fragment, context as AppCompatActivity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model and its LiveData survive view
        // recreation.
        moreViewModel = ViewModelProvider(this, viewModelFactory).get(MoreViewModel::class.java)
        // Links that arrive after `more` rebuild the list with the `more` already shown.
        moreViewModel.externalLinks.observe(viewLifecycleOwner, Observer {
            externalLinks = it
            // If `more` has not arrived yet there is nothing to rebuild; the later `more` emission
            // picks up the cached links.
            moreViewModel.more.value?.let { createOptionsList(it) }
        })
        moreViewModel.more.observe(viewLifecycleOwner, Observer {
            // Stored before the rebuild so the Feedback row created next uses this email.
            feedbackEmail= it.feedbackEmail
            createOptionsList(it)
        })

        // A missing flag or null arguments both mean no navigation.
        arguments?.getBoolean(EXTRA_SHOW_PROFILE, false)?.let {
            if (it) {
                NavigationUtils.navigateFragmentAddToBackstack(MyProfileFragment(), activity as AppCompatActivity)
                // Only open the profile once
                arguments?.putBoolean(EXTRA_SHOW_PROFILE, false)
            }
        }
    }

    /**
     * Row order is profile and alerts center (logged in), config web links, external links,
     * feedback, then sign out (logged in). The list is built from scratch on every call, so login
     * state is re-read at each rebuild; with no context both login-only groups are left out.
     */
    private fun createOptionsList(more: Config.More) {
        val list = mutableListOf<BaseViewHolderModel>()

        context?.let {context ->
            if (PrefUtils.isUserLoggedIn(context)){
                list.addAll(mutableListOf(
                    MoreOptionHolder.Model(
                        getString(R.string.more_my_profile)) {
                        navigateTo(MyProfileFragment())
                    },
                    MoreOptionHolder.Model(
                        getString(R.string.more_alerts_center)) {
                        navigateTo(AlertsCenterFragment())
                    },
                ))
            }

        }


        list.addAll(more.webLinks
            .map { link ->
                MoreTextViewHolder.Model(
                    link.webLinkTitle
                ) { startWebView(link.webLinkUrl) }
            })



        externalLinks?.let {
            list.addAll(it.map { link ->
                MoreTextViewHolder.Model(
                    link.title
                ) { startWebView(link.url) }
            })
        }

        list.add(
            MoreTextViewHolder.Model(
                getString(R.string.more_feedback)) {
                sendFeedback()
            }
        )

        context?.let {context ->
            if (PrefUtils.isUserLoggedIn(context)){
                list.add(
                    MoreOptionHolder.Model(
                        getString(R.string.more_sign_out)) {
                        navigateTo(SettingsSignoutFragment())
                    }
                )
            }
        }

        // Replaces everything the adapter currently shows with this list.
        dynamicRecyclerAdapter.pushImmutableList(list)
    }

    companion object {
        private const val EXTRA_SHOW_PROFILE = "EXTRA_SHOW_PROFILE"

        @JvmStatic
        @JvmOverloads
        fun newInstance(showProfile: Boolean = false) = MoreFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_SHOW_PROFILE, showProfile)
            }
        }
    }
}
