/*
 * Stand-in for the consent SDK's (OneTrust, not served here) list of preference keys kept per user
 * profile, which consent.prefs.ConsentPreferences routes to the profile's own file: the consent state
 * that consent/sync/ConsentSyncManager writes per user (active IAB and Google vendors, consentable
 * purposes, the sync-notification flag).
 */
package consent.prefs;

import java.util.Set;

public final class UserScopedKeys {
    private UserScopedKeys() {
    }

    public static final Set<String> keys = Set.of(
            "OT_IAB_ACTIVE_VENDORLIST",
            "OTT_IAB_CONSENTABLE_PURPOSES",
            "OT_GOOGLE_ACTIVE_VENDOR_LIST",
            "OT_SHOW_SYNC_NOTIFICATION");
}
