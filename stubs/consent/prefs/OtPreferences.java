/*
 * Stand-in for the consent SDK's (OneTrust, not served here) preference holder that the copied SDK
 * internals (consent/, app/gpp, app/tv/consent) call: new OtPreferences(context, profile).getPreferences()
 * gives the SharedPreferences file the consent SDK keeps for that profile
 * ("com.onetrust.otpublishers.headless.preference.<profile>").
 */
package consent.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class OtPreferences {
    public static final String FILE_PREFIX = "com.onetrust.otpublishers.headless.preference.";
    private final SharedPreferences preferences;

    public OtPreferences(Context context, String profile) {
        preferences = context.getSharedPreferences(FILE_PREFIX + profile, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
