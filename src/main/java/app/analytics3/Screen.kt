/*
 * Lists the app's screens, each paired with a display name. Code that reads screenName gets that
 * text, not the constant's own name, so renaming a constant leaves the text unchanged.
 */
package app.analytics3

enum class Screen(val screenName: String) {
    SPLASH("Splash"),
    HOME("Home"),
    DETAILS("Details"),
    /**
     * The constant name and the screen name differ here: GAME_STATS carries Odds.
     */
    GAME_STATS("Odds"),
    RESET_PASSWORD("Reset Password"),
    RESET_PASSWORD_SUCCESS("Reset Password Success"),
    SCHEDULE("Schedule"),
    SEE_ALL("SeeAll"),
    SIGN_IN("Sign In"),
    SIGN_UP("Sign Up"),
    PACKAGE_SELECTION("Package Selection"),
    TEAM_SELECTION("Team Selection"),
    WATCH_LIVE("WatchLive"),
    TEAMS("Teams"),
    SETTINGS("Settings"),
    ACCOUNT("Account"),
    SUBSCRIPTION("Subscription"),
    WELCOME("Welcome"),
    PRIVACY_POLICY("Privacy policy"),
    TOS("Terms of Service"),
    SUBSCRIBER_AGREEMENT("Subscriber Agreement"),
    FAQ("FAQ"),
    PASSWORD_EDIT("Password Edit"),
    COLLECTION_DETAILS("Collection Details"),
    SELECT_TV_PROVIDER("Select TV Provider"),
    MANAGE_TV_PROVIDER("Manage TV Provider"),
    APP_UPDATE("App Update"),
    DEBUG("Debug"),
    DEBUG_ZONES("Debug Zones"),
    APP_SYSTEM_SETTINGS("App System Settings"),
    /**
     * UNKNOWN carries an empty screen name.
     */
    UNKNOWN(""),

    TVE_INFO("TveInfo"),
    LEGAL("Legal"),
    /**
     * TEAMS_SELECTION is separate from TEAM_SELECTION and has its own name.
     */
    TEAMS_SELECTION("Select Favorite Teams"),
    TVE_ACTIVATION_CODE("Tve Activation Code"),

    ACCOUNT_DELETION("Account deletion"),

    MIGRATION("migration-popup")
}
