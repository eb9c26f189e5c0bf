/*
 * Maps navigation screen definitions to analytics Screen values for the ScreenMapper contract.
 * Only ScreenContextDefinition instances get a specific Screen; any other IScreenContextDefinition
 * falls back to Screen.UNKNOWN. In that fallback, the debug checks on ErrorReporter choose the
 * path: if neither is true, the unsupported definition is written to the Crashlytics log, tagged
 * with this class's description.
 */
package app.navigation4

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.analytics3.Screen
import app.analytics3.ScreenMapper
import rgh.context.ErrorReporter
import com.velnevan.model.navigation.IScreenContextDefinition
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition

class ScreenContextMapper : ScreenMapper {

    override fun map(screenContextDefinition: IScreenContextDefinition): Screen {
        // The is-check smart-casts the parameter, so the when can match ScreenContextDefinition
        // members directly.
        return if (screenContextDefinition is ScreenContextDefinition) {
            // This when is an expression with no else branch, so the compiler requires a branch
            // for every ScreenContextDefinition member; adding a member without a mapping here
            // fails to compile.
            when (screenContextDefinition) {
                ScreenContextDefinition.Splash -> Screen.SPLASH
                ScreenContextDefinition.Details -> Screen.DETAILS
                ScreenContextDefinition.Home -> Screen.HOME
                ScreenContextDefinition.Schedule -> Screen.SCHEDULE
                ScreenContextDefinition.SeeAll -> Screen.SEE_ALL
                ScreenContextDefinition.SignIn -> Screen.SIGN_IN
                ScreenContextDefinition.SignUp -> Screen.SIGN_UP
                ScreenContextDefinition.WatchLive -> Screen.WATCH_LIVE
                ScreenContextDefinition.Teams -> Screen.TEAMS
                ScreenContextDefinition.Welcome -> Screen.WELCOME
                ScreenContextDefinition.ResetPasswordSuccess -> Screen.RESET_PASSWORD_SUCCESS
                ScreenContextDefinition.ResetPassword -> Screen.RESET_PASSWORD
                ScreenContextDefinition.Settings -> Screen.SETTINGS
                ScreenContextDefinition.Update -> Screen.APP_UPDATE
                ScreenContextDefinition.Debug -> Screen.DEBUG
                ScreenContextDefinition.WelviRix -> Screen.DEBUG_ZONES
                ScreenContextDefinition.CollectionDetails -> Screen.COLLECTION_DETAILS
                ScreenContextDefinition.SubscriptionPackageSelection -> Screen.PACKAGE_SELECTION
                ScreenContextDefinition.AccountDeletion -> Screen.ACCOUNT_DELETION
                ScreenContextDefinition.TermsOfUsePrivacyPolicy -> Screen.PRIVACY_POLICY
                ScreenContextDefinition.ConnectTVE -> Screen.SELECT_TV_PROVIDER
                ScreenContextDefinition.Legal -> Screen.LEGAL
                ScreenContextDefinition.MiroRel -> Screen.TEAMS_SELECTION
                ScreenContextDefinition.LordeLix -> Screen.TVE_ACTIVATION_CODE
                ScreenContextDefinition.Migration -> Screen.MIGRATION
            }
        } else {
            if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                ErrorReporter.describeClass(this)
                "Unsupported definition: $screenContextDefinition"
            } else {
                // Crashlytics.log only adds a line to the custom log sent with later crash
                // reports; it does not throw or record a non-fatal event.
                Firebase.crashlytics.log(
                    "[error][${ErrorReporter.describeClass(this)}] " +
                        "Unsupported definition: $screenContextDefinition"
                )
            }
            // Both fallback paths return UNKNOWN rather than throwing, so callers must expect
            // UNKNOWN for definitions outside ScreenContextDefinition.
            Screen.UNKNOWN
        }
    }
}
