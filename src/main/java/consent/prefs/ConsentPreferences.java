/*
 * Splits one preference view across two stores: keys listed in UserScopedKeys.keys live in a
 * per-profile file, and all other keys go to the store passed in. Each getter and contains picks
 * the store by that membership test, and edit returns a DualEditor that routes writes by the same
 * rule, so a value written through it is read back from the store it went to. Listeners are
 * attached to both stores.
 */
package consent.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import consent.profile.ProfileIdHelper;

public class ConsentPreferences implements SharedPreferences {
    public final SharedPreferences defaultPrefs;
    public final SharedPreferences userPrefs;
    public final DualEditor combinedEditor;

    public ConsentPreferences(Context context, SharedPreferences prefs, String pId) {
        this.defaultPrefs = prefs;
        // The per-profile file name is a fixed prefix plus the suffix that ProfileIdHelper derives
        // from pId, so each distinct suffix maps to its own private file.
        this.userPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference.OTT_USER_" +
            new ProfileIdHelper(context).toPreferenceSuffix(pId), Context.MODE_PRIVATE);
        // Built once and reused: every edit() call returns this same editor, so pending changes
        // from different callers gather in one pair of underlying editors until apply or commit.
        this.combinedEditor = new DualEditor(defaultPrefs, userPrefs);
    }

    @Override
    @Deprecated
    public Map<String, ?> getAll() {
        return null;
    }

    @Override
    public boolean contains(String key) {
        return (UserScopedKeys.keys.contains(key) ? userPrefs : defaultPrefs).contains(key);
    }

    @Override
    public Editor edit() {
        return combinedEditor;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return (UserScopedKeys.keys.contains(key) ? userPrefs : defaultPrefs).getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return (UserScopedKeys.keys.contains(key) ? userPrefs : defaultPrefs).getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return (UserScopedKeys.keys.contains(key) ? userPrefs : defaultPrefs).getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return (UserScopedKeys.keys.contains(key) ? userPrefs : defaultPrefs).getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return (UserScopedKeys.keys.contains(key) ? userPrefs : defaultPrefs).getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return (UserScopedKeys.keys.contains(key) ? userPrefs : defaultPrefs).getStringSet(key, defaultValues);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Registered on both stores; Android passes the underlying store that changed to the
        // callback, not this wrapper.
        defaultPrefs.registerOnSharedPreferenceChangeListener(listener);
        userPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        defaultPrefs.unregisterOnSharedPreferenceChangeListener(listener);
        userPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
