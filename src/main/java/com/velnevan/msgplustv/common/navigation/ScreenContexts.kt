/*
 * Builds NavigationTarget values, each pairing one ScreenContextDefinition entry with the argument
 * object that screen expects. The functions keep no state, so callers may use them in any order
 * and as often as needed. Several argument types share simple names across packages, so the
 * imports alias them. Which alias a function passes decides which screen's argument type travels
 * with the definition. For example, app.home.HomeNavigation serves home directly and teams as
 * TeamsHomeNavigation.
 */
package com.velnevan.msgplustv.common.navigation

import com.velnevan.model.config.migration.MigrationConfig
import com.velnevan.model.navigation.NavigationTarget
import app.accountdeletion.AccountDeletionAction as CodeEntryRoute
import app.collectiondetails.CollectionDetailsArguments
import rgh.connecttve.EmptyNavigationArgs as ConnectTVERoute
import app.content.ContentItem
import app.content.PageItem
import app.signin.NoNavArgs as DebugRoute
import app.welvirix.WelviRixDestination as TileGridDemoRoute
import app.details2.DetailsArguments
import app.home.HomeNavigation
import app.language2.EmptyNavArgs as LegalRoute
import app.migration.MigrationArguments
import app.resetpassword.ResetPasswordArguments
import app.schedule.NavigationRoute as ScheduleNavigationRoute
import rgh.seeall.SeeAllArguments
import app.settings.NoNavArgs
import rgh.signin.SignInArguments
import app.signup.SignUpArguments
import app.splash.NoArgs
import app.subscription.selection.SubscriptionPackageSelectionArguments
import app.home.HomeNavigation as TeamsHomeNavigation
import app.mirorel.NoArguments
import app.lordelix.NoNavArgs as TVEActivationCodeNoNavArgs
import rgh.update.SelfUpdateRoute
import app.channel.ui.ChannelListRoute
import app.login.LoginRoute

/**
 * Each function reads only its own parameters and returns a NavigationTarget; passing a value that
 * belongs to another screen would pair a definition with the wrong argument type.
 */
object ScreenContexts {
/**
 * Home and teams both build HomeNavigation with its defaults; only the definition tells them
 * apart.
 */
fun home(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Home,
    arguments = HomeNavigation()
)

fun splash(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Splash,
    arguments = NoArgs
)

/**
 * Welcome carries LoginRoute as its argument rather than a type of its own.
 */
fun welcome(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Welcome,
    arguments = LoginRoute
)

/**
 * The email is passed through unchanged; nothing here checks it, so an empty string reaches the
 * screen as given.
 */
fun signIn(email: String): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.SignIn,
    arguments = SignInArguments(email = email)
)

fun signUp(email: String): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.SignUp,
    arguments = SignUpArguments(email = email)
)

fun resetPassword(email: String): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.ResetPassword,
    arguments = ResetPasswordArguments(email = email)
)

/**
 * Fully qualified because the imported NoNavArgs comes from app.settings and is used for the
 * settings screen.
 */
fun resetPasswordSuccess(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.ResetPasswordSuccess,
    arguments = resetpassword.EmptyNavigationArgs
)

fun miroRel(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.MiroRel,
    arguments = NoArguments
)

/**
 * The content item is handed to the package selection screen as is, so that screen knows which
 * item the purchase is for.
 */
fun subscriptionPackageSelection(contentItem: ContentItem): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.SubscriptionPackageSelection,
    arguments = SubscriptionPackageSelectionArguments(contentItem = contentItem)
)

/**
 * DetailsArguments takes the content item positionally, unlike the named arguments used elsewhere.
 */
fun details(contentItem: ContentItem): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Details,
    arguments = DetailsArguments(contentItem)
)

/**
 * Only the collection id travels; the target screen must resolve the collection from it.
 */
fun collectionDetails(collectionId: String): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.CollectionDetails,
    arguments = CollectionDetailsArguments(collectionId = collectionId)
)

fun seeAll(pageItem: PageItem): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.SeeAll,
    arguments = SeeAllArguments(pageItem)
)

/**
 * Watch live passes ChannelListRoute, so its arguments come from the channel package.
 */
fun watchLive(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.WatchLive,
    arguments = ChannelListRoute
)

/**
 * The argument is app.accountdeletion.AccountDeletionAction, imported under the alias
 * CodeEntryRoute.
 */
fun accountDeletion(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.AccountDeletion,
    arguments = CodeEntryRoute
)

/**
 * This NoNavArgs is the unaliased app.settings import; the other NoNavArgs types are reached only
 * through their aliases.
 */
fun settings(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Settings,
    arguments = NoNavArgs
)

fun legal(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Legal,
    arguments = LegalRoute
)

/**
 * Debug passes app.signin.NoNavArgs, imported as DebugRoute.
 */
fun debug(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Debug,
    arguments = DebugRoute
)

/**
 * The migration config is wrapped whole in MigrationArguments for the migration screen.
 */
fun migration(config: MigrationConfig): NavigationTarget =
    NavigationTarget(
        definition = ScreenContextDefinition.Migration,
        arguments = MigrationArguments(config = config)
    )

/**
 * WelviRixDestination is passed under the alias TileGridDemoRoute.
 */
fun welviRix(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.WelviRix,
    arguments = TileGridDemoRoute
)

fun update(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Update,
    arguments = SelfUpdateRoute
)

/**
 * Uses rgh.connecttve.EmptyNavigationArgs, aliased to ConnectTVERoute.
 */
fun connectTve(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.ConnectTVE,
    arguments = ConnectTVERoute
)

fun lordeLix(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.LordeLix,
    arguments = TVEActivationCodeNoNavArgs
)

/**
 * Builds a new ScheduleNavigationRoute with its default values.
 */
fun schedule(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Schedule,
    arguments = ScheduleNavigationRoute()
)

fun teams(): NavigationTarget = NavigationTarget(
    definition = ScreenContextDefinition.Teams,
    arguments = TeamsHomeNavigation()
)
}
