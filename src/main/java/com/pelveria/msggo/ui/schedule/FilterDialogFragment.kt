/*
 * Shows a full-screen dialog with a transparent background that lists the teams of the current
 * zone, so the user can pick one as the schedule filter. onCreateView wires the RecyclerView to an
 * adapter that lives as long as the fragment. onActivityCreated then creates the view model, sets
 * its zone and observes its teams. Each team list that arrives is turned into row models and
 * pushed to the adapter. Picking a row saves the team name, sends FILTER_REQUEST_CODE with
 * RESULT_OK to the target fragment and dismisses. The back arrow sends the same result without
 * saving anything.
 */
package com.pelveria.msggo.ui.schedule

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelveria.msggo.R
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.databinding.FragmentFilterBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject

class FilterDialogFragment : DialogFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    var binding by autoCleared<FragmentFilterBinding>()
    /**
     * Created once per fragment instance, so every new view's RecyclerView is attached to this
     * same adapter.
     */
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()
    private lateinit var filterViewModel: FilterViewModel

    override fun onStart() {
        super.onStart()
        // Runs after the dialog has been created, so its window exists here. The matching calls in
        // onCreateView do nothing if the dialog or its window is still null at that point.
        dialog?.window?.let {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            it.setLayout(width, height)
            it.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding = FragmentFilterBinding.inflate(inflater, container, false)
        binding.filterRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.filterRecyclerView.adapter = dynamicRecyclerAdapter
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.title = resources.getString(R.string.filter)
        // Sends the same result as picking a team, so the target cannot tell a plain close from a
        // selection.
        binding.toolbar.setNavigationOnClickListener {
            // 1001 is the filter request code expected by the target fragment
            targetFragment?.onActivityResult(
                ScheduleChildFragment.FILTER_REQUEST_CODE,
                Activity.RESULT_OK,
                null
            )
            this@FilterDialogFragment.dismiss()
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        filterViewModel =
                ViewModelProvider(this, viewModelFactory).get(FilterViewModel::class.java)
        // Must be set before observing, because observing runs the view model's switchMap, which
        // reads the lateinit zone.
        filterViewModel.zone = PrefUtils.getZone(activity)
        filterViewModel.teamsResource.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole list. Null data or null teams give an empty list.
            dynamicRecyclerAdapter.pushImmutableList(
                    filterViewModel.provideTeamAlertModelsFromResult(it.data?.teams) {
                        teamClicked(it)
                    })
        })
    }

    private fun teamClicked(team: Team) {
        // Saves the name before the target is notified, so the new filter is already stored when
        // the result arrives. A team with a null name throws here.
        filterViewModel.setFilterTeamName(team.name!!)
        targetFragment?.onActivityResult(ScheduleChildFragment.FILTER_REQUEST_CODE, Activity.RESULT_OK, null)
        this@FilterDialogFragment.dismiss()
    }
}
