/*
 * Maps each navigable page to two Composable hooks: getVM resolves the page's view model through
 * Koin, and BuildUI draws the page from a view model widened to
 * NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>. Each page is a data object in
 * this sealed hierarchy, so a `when` over ScreenContextDefinition can be exhaustive and each page
 * exists exactly once. BuildUI narrows its argument again with cast, so the object handed to a
 * page's BuildUI must be an instance of the type that the same page's getVM returns. Per-page
 * flags (navigationBarVisible, hasEmbeddedPlayer, shouldAutoRequestFocus) let a caller adjust
 * chrome and focus without knowing the concrete page.
 */
package com.velnevan.msgplustv.common.navigation

import androidx.compose.runtime.Composable
import org.koin.androidx.compose.koinViewModel
import app.accountdeletion.AccountDeletionViewModel
import app.accountdeletion2.AccountDeletionScreen
import app.collectiondetails.CollectionDetailsViewModel
import app.collectiondetails2.CollectionDetailsScreen
import rgh.connecttve.ConnectTVEViewModel
import app.signin.DebugViewModel
import app.welvirix.WelviRixViewModel
import app.details2.DetailsViewModel
import app.tvdetails.renderDetails as TvDetailsScreen
import rgh.home.HomeViewModel
import rgh.page.PageScreen
import app.language2.LanguageViewModel
import app.ui.location.Screen as LocationScreen
import app.legal2.LegalViewModel
import app.migration.MigrationViewModel
import migration.showMigration
import app.resetpassword.ResetPasswordViewModel
import app.migration.ui2.ResetPasswordContent as ResetPasswordScreen
import resetpassword.ResetPasswordSuccessViewModel
import app.resetpasswordsuccess2.ResetPasswordSuccessScreen
import app.schedule.ScheduleViewModel
import app.schedule.ui.ScheduleRoute
import rgh.seeall.SeeAllViewModel
import rgh.seeall2.SeeAllScreen
import app.settings.SettingsViewModel
import app.settings2.SettingsScreen
import rgh.signin.SignInViewModel
import app.signin.ui.SignInScreen
import app.signup.SignUpViewModel
import app.splash.SplashViewModel
import app.sponsor.SponsorScreen
import app.subscription.selection.SubscriptionPackageSelectionViewModel
import app.subscription.ui.SubscriptionPackageSelectionScreen
import app.home.TeamsViewModel
import app.teams2.TeamsScreen
import app.mirorel.MiroRelViewModel
import app.teamselector.MiroRelScreen
import app.qrscreen.QrScreen
import app.lordelix.LordeLixViewModel
import app.update.UpdateViewModel
import app.update3.UpdateScreen.UpdateScreenContent as UpdateScreen
import app.channel.ui.WatchLiveViewModel
import app.calralio.WatchLiveScreen
import app.login.LoginViewModel
import app.welcome.WelcomeScreen
import app.navigation.ScreenState
import app.navigation.NavigationAwareViewModel
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.model.navigation.ScreenEvent

/**
 * Screen context definitions.
 *
 * Each screen context represents a distinct page that can be navigated to;
 * it resolves the page's ViewModel and renders its UI.
 */
