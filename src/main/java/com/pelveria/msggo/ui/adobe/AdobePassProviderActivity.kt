/*
 * Shows a sign-in picker of TV providers. The caller passes Adobe's provider list as Base64
 * strings, and the screen decodes them and keeps only those whose id matches an active config
 * entry from the view model. It then adds a final "does not exist" row. Picking a provider with an
 * id returns it to the caller with RESULT_OK, while picking the id-less row cancels and opens
 * InactiveProviderActivity. The list is rebuilt each time the config LiveData emits.
 */
package com.pelveria.msggo.ui.adobe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.adobe.adobepass.accessenabler.models.Mvpd
import com.pelveria.msggo.R
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.databinding.ActivityAdobeProviderBinding
import com.pelveria.msggo.ui.common.BaseBusActivity
import dagger.android.AndroidInjection
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber

class AdobePassProviderActivity : BaseBusActivity(), MvpdActiveAdapter.MvpdClickInterface {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: ActivityAdobeProviderBinding
    private var mvpdAdapter: MvpdActiveAdapter? = null
    private lateinit var serializedAdobeMvpds: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        title = getString(R.string.sign_in)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        // From Adobe's API
        val adobeMvpd = intent.getStringArrayExtra(KEY_MVPD_LIST)
        // createStartIntent puts no extra when no provider serialized, and that missing extra
        // becomes an empty array here, so filtering yields only the final row.
        serializedAdobeMvpds = adobeMvpd ?: arrayOf()

        val model = ViewModelProvider(this, viewModelFactory)[AdobePassProviderViewModel::class.java]

        binding = DataBindingUtil.setContentView(this, R.layout.activity_adobe_provider)

        mvpdAdapter = MvpdActiveAdapter(this)
        binding.mvpdList.adapter = mvpdAdapter
        binding.mvpdList.layoutManager = LinearLayoutManager(this)

        val verticalDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ResourcesCompat.getDrawable(resources, R.drawable.mvpd_divider, null)?.let {
            verticalDecoration.setDrawable(it)
        }
        binding.mvpdList.addItemDecoration(verticalDecoration)

        // Each emission, including one whose data is null, replaces the adapter's whole list.
        model.repo.observe(this) { resource ->
            filterActiveAdobeMvpds(resource.data)
        }
    }

    /**
     * The fallback row appended in filterActiveAdobeMvpds has a null id, so it takes the else
     * branch and never reaches the caller as a result.
     */
    override fun onMvpdItemSelected(mvpdSelected: Mvpd?) {
        if (mvpdSelected?.id != null) {
            val intent = Intent(this, OnboardingLoadingActivity::class.java).apply {
                putExtra(EXTRA_MVPD, mvpdSelected as Serializable)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            startActivity(Intent(this, InactiveProviderActivity::class.java))
            finish()
        }
    }

    /**
     * Output order follows the config list, not Adobe's. With Adobe ids [A, B, C] and config
     * externalIds [C, X, A], the list is [C, A, fallback]. Strings that fail to decode are
     * dropped, a config id listed twice adds its match twice, and a null config list leaves only
     * the fallback row.
     */
    private fun filterActiveAdobeMvpds(configMvpds: List<Config.Mvpd>?) {
        val adobeMvpdObjects = serializedAdobeMvpds.mapNotNull { it.deserializeToMvpd() }
        val filteredAdobeMvpds = mutableListOf<Mvpd>()

        configMvpds?.forEach { configMvpd ->
            adobeMvpdObjects.firstOrNull { adobeMvpd -> adobeMvpd.id == configMvpd.externalId }
                ?.let { foundMvpd ->
                    filteredAdobeMvpds.add(foundMvpd)
                }
        }
        // The fallback row carries the "does not exist" label and a null id, which
        // onMvpdItemSelected treats as no provider chosen.
        filteredAdobeMvpds.add(
            Mvpd(
                null,
                getString(R.string.adobe_provider_dne),
                null,
                null,
                false,
                false,
                false
            )
        )
        mvpdAdapter?.setMvpdItems(filteredAdobeMvpds)
    }

    /**
     * Home, shown as the close icon set in onCreate, only finishes; in every case the method
     * returns super's result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        } else {
            super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val KEY_MVPD_LIST = "mvpds"
        const val EXTRA_MVPD = "mvpd"

        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            mvpds: ArrayList<Mvpd>
        ) {
            val intent = createStartIntent(activity, mvpds)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Each Mvpd is Base64-serialized to fit a string-array extra, and any that fail to
         * serialize are logged and dropped. If none survive, or mvpds is null, no extra is put and
         * the activity sees an empty list.
         */
        private fun createStartIntent(context: Context, mvpds: List<Mvpd>?): Intent {
            val intent = Intent(context, AdobePassProviderActivity::class.java)
            mvpds?.let { mvpdList ->
                mvpdList.mapNotNull {
                    Timber.i("Found active Mvpd: ${it.id}")
                    it.serialize().also { str ->
                        if (str == null) Timber.e("Failed to serialize Mvpd: ${it.id}")
                    }
                }
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        intent.putExtra(KEY_MVPD_LIST, it.toTypedArray())
                    } ?: Timber.e("No active MVPDs found in Adobe's data!")
            }
            return intent
        }
    }
}
