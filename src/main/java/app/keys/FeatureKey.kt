package app.keys

import org.koin.core.qualifier.Qualifier

/**
 * Koin qualifiers. Each value is the name that tells apart definitions of the same type, so two
 * keys sharing a value would name the same definition.
 */
sealed class FeatureKey: Qualifier {

    /**
     * Abstract, so every key must supply its own string.
     */
    abstract override val value: String

    // String for the "GpsLocalizer" key
    data object GpsLocalizerKey: FeatureKey(){
        override val value: String = "GpsLocalizer"
    }

    // String for the "IpLocalizer" key
    data object IpLocalizerKey: FeatureKey(){
        override val value: String = "IpLocalizer"
    }

    // String for the "isMobilePlatform" key
    data object IsMobilePlatform: FeatureKey(){
        /**
         * The value starts in lowercase, unlike the object name; lookups match the value, so keep
         * it exactly.
         */
        override val value: String = "isMobilePlatform"
    }

    // String for the "PopupMessage" key
    data object PopupMessage: FeatureKey(){
        override val value: String = "PopupMessage"
    }

    // Key for the splash navigation target
    data object SplashNavigationKey: FeatureKey(){
        override val value: String = "splash"
    }

    // Key for the splash screen context definition
    data object SplashDefinitionKey: FeatureKey(){
        override val value: String = "splashDefinition"
    }

    /**
     * Key for the migration screen context definition.
     */
    data object MigrationDefinitionKey: FeatureKey(){
        override val value: String = "migrationDefinition"
    }

    // Key for the update navigation target
    data object UpdateNavigationKey: FeatureKey(){
        override val value: String = "update"
    }

    /**
     * Key for the top navigation targets.
     */
    data object TopNavigationTargetsKey: FeatureKey(){
        override val value: String = "topNavigationTargets"
    }

    /**
     * Key for the in-app messages allowed definitions.
     */
    data object InAppMessagesAllowedKey: FeatureKey(){
        override val value: String = "inAppMessagesAllowedDefinitions"
    }

    /** Key for the flag that turns the in-app messages on. */
    data object EnablePiPKey: FeatureKey(){
        override val value: String = "enablePiP"
    }

    /** Key for the password-policy popup. */
    data object PasswordPolicy: FeatureKey(){
        override val value: String = "PasswordPolicy"
    }
}
