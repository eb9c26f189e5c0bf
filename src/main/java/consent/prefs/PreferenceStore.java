/*
 * Thin wrapper over the app's default shared preferences that writes each single value with its
 * own apply call.
 */
package consent.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void removeKey(String key) {
        // Skips creating an editor when the key is absent.
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply();
        }
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key yields -1, which cannot be told apart from a stored -1.
        return prefs.getInt(key, -1);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