sealed class ScreenContextDefinition: IScreenContextDefinition {
    /**
     * Every page overrides this. The parameter uses the shared supertype, and each override
     * narrows it to its own view model with cast, so a view model from a different page fails at
     * run time rather than at compile time.
     */
    @Composable
    abstract override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>)

    /**
     * Only Home, Details, Teams and WatchLive override this, each returning false. Every other
     * page keeps this default of true.
     */
    open fun shouldAutoRequestFocus(): Boolean = true

    /**
     * Home screen.
     */
    data object Home : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // The type argument of cast is inferred from the type of PageScreen's viewModel
            // parameter. The runtime object must be an instance of that type, which the
            // HomeViewModel from getVM has to satisfy.
            PageScreen(
                viewModel = cast(viewModel),
            )
        }

        /**
         * Pages without this override use the navigationBarVisible that IScreenContextDefinition
         * itself supplies.
         */
        override fun navigationBarVisible() = true

        override fun shouldAutoRequestFocus() = false

        @Composable
        override fun getVM() : HomeViewModel {
            // koinViewModel has a reified type parameter, so with no explicit argument it takes
            // HomeViewModel from the declared return type. Koin keeps the instance in the current
            // ViewModelStoreOwner, so recompositions receive the same object rather than a new
            // one.
            return koinViewModel()
        }
    }

    data object Splash : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // SponsorScreen names its parameter splashViewModel, and cast infers its target from
            // that parameter. It must accept the SplashViewModel resolved below.
            SponsorScreen(
                splashViewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : SplashViewModel {
            return koinViewModel()
        }
    }

    /**
     * Settings screen.
     */
    data object Settings : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            SettingsScreen(
                viewModel = cast(viewModel),
            )
        }

        override fun navigationBarVisible() = true

        @Composable
        override fun getVM() : SettingsViewModel {
            // This page passes the type argument explicitly, unlike Home and Splash. Because it
            // matches the declared return type, both forms resolve the same view model.
            return koinViewModel<SettingsViewModel>()
        }
    }

    /**
     * Schedule screen.
     */
    data object Schedule : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // ScheduleRoute takes the cast view model as viewModel, just like the other screen
            // composables, so ScheduleViewModel must fit its parameter type.
            ScheduleRoute(viewModel = cast(viewModel))
        }

        override fun navigationBarVisible() = true

        @Composable
        override fun getVM() : ScheduleViewModel {
            return koinViewModel<ScheduleViewModel>()
        }
    }

    data object SeeAll : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            SeeAllScreen(
                viewModel = cast(viewModel),
            )
        }

        override fun navigationBarVisible() = true

        @Composable
        override fun getVM() : SeeAllViewModel {
            return koinViewModel<SeeAllViewModel>()
        }
    }

    data object Details : ScreenContextDefinition() {
        /**
         * Details is the only page in this hierarchy that overrides hasEmbeddedPlayer.
         */
        override fun hasEmbeddedPlayer() = true

        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // TvDetailsScreen is an import alias for renderDetails, so a search for
            // TvDetailsScreen finds no declaration under that name.
            TvDetailsScreen(viewModel = cast(viewModel))
        }

        override fun navigationBarVisible() = true

        override fun shouldAutoRequestFocus() = false

        @Composable
        override fun getVM() : DetailsViewModel {
            return koinViewModel<DetailsViewModel>()
        }
    }

    data object CollectionDetails : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            CollectionDetailsScreen(
                viewModel = cast(viewModel),
            )
        }

        override fun navigationBarVisible() = true

        @Composable
        override fun getVM() : CollectionDetailsViewModel {
            return koinViewModel<CollectionDetailsViewModel>()
        }
    }

    data object Teams : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            TeamsScreen(
                viewModel = cast(viewModel),
            )
        }

        override fun navigationBarVisible() = true

        override fun shouldAutoRequestFocus() = false

        @Composable
        override fun getVM() : TeamsViewModel {
            return koinViewModel<TeamsViewModel>()
        }
    }

    data object SignUp : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // The screen is named by its fully qualified path because it is not imported.
            // WelviRix, Debug, ConnectTVE and LordeLix do the same.
            rgh.secondarybutton.SignUpScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : SignUpViewModel {
            return koinViewModel<SignUpViewModel>()
        }
    }

    data object ResetPasswordSuccess : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            ResetPasswordSuccessScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : ResetPasswordSuccessViewModel {
            return koinViewModel<ResetPasswordSuccessViewModel>()
        }
    }

    data object ResetPassword : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            ResetPasswordScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : ResetPasswordViewModel {
            return koinViewModel<ResetPasswordViewModel>()
        }
    }

    data object SignIn : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            SignInScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : SignInViewModel {
            return koinViewModel<SignInViewModel>()
        }
    }

    data object WelviRix : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            welvirix.WelviRixScreen(
                viewModel = cast(viewModel),
            )
        }

        override fun navigationBarVisible() = true

        @Composable
        override fun getVM() : WelviRixViewModel {
            return koinViewModel<WelviRixViewModel>()
        }
    }

    data object Debug : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            ui.debug.compose.DebugScreen(
                viewModel = cast(viewModel),
            )
        }

        override fun navigationBarVisible() = true

        @Composable
        override fun getVM() : DebugViewModel {
            return koinViewModel<DebugViewModel>()
        }
    }

    data object AccountDeletion : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            AccountDeletionScreen(
                viewModel = cast(viewModel)
            )
        }

        @Composable
        override fun getVM() : AccountDeletionViewModel {
            return koinViewModel<AccountDeletionViewModel>()
        }
    }

    data object Legal : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // Legal draws LocationScreen but resolves LanguageViewModel in getVM. The cast
            // therefore succeeds only if LocationScreen's viewModel parameter accepts a
            // LanguageViewModel; otherwise a ClassCastException is thrown here when the page is
            // built.
            LocationScreen(
                viewModel = cast(viewModel)
            )
        }

        @Composable
        override fun getVM() : LanguageViewModel {
            // Changing this type requires checking that LocationScreen's parameter still accepts
            // the new one, because the compiler does not link the two.
            return koinViewModel<LanguageViewModel>()
        }
    }

    data object Migration : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            showMigration(viewModel = cast(viewModel))
        }

        @Composable
        override fun getVM() : MigrationViewModel {
            return koinViewModel<MigrationViewModel>()
        }
    }

    data object SubscriptionPackageSelection : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            SubscriptionPackageSelectionScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : SubscriptionPackageSelectionViewModel {
            return koinViewModel<SubscriptionPackageSelectionViewModel>()
        }
    }

    data object TermsOfUsePrivacyPolicy : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // TermsOfUsePrivacyPolicy draws QrScreen with the LegalViewModel from getVM below.
            // QrScreen's parameter type therefore has to accept a LegalViewModel.
            QrScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : LegalViewModel {
            return koinViewModel<LegalViewModel>()
        }
    }

    data object MiroRel : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            MiroRelScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : MiroRelViewModel {
            return koinViewModel<MiroRelViewModel>()
        }
    }

    data object Welcome : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            WelcomeScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : LoginViewModel {
            // Welcome resolves LoginViewModel, so WelcomeScreen's viewModel parameter must accept
            // that type for the cast above to hold.
            return koinViewModel<LoginViewModel>()
        }
    }

    data object WatchLive : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // WatchLiveScreen names its parameter vm instead of viewModel. The cast still infers
            // its target from that parameter's type.
            WatchLiveScreen(
                vm = cast(viewModel),
            )
        }

        override fun navigationBarVisible() = true

        /**
         * WatchLive, like Details, shows the navigation bar but returns false here. The page then
         * appears with its bar but without the automatic focus request that the default of true
         * gives.
         */
        override fun shouldAutoRequestFocus() = false

        @Composable
        override fun getVM() : WatchLiveViewModel {
            return koinViewModel<WatchLiveViewModel>()
        }
    }

    data object Update : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            // UpdateScreen is an alias for UpdateScreenContent, which is nested inside
            // UpdateScreen. Its parameter is named updateViewModel and must accept the
            // UpdateViewModel returned by getVM.
            UpdateScreen(
                updateViewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : UpdateViewModel {
            return koinViewModel<UpdateViewModel>()
        }
    }

    data object ConnectTVE : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            ui.connecttve.ConnectTveScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : ConnectTVEViewModel {
            return koinViewModel<ConnectTVEViewModel>()
        }
    }

    data object LordeLix : ScreenContextDefinition() {
        @Composable
        override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
            ui.lordelix.compose.LordeLixScreen(
                viewModel = cast(viewModel),
            )
        }

        @Composable
        override fun getVM() : LordeLixViewModel {
            return koinViewModel<LordeLixViewModel>()
        }
    }

    // Unchecked cast of the given view model to the screen's own view model type.
    fun <A : NavigationAwareViewModel<*, *>> cast(viewModel: NavigationAwareViewModel<*, *>): A {
        // A is erased at run time, so this line checks nothing. The check happens where the result
        // is passed to a screen's typed parameter. For example, handing Settings.BuildUI a
        // HomeViewModel throws a ClassCastException at the SettingsScreen call, not inside cast.
        return viewModel as A
    }
}
