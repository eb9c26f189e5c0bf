/*
 * Builds the sign-in welcome screen. onCreateView inflates the binding, gets WelcomeViewModel
 * through the injected factory and makes the sign-in button start OnboardingLoadingActivity.
 * onActivityCreated then observes the view model's sign-in copy and four page URLs. Each URL value
 * sets its link's click listener, so a tap opens a WebViewFragment for that URL and adds it to the
 * back stack. welcomeViewModel is assigned in onCreateView, so it must run before
 * onActivityCreated reads that lateinit field.
 */
package com.pelveria.msggo.ui.adobe

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.databinding.FragmentHomeSignInBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.WebViewFragment
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject

/**
 * Welcome screen with a sign-in button and links to the privacy, terms, about and FAQ pages.
 */
class WelcomeFragment : Fragment(), Injectable {

    @Inject
    lateinit var sharedPrefDatabase: SharedPrefDatabase

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var welcomeViewModel: WelcomeViewModel
    var binding by autoCleared<FragmentHomeSignInBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dataBinding = FragmentHomeSignInBinding.inflate(inflater, container, false)
        // Scoping the provider to this fragment makes it return the same WelcomeViewModel instance
        // for as long as the fragment's ViewModelStore lives, including across configuration
        // changes.
        welcomeViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(WelcomeViewModel::class.java)
        dataBinding.buttonSignIn.setOnClickListener{
            startActivity(
                Intent(
                    activity,
                    OnboardingLoadingActivity::class.java
                )
            )
        }
        // The binding is stored only after the click listener is in place, and root comes from the
        // stored property, not from the local.
        binding = dataBinding
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner means these callbacks stop when the fragment's view is
        // destroyed, so they touch only a live binding.
        welcomeViewModel.loginCopyText.observe(viewLifecycleOwner, Observer {
            binding.textViewSignInMessage.setText(it)
        })
        // Until the first URL arrives, this code sets no listener on the link. A later URL
        // replaces the previous listener, so a tap always uses the latest value.
        welcomeViewModel.privacyPolicyUrl.observe(viewLifecycleOwner, Observer { privacyPolicyUrl ->
            binding.textPrivacyLink.setOnClickListener {
                val webViewFragment = WebViewFragment(privacyPolicyUrl)
                // The cast requires an AppCompatActivity host; any other host, or no host, throws
                // here when the link is tapped.
                NavigationUtils.navigateFragmentAddToBackstack(
                    webViewFragment,
                    activity as AppCompatActivity
                )
            }
        })
        // Same pattern as the privacy link, for the terms page.
        welcomeViewModel.termsOfUseUrl.observe(viewLifecycleOwner, Observer { termsOfUseUrl ->
            binding.textTermsLink.setOnClickListener {
                val webViewFragment = WebViewFragment(termsOfUseUrl)
                NavigationUtils.navigateFragmentAddToBackstack(
                    webViewFragment,
                    activity as AppCompatActivity
                )
            }
        })
        // Same pattern as the privacy link, for the about page.
        welcomeViewModel.aboutUrl.observe(viewLifecycleOwner, Observer { aboutUrl ->
            binding.textAboutLink.setOnClickListener {
                val webViewFragment = WebViewFragment(aboutUrl)
                NavigationUtils.navigateFragmentAddToBackstack(
                    webViewFragment,
                    activity as AppCompatActivity
                )
            }
        })
        // Same pattern as the privacy link, for the FAQ page.
        welcomeViewModel.faqsUrl.observe(viewLifecycleOwner, Observer { faqsUrl ->
            binding.textFaqsLink.setOnClickListener {
                val webViewFragment = WebViewFragment(faqsUrl)
                NavigationUtils.navigateFragmentAddToBackstack(
                    webViewFragment,
                    activity as AppCompatActivity
                )
            }
        })
    }
}
