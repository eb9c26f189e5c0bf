/*
 * Shows the inactive providers supplied by InactiveProviderViewModel in a divided list, along with
 * a message from the same view model. Picking a provider marks it for a reminder through PushUtils
 * and pushes an MvpdNotificationFragment onto the back stack. The up button pops that fragment, or
 * finishes the activity when nothing is stacked. The activity also acts as a HasAndroidInjector so
 * its fragments can be injected through dispatchingAndroidInjector.
 */
package com.pelveria.msggo.ui.adobe

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveria.msggo.R
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.databinding.ActivityProviderNotificationBinding
import com.pelveria.msggo.ui.common.BaseBusActivity
import com.pelveria.msggo.utils.PushUtils
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import timber.log.Timber
import javax.inject.Inject

class InactiveProviderActivity : BaseBusActivity(),
        MvpdInactiveAdapter.MvpdClickInterface,
        HasAndroidInjector {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var mvpdAdapter: MvpdInactiveAdapter
    private lateinit var binding: ActivityProviderNotificationBinding

    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the activity open when the user taps outside it, such as when it is shown in a
        // dialog-style window.
        setFinishOnTouchOutside(false)
        title = getString(R.string.sign_in)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_provider_notification)
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(InactiveProviderViewModel::class.java)

        mvpdAdapter = MvpdInactiveAdapter(this)
        binding.providerList.adapter = mvpdAdapter
        binding.providerList.layoutManager = LinearLayoutManager(this)

        val dividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        // If the drawable is null, the decoration keeps its default divider.
        getDrawable(R.drawable.mvpd_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }

        binding.providerList.addItemDecoration(dividerItemDecoration)

        // Emissions without data, for example while loading or after an error, leave the current
        // list unchanged.
        viewModel.inactiveMvpds.observe(this, Observer { resource: Resource<List<Config.Mvpd>> ->
            resource.data?.let {
                mvpdAdapter.setMvpdItems(it)
            }
        })

        viewModel.topText.observe(this) {
            binding.message.text = it
        }
    }

    /**
     * The selection may be null; it is logged and passed on as is to PushUtils and to the
     * fragment.
     */
    override fun onMvpdItemSelected(mvpdSelected: Config.Mvpd?) {
        Timber.d("Selected %s", mvpdSelected?.name)
        PushUtils.setReminderMvpd(mvpdSelected, true)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Replaces whatever is in R.id.container, and the back stack entry lets back or up return
        // to the list.
        fragmentTransaction.replace(
                R.id.container, MvpdNotificationFragment(
                mvpdSelected))
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // popBackStackImmediate returns false when no fragment transaction is stacked, so up
            // then closes the activity; either way the event is consumed.
            if (!supportFragmentManager.popBackStackImmediate()) {
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
