/*
 * Runs the app's main screen: a header or a back-arrow toolbar, a bottom tab bar whose tabs swap
 * fragments, a sponsor banner, the selected provider's logo and a Cast button. onCreate builds the
 * layout, reads the profile extra, ties the view model's selected MVPD to the logo and creates a
 * cast state listener. onResume re-reads the login state, rebuilds the tab handlers only when that
 * state has changed, and registers the back-stack and cast listeners that onPause removes. The
 * Cast button shows only when the user is authenticated and cast devices are available, and
 * tracked tab events are flushed in onDestroy.
 */
package com.pelveria.msggo

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.chromecast.ChromecastManager
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.databinding.ActivityMainBinding
import com.pelveria.msggo.managers.DebugManager
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.ui.adobe.WelcomeFragment
import com.pelveria.msggo.ui.common.WebViewFragment
import com.pelveria.msggo.ui.more.MoreFragment
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment
import com.pelveria.msggo.ui.schedule.ScheduleFragment
import com.pelveria.msggo.ui.teams.TeamsFragment
import com.pelveria.msggo.ui.watch.WatchFragment
import com.pelveria.msggo.utils.AdUtils
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.kotlinextensions.download
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import unnamed.ThemeableMediaRouteDialogFactory

/**
 * Implements HasAndroidInjector so that Dagger can inject fragments attached here through
 * dispatchingAndroidInjector.
 */
class MainActivity : AppCompatActivity(), HasAndroidInjector {

    companion object {
        /**
         * Intent extra key; when it is true, the next tab selection made by checkNavigation goes
         * to More, and the authenticated More tab is built with the flag that opens the profile.
         */
        const val EXTRA_SHOW_PROFILE = "EXTRA_SHOW_PROFILE"
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mixpanelManager: MixpanelManager
    @Inject
    lateinit var environmentManager: EnvironmentManager
    @Inject
    lateinit var debugManager: DebugManager
    @Inject
    internal lateinit var chromecastManager: ChromecastManager

    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainViewModel

    /**
     * Cached from PrefUtils.isUserLoggedIn in checkAppBar and read by the cast listener, so it
     * stays false, and the Cast button stays hidden, until checkAppBar first runs on a top-level
     * screen.
     */
    private var isAuthenticated: Boolean = false
    /**
     * Null until the first checkNavigation call, so that first call always installs a tab
     * listener; later calls rebuild only when the login state flips.
     */
    private var prevLoggedInStatus: Boolean? = null
    /**
     * Set from the launching or re-delivered intent; the authenticated More handler uses it once
     * and then resets it to false.
     */
    private var openMyProfile: Boolean = false
    private var toolbarContainer: View? = null
    /**
     * Written only by the cast state listener; it stays false until a state other than
     * NO_DEVICES_AVAILABLE is reported.
     */
    private var areCastDevicesAvailable: Boolean = false
    private var mCastStateListener: CastStateListener? = null
    /**
     * Limits the overlay to one attempt for each activity instance, however often the Cast button
     * becomes visible.
     */
    private var isChromecastIntroductoryOverlayShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every later view access goes through this binding, so it must be assigned before any
        // other step below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        toolbarContainer = binding.toolbarContainer
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            setDisplayHomeAsUpEnabled(true)
        }
        setupDebugDrawer()
        // Only the launching intent is read here; onNewIntent updates the flag for intents
        // delivered later.
        openMyProfile = intent.getBooleanExtra(EXTRA_SHOW_PROFILE, false)

        // Pushing MyProfileFragment adds a back-stack entry, so backStackListener switches the
        // header to the toolbar with the up arrow.
        binding.navProfile.setOnClickListener { NavigationUtils.navigateFragmentAddToBackstack(MyProfileFragment(), this) }

        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        loadSponsorImage()

        // Passing a stored id to the view model feeds selectedMvpd, whose observer below loads the
        // provider logo.
        PrefUtils.getSelectedMvpdId(this)?.let {
            viewModel.setMvpdId(it)
        }

        // show the selected MVPD's logo whenever it changes
        viewModel.selectedMvpd.observe(this, Observer {
            it?.let { mvpd -> loadProviderImage(mvpd) }
        })

        // manage chromecast
        chromecastManager.updateContext(this)
        // Binds the button to the Cast framework; whether it is shown is still decided by
        // setupChromecastButton.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, binding.mediaRouteButton)

        // Only created here; it is added in onResume and removed in onPause, so cast state changes
        // arrive only while the activity is resumed.
        mCastStateListener = CastStateListener { newState ->
            areCastDevicesAvailable = newState != CastState.NO_DEVICES_AVAILABLE
            setupChromecastButton(isAuthenticated, areCastDevicesAvailable)

            // NOT_CONNECTED means devices exist but no session is active, and in that state
            // chromecastManager.resetFirstTimeLoad is called.
            if (newState == CastState.NOT_CONNECTED) {
                chromecastManager.resetFirstTimeLoad()
            }

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the flag changes; no tab is reselected here, so it takes effect the next time the
        // authenticated More handler runs or checkNavigation picks a tab.
        openMyProfile = intent?.run { getBooleanExtra(EXTRA_SHOW_PROFILE, false) } ?: false
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // MsgNetworksFragment hides the whole toolbar container, and attaching any other fragment
        // shows it again.
        toolbarContainer?.visibility = if (fragment is MsgNetworksFragment) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        PrefUtils.getSelectedMvpdId(this)?.let {
            // refresh the selected mvpd so the nav bar image is updated
            viewModel.setMvpdId(it)
        }
        // checkAppBar refreshes isAuthenticated and the header before checkNavigation may select a
        // tab.
        checkAppBar()
        checkNavigation()
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)

