/*
 * Editor that routes each put and remove to one of two underlying editors by membership in
 * UserScopedKeys.keys: listed keys go to the secondary editor and the rest go to the primary.
 * clear, apply and commit act on both editors, primary first. Every mutator returns this wrapper,
 * so chained calls keep routing through it.
 */
package consent.prefs;

import android.content.SharedPreferences;

import java.util.Set;


public class DualEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor primaryEditor;
    public final SharedPreferences.Editor secondaryEditor;

    /**
     * Each editor is obtained once here and kept, so all changes made through this object collect
     * in these two until applied.
     */
    public DualEditor(SharedPreferences primaryPrefs, SharedPreferences secondaryPrefs) {
        primaryEditor = primaryPrefs.edit();
        secondaryEditor = secondaryPrefs.edit();
    }

    @Override
    public void apply() {
        primaryEditor.apply();
        secondaryEditor.apply();
    }

    @Override
    public SharedPreferences.Editor clear() {
        // Both stores are cleared; under Android's editor rules the clear takes effect before any
        // puts in the same batch, whatever the call order.
        primaryEditor.clear();
        secondaryEditor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        // Both commits run even if the first fails, and the result is true only when both succeed.
        // For example, primary true and secondary false yields false, although the primary write
        // is already saved.
        boolean resultPrimary = primaryEditor.commit();
        boolean resultSecondary = secondaryEditor.commit();
        return resultPrimary && resultSecondary;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        // This is the same test the ConsentPreferences getters use, so a key written here is read
        // back from the matching store.
        if (UserScopedKeys.keys.contains(key)) {
            secondaryEditor.putBoolean(key, value);
        } else {
            primaryEditor.putBoolean(key, value);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        if (UserScopedKeys.keys.contains(key)) {
            secondaryEditor.putFloat(key, value);
        } else {
            primaryEditor.putFloat(key, value);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        if (UserScopedKeys.keys.contains(key)) {
            secondaryEditor.putInt(key, value);
        } else {
            primaryEditor.putInt(key, value);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        if (UserScopedKeys.keys.contains(key)) {
            secondaryEditor.putLong(key, value);
        } else {
            primaryEditor.putLong(key, value);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        if (UserScopedKeys.keys.contains(key)) {
            secondaryEditor.putString(key, value);
        } else {
            primaryEditor.putString(key, value);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        if (UserScopedKeys.keys.contains(key)) {
            secondaryEditor.putStringSet(key, values);
        } else {
            primaryEditor.putStringSet(key, values);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        if (UserScopedKeys.keys.contains(key)) {
            secondaryEditor.remove(key);
        } else {
            primaryEditor.remove(key);
        }
        return this;
    }
}
