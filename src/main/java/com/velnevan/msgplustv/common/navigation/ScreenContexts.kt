package com.velnevan.msgplustv.common.navigation

import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.NavigationTarget
import rgh.accountdeletion.CodeEntryRoute
import app.collectiondetails.CollectionDetailsArguments
import rgh.connecttve.ConnectTVERoute
import app.content.ContentItem
import app.content.PageItem
import rgh.debug.DebugRoute
import rgh.debugzones.TileGridDemoRoute
import app.details2.DetailsArguments
import app.home.HomeNavigation
import rgh.legal.LegalRoute
import app.migration.MigrationArguments
import app.resetpassword.ResetPasswordArguments
import rgh.schedule.ScheduleNavigationRoute
import rgh.seeall.SeeAllArguments
import rgh.settings.NoNavArgs
import rgh.signin.SignInArguments
import app.signup.SignUpArguments
import app.splash.NoArgs
import app.subscription.selection.SubscriptionPackageSelectionArguments
import rgh.teams.TeamsHomeNavigation
import app.mirorel.NoArguments
import rgh.tveactivation.TVEActivationCodeNoNavArgs
import rgh.update.SelfUpdateRoute
import app.channel.ui.ChannelListRoute
import app.login.LoginRoute

/**
 * Each factory pairs a screen context with the argument value that screen expects, building a new
 * target on every call.
 */
fun home(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Home,
    navigationArguments = HomeNavigation()
)

fun splash(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Splash,
    navigationArguments = NoArgs
)

/**
 * The welcome context opens with the login route as its arguments.
 */
fun welcome(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Welcome,
    navigationArguments = LoginRoute
)

/**
 * The email is passed through as given; empty or malformed input is not checked here.
 */
fun signIn(email: String): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.SignIn,
    navigationArguments = SignInArguments(email = email)
)

fun signUp(email: String): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.SignUp,
    navigationArguments = SignUpArguments(email = email)
)

fun resetPassword(email: String): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.ResetPassword,
    navigationArguments = ResetPasswordArguments(email = email)
)

/**
 * Fully qualified because the imported NoNavArgs comes from rgh.settings and is used for the
 * settings screen.
 */
fun resetPasswordSuccess(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.ResetPasswordSuccess,
    navigationArguments = rgh.resetpasswordsuccess.NoNavArgs
)

fun miroRel(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.MiroRel,
    navigationArguments = NoArguments
)

fun subscriptionPackageSelection(contentItem: ContentItem): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.SubscriptionPackageSelection,
    navigationArguments = SubscriptionPackageSelectionArguments(contentItem = contentItem)
)

fun details(contentItem: ContentItem): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Details,
    navigationArguments = DetailsArguments(contentItem)
)

fun collectionDetails(collectionId: String): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.CollectionDetails,
    navigationArguments = CollectionDetailsArguments(collectionId = collectionId)
)

fun seeAll(pageItem: PageItem): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.SeeAll,
    navigationArguments = SeeAllArguments(pageItem)
)

/**
 * Watch live is backed by the channel list route.
 */
fun watchLive(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.WatchLive,
    navigationArguments = ChannelListRoute
)

/**
 * Account deletion starts at the code entry route.
 */
fun accountDeletion(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.AccountDeletion,
    navigationArguments = CodeEntryRoute
)

fun settings(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Settings,
    navigationArguments = NoNavArgs
)

fun legal(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Legal,
    navigationArguments = LegalRoute
)

fun debug(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Debug,
    navigationArguments = DebugRoute
)

/**
 * The migration config is carried into the arguments without any change.
 */
fun migration(config: MigrationConfig): NavigationTarget =
    NavigationTarget(
        context = ScreenContextDefinition.Migration,
        navigationArguments = MigrationArguments(config = config)
    )

/**
 * Debug zones opens the tile grid demo route.
 */
fun welviRix(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.WelviRix,
    navigationArguments = TileGridDemoRoute
)

fun update(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Update,
    navigationArguments = SelfUpdateRoute
)

fun connectTve(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.ConnectTVE,
    navigationArguments = ConnectTVERoute
)

fun lordeLix(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.LordeLix,
    navigationArguments = TVEActivationCodeNoNavArgs
)

/**
 * Schedule and teams create a new argument instance on each call, unlike the shared route values
 * used by most other factories.
 */
fun schedule(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Schedule,
    navigationArguments = ScheduleNavigationRoute()
)

fun teams(): NavigationTarget = NavigationTarget(
    context = ScreenContextDefinition.Teams,
    navigationArguments = TeamsHomeNavigation()
)
