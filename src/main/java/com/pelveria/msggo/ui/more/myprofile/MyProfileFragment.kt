/*
 * Shows the profile screen: teams in a three-column grid and an email address that switches
 * between a display view and an editable field. onActivityCreated sets the zone, then observes
 * teamsResource and pushes row models into the adapter. It also observes the stored email and
 * binds the view model into the layout. The edit button changes view model state, rebinds, and
 * then shows or hides the keyboard based on whether the editable field is now visible.
 */
package com.pelveria.msggo.ui.more.myprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelveria.msggo.databinding.FragmentMyProfileBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import javax.inject.Inject

class MyProfileFragment : Fragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first access, which happens in onActivityCreated, so viewModelFactory must already
     * be injected by then.
     */
    private val myProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[MyProfileViewModel::class.java]
    }
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()
    private lateinit var binding: FragmentMyProfileBinding
    private lateinit var myProfileEmailAddress: TextView
    private lateinit var button: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        // Three items per row, scrolling vertically.
        binding.myProfileRecyclerView.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        binding.myProfileRecyclerView.adapter = dynamicRecyclerAdapter

        myProfileEmailAddress = binding.myProfileEmailAddress

        button = binding.myProfileEditButton

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set before teamsResource is observed, since the view model reads zone once that stream
        // becomes active.
        myProfileViewModel.zone = PrefUtils.getZone(activity)

        myProfileViewModel.teamsResource.observe(viewLifecycleOwner, { teamsResultResource ->
            dynamicRecyclerAdapter.pushImmutableList(
                myProfileViewModel.provideTeamAlertModelsFromResult(teamsResultResource.data?.teams)
            )
        })

        // The emitted value is not used here; each emission only rebinds, so the layout reads
        // whatever the view model currently holds.
        myProfileViewModel.loadEmailAddress().observe(viewLifecycleOwner, { emailAddressFromDiskResult ->
            binding.viewModel = myProfileViewModel
            // Applies the binding right away instead of on the next frame.
            binding.executePendingBindings()
        })

        button.setOnClickListener {
            myProfileViewModel.onButtonClicked()
            // Rebinding right after onButtonClicked brings the editable field's visibility up to
            // date before the check below reads it.
            binding.viewModel = myProfileViewModel
            binding.executePendingBindings()

            val emailAddressEditText = binding.myProfileEmailAddressEditable
            // If the service is missing or of another type, this is null and both keyboard calls
            // are skipped.
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (emailAddressEditText.visibility == View.VISIBLE) {
                emailAddressEditText.requestFocus()
                inputMethodManager?.showSoftInput(emailAddressEditText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                // Otherwise the keyboard is hidden using the editable field's window token.
                inputMethodManager?.hideSoftInputFromWindow(emailAddressEditText.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
            }
        }
    }
}
