/*
 * Shows a notification screen for the single provider passed in at construction. onCreateView
 * inflates the binding and wires the allow button, which hands that provider to
 * PushUtils.getReminderMvpd and then closes the host activity. onActivityCreated then builds the
 * view model and fills the bottom text from its LiveData. The binding is held through autoCleared.
 */
package com.pelveria.msggo.ui.adobe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.databinding.FragmentMvpdNotificationBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.BaseBusActivity
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject

class MvpdNotificationFragment(private val mvpd: Config.Mvpd?) : Fragment(), Injectable {

    private lateinit var mvpdNotificationViewModel : MvpdNotificationViewModel

    var binding by autoCleared<FragmentMvpdNotificationBinding>()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val dataBinding = FragmentMvpdNotificationBinding.inflate(inflater, container, false)
        binding = dataBinding
        setHasOptionsMenu(true)

        binding.buttonTapToAllow.setOnClickListener {

            // mvpd may be null, and it is passed on as is.
            PushUtils.getReminderMvpd(mvpd)

            // finish activity here
            (activity as BaseBusActivity).finish()

        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModelFactory must already be injected, or reading the lateinit throws
        // UninitializedPropertyAccessException.
        mvpdNotificationViewModel = ViewModelProvider(this, viewModelFactory)
            .get(MvpdNotificationViewModel::class.java)

        mvpdNotificationViewModel.bottomText.observe(viewLifecycleOwner) {
            binding.textBottom.text = it
        }
    }
}
