/*
 * Stand-in for the consent SDK's (OneTrust, not served here) profile-id helper: turns a user profile
 * id into the suffix of that profile's preference file name (letters, digits, '-' and '_' kept, any
 * other character replaced by '_'; no id: "default").
 */
package consent.profile;

import android.content.Context;

public final class ProfileIdHelper {
    public ProfileIdHelper(Context context) {
    }

    public String toPreferenceSuffix(String profileId) {
        if (profileId == null || profileId.isEmpty()) return "default";
        return profileId.replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
