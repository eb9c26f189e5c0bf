package consent.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void removeKey(String str) {
        if (prefs.contains(str)) {
            prefs.edit().remove(str).apply();
        }
    }

    public void putInt(String str, int i) {
        prefs.edit().putInt(str, i).apply();
    }

    public void putString(String str, String str2) {
        prefs.edit().putString(str, str2).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