        // Resuming does not fire the tab listener, so tracking of the current tab is restarted
        // here for logged-in users only.
        if (isUserLoggedIn()) {
            startTrackingTab(binding.bottomNav.selectedItemId)
        }

        mCastStateListener?.let {
            CastContext.getSharedInstance()?.addCastStateListener(it)
        }
    }

    override fun onPause() {
        super.onPause()
        mCastStateListener?.let {
            CastContext.getSharedInstance()?.removeCastStateListener(it)
        }
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow pops one back-stack entry; the item is still passed on to super.
            android.R.id.home -> supportFragmentManager.popBackStack()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Held in a property so that the same instance added in onResume can be removed in onPause.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        checkAppBar()
    }

    private fun checkAppBar() {
        val isSecondaryFragment = isSecondaryFragment()

        // A secondary screen gets the toolbar with the up arrow; a top-level screen gets the
        // header with the logo, the profile icon and the Cast button gated on login.
        if (isSecondaryFragment) {
            binding.msgHeader.visibility = View.GONE
            binding.toolbar.visibility = View.VISIBLE
        } else {
            // Cleared so that top-level screens put no title in the action bar; on secondary
            // screens the activity's current title is copied over.
            title = ""
            isAuthenticated = PrefUtils.isUserLoggedIn(this)
            binding.msgHeader.visibility = View.VISIBLE
            binding.toolbar.visibility = View.GONE
            // loadProviderImage also toggles this view by externalId, so whichever of the two runs
            // last decides.
            binding.providerLogo.visibility = if (isAuthenticated) View.VISIBLE else View.GONE
            binding.navProfile.visibility = if (isAuthenticated) View.VISIBLE else View.GONE

            setupChromecastButton(isAuthenticated, areCastDevicesAvailable)
        }

        supportActionBar?.title = title
    }

    private fun isSecondaryFragment(): Boolean {
        // Any back-stack entry counts as secondary, for example the MyProfileFragment pushed by
        // the profile icon.
        return supportFragmentManager.backStackEntryCount > 0
    }

    fun checkNavigation() {
        // For example, on a first resume while logged out, null != false installs the
        // unauthenticated handlers and selects Watch, which shows WelcomeFragment; after a login,
        // false != true rebuilds with the authenticated handlers.
        if (prevLoggedInStatus != isUserLoggedIn()) {
            prevLoggedInStatus = isUserLoggedIn()

            if (prevLoggedInStatus == true) {
                setupAuthenticatedNavigation()
            } else {
                setupUnauthenticatedNavigation()
            }

            // Setting selectedItemId fires the listener installed just above, so the listener must
            // be set first; that listener clears any back stack and shows the tab's fragment.
            binding.bottomNav.selectedItemId = if (openMyProfile) R.id.moreFragment else R.id.watchFragment
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    private fun setupAuthenticatedNavigation() {
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            if (isSecondaryFragment()) {
                // Drops pushed screens so that the new tab replaces a top-level screen and
                // backStackListener brings the header back.
                NavigationUtils.clearBackStack(this)
            }

            item.isChecked = true

            when (item.itemId) {
                R.id.moreFragment -> {
                    NavigationUtils.navigateFragmentWithReplace(
                        MoreFragment.newInstance(openMyProfile),
                        this
                    )
                    // Consumed here so that later visits to More do not reopen the profile.
                    openMyProfile = false
                }
                R.id.msgNetworksFragment -> NavigationUtils.navigateFragmentWithReplace(
                    MsgNetworksFragment(),
                    this
                )
                R.id.scheduleFragment -> NavigationUtils.navigateFragmentWithReplace(
                    ScheduleFragment(),
                    this
                )
                R.id.teamsFragment -> NavigationUtils.navigateFragmentWithReplace(
                    TeamsFragment(),
                    this
                )
                R.id.watchFragment -> NavigationUtils.navigateFragmentWithReplace(
                    WatchFragment(),
                    this
                )
            }

            // Only the authenticated handler tracks tabs; the unauthenticated one never calls
            // startTrackingTab.
            startTrackingTab(item.itemId)

            return@setOnNavigationItemSelectedListener true
        }
    }

    private fun setupUnauthenticatedNavigation() {
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            if (isSecondaryFragment()) {
                NavigationUtils.clearBackStack(this)
            }

            item.isChecked = true

            // While logged out, Schedule, Teams and Watch all show WelcomeFragment, while More and
            // Msg Networks keep their own screens.
            when (item.itemId) {
                // go to more
                R.id.moreFragment -> NavigationUtils.navigateFragmentWithReplace(
                    MoreFragment.newInstance(),
                    this
                )
                // go to Msg Networks
                R.id.msgNetworksFragment -> NavigationUtils.navigateFragmentWithReplace(
                    MsgNetworksFragment(), this
                )
                // go to welcome
                R.id.scheduleFragment -> NavigationUtils.navigateFragmentWithReplace(
                    WelcomeFragment(), this
                )
                // go to welcome
                R.id.teamsFragment -> NavigationUtils.navigateFragmentWithReplace(
                    WelcomeFragment(), this
                )
                // go to welcome
                R.id.watchFragment -> NavigationUtils.navigateFragmentWithReplace(
                    WelcomeFragment(), this
                )
            }

            return@setOnNavigationItemSelectedListener true
        }
    }

    private fun setupDebugDrawer() {
        // Keeps the drawer closed and blocks swipe-open; nothing in this class unlocks it.
        binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun isUserLoggedIn(): Boolean {
        // Here login means a non-empty stored MVPD name, while checkAppBar asks
        // PrefUtils.isUserLoggedIn instead.
        return PrefUtils.getSelectedMvpdName(this).isNotEmpty()
    }

    override fun onBackPressed() {
        // if there is a webview preset that can go back, intercept the back button command
        val frag = NavigationUtils.getCurrentFragment(this)
        // A web view with back history consumes the back press before the fragment back stack
        // does.
        if (frag is WebViewFragment && frag.canGoBack()) {
            frag.goBack()
        } else {
            // standard navigation
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Sends queued tracking events before the activity goes away.
        mixpanelManager.flush()

        super.onDestroy()
    }

    private fun loadProviderImage(mvpd: Config.Mvpd) {
        // An empty externalId hides the logo and skips the download and the click handler.
        binding.providerLogo.visibility = if (mvpd.externalId.isNotEmpty()) View.VISIBLE else View.GONE

        if (mvpd.externalId.isEmpty()) {
            return
        }

        // figure out the action bar size for image download
        val ta = obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val size = ta.getDimensionPixelSizeOrThrow(0)
        ta.recycle()

        binding.providerLogo.apply {
            // The requested image size equals the action bar height; a null URL leaves the current
            // image in place.
            viewModel.getCloudinaryUrl(mvpd.externalId, size)?.let { download(it) }
            contentDescription = mvpd.name
            setOnClickListener {
                // A null or empty urlAndroid makes the logo click do nothing.
                mvpd.urlAndroid?.let {
                    if (it.isNotEmpty()) {
                        NavigationUtils.navigateToUrl(this@MainActivity, it)
                    }
                }
            }
        }
    }

    private fun loadSponsorImage() {
        // Adds the page and position targeting keys to the common ad request bundle.
        val params = AdUtils.createAdRequestBundle(applicationContext).apply {
            putString("s1", "homepage")
            putString("pos", "navsponsor")
        }

        val url = environmentManager.getAdUnitIdUrl(this, "homepage", null)

        // The debug manager's staging switch marks the request as a test request.
        if (debugManager.isGoogleAdsStagingEnabled) {
            params.putString("test", "on")
        }

        AdUtils.loadBanner(binding.presentedByAd, url, params)
    }

    private fun startTrackingTab(tabId: Int) {
        // Maps the tab id to its title string; any id not listed tracks nothing.
        val titleRes: Int? = when (tabId) {
            R.id.watchFragment -> R.string.title_watch
            R.id.teamsFragment -> R.string.title_teams
            R.id.msgNetworksFragment -> R.string.title_msg_networks
            R.id.moreFragment -> R.string.title_more
            R.id.scheduleFragment -> R.string.title_schedule
            else -> null
        }

        titleRes?.let {
            mixpanelManager.startTrackingTab(getString(it))
        }
    }

    private fun setupChromecastButton(isAuthenticated: Boolean, areCastDevicesAvailable: Boolean) {
        // The button shows only when both conditions hold, for example authenticated but with
        // NO_DEVICES_AVAILABLE gives GONE.
        binding.mediaRouteButton.visibility = if (isAuthenticated && areCastDevicesAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Each time the button becomes visible the overlay is attempted, and
        // showChromecastIntroductoryOverlay's flag stops repeats.
        if (binding.mediaRouteButton.visibility == View.VISIBLE) {
            showChromecastIntroductoryOverlay()
        }

        // The dialog factory is set again on every call, whether the button is visible or not.
        binding.mediaRouteButton.setDialogFactory(ThemeableMediaRouteDialogFactory())
    }

    private fun showChromecastIntroductoryOverlay() {
        if (isChromecastIntroductoryOverlayShown) {
            return
        }

        isChromecastIntroductoryOverlayShown = true
        // Anchored on the route button, so it relies on the visibility check above having made the
        // button VISIBLE.
        IntroductoryOverlay.Builder(
            this, binding.mediaRouteButton
        )
            .setTitleText(getString(R.string.cast_intro_overlay_text))
            .setSingleTime()
            .build()
            .show()
    }
}
