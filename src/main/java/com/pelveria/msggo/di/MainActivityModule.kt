/*
 * Registers each listed activity with dagger.android, generating one subcomponent per activity as
 * a child of AppComponent, so every app singleton is reachable from it. Activities whose method
 * lists FragmentBuildersModule also carry the fragment injectors. The splash, provider, welcome,
 * loading, permissions and notifications activities do not.
 */
package com.pelveria.msggo.di

import com.pelveria.msggo.MainActivity
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity
import com.pelveria.msggo.ui.adobe.OnboardingLoadingActivity
import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity
import com.pelveria.msggo.ui.adobe.WelcomeActivity
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity
import com.pelveria.msggo.ui.notifications.NotificationsActivity
import com.pelveria.msggo.ui.splash.SplashActivity
import com.pelveria.msggo.ui.video.VideoActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainActivityModule {

    @ContributesAndroidInjector
    abstract fun contributeSplashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun contributeAdobeProviderActivity(): AdobePassProviderActivity

    @ContributesAndroidInjector
    abstract fun contributeAdobeWelcomeActivity(): WelcomeActivity

    @ContributesAndroidInjector
    abstract fun contributeAdobeLoadingAcitvity(): OnboardingLoadingActivity

    /**
     * Fragments hosted here resolve their injectors through this activity's subcomponent, which is
     * why FragmentBuildersModule is listed.
     */
    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun contributePermissionsActivity(): StartupPermissionsActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    abstract fun contributeInactiveProviderActivity(): InactiveProviderActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    abstract fun contributeVideoActivity(): VideoActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    abstract fun contributeMyProfileActivity(): MyProfileActivity

    /**
     * This method lists no fragment module, so no fragment from FragmentBuildersModule has an
     * injector while hosted by this activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeNotificationsActivity(): NotificationsActivity

}
