/*
 * Shows a three-column grid of teams for choosing alerts, then reports back to the caller.
 * onCreate wires up the grid and the allow button. onResume sets the view model's zone from
 * preferences and re-observes its team list, feeding each result through prepareTeams into the
 * adapter. The allow button and the skip menu item both end the screen through finishWithResult.
 */
package com.pelveria.msggo.ui.notifications

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.ActivityNotificationsBinding
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter

import dagger.android.AndroidInjection

import javax.inject.Inject

class NotificationsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first use, after onCreate has injected viewModelFactory; reading it earlier would
     * fail on the uninitialized lateinit.
     */
    private val notificationsViewModel: NotificationsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)
    }

    private val dynamicRecyclerAdapter: DynamicRecyclerAdapter = DynamicRecyclerAdapter()

    private lateinit var binding: ActivityNotificationsBinding

    private var userHasProfile: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting ahead of super.onCreate sets viewModelFactory before anything else in this
        // activity can read it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        title = getString(R.string.sign_in)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        userHasProfile = intent.getBooleanExtra(EXTRA_HAS_PROFILE, false)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications)

        val recycler: RecyclerView = binding.notificationsRecycler
        val mLayoutManager = GridLayoutManager(recycler.context, 3, GridLayoutManager.VERTICAL, false)
        recycler.layoutManager = mLayoutManager
        recycler.adapter = dynamicRecyclerAdapter

        binding.notificationsAllowButton.setOnClickListener {
            notificationsViewModel.onSubmitTeams()
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        // zone must be set before teamsResource is observed, because its switchMap reads this
        // lateinit when a non-empty endpoint arrives.
        notificationsViewModel.zone = PrefUtils.getZone(this)
        // Dropping earlier observers stops each resume from adding another observer that would
        // push the list again.
        notificationsViewModel.teamsResource.removeObservers(this)
        notificationsViewModel.teamsResource.observe(this, Observer {
            dynamicRecyclerAdapter.pushImmutableList(notificationsViewModel.prepareTeams(it.data?.teams))
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.skip_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_skip -> {
                finishWithResult()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun finishWithResult() {
        // The caller gets RESULT_OK only when the launch intent said the user has a profile;
        // otherwise it gets RESULT_CANCELED, whether the user allowed or skipped.
        setResult(if (userHasProfile) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        const val EXTRA_HAS_PROFILE = "extra_has_profile"
    }
}
