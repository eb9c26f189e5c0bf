/*
 * Shows a vertical list of alert rows, one per team loaded for the zone saved in preferences, plus
 * a button that opens the profile screen. onCreateView inflates the layout and attaches the
 * adapter. onActivityCreated then gets the view model, gives it the zone and observes
 * teamsResource. Each emitted result is turned into row models and pushed into the adapter.
 */
package com.pelveria.msggo.ui.more.alertscenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelveria.msggo.databinding.FragmentAlertsCenterBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import javax.inject.Inject

class AlertsCenterFragment : Fragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: FragmentAlertsCenterBinding
    private lateinit var alertsCenterViewModel: AlertsCenterViewModel
    /**
     * Created once per fragment instance and attached again to each new view in onCreateView.
     */
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAlertsCenterBinding.inflate(inflater, container, false)
        binding.alertsCenterRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.alertsCenterRecyclerView.adapter = dynamicRecyclerAdapter

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        alertsCenterViewModel = ViewModelProvider(this, viewModelFactory)[AlertsCenterViewModel::class.java]

        // Must come before the observe call below, because the view model reads zone when the
        // endpoint emits, and that only happens once teamsResource has an observer.
        alertsCenterViewModel.zone = PrefUtils.getZone(activity)

        // A result with null data or no teams turns into an empty list, which clears the rows.
        alertsCenterViewModel.teamsResource.observe(viewLifecycleOwner, { teamsResultResource ->
            dynamicRecyclerAdapter.pushImmutableList(
                alertsCenterViewModel.provideAlertCenterHolderModels(teamsResultResource.data?.teams)
            )
        })

        binding.alertsCenterGetMoreButton.setOnClickListener {
            // The cast requires the hosting context to be an AppCompatActivity, otherwise it
            // throws ClassCastException.
            NavigationUtils.navigateFragmentAddToBackstack(MyProfileFragment(), context as AppCompatActivity)
        }
    }
}
