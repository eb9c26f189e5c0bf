/*
 * Resolves UI strings through one lazily created shared instance, letting an optional app adapter
 * override resource strings keyed by each resource's entry name.
 */
package com.garlavo.android.chromecast;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

public class NLCastTextProvider {

    private static NLCastTextProvider instance;

    private ITextAdapter adapter;

    public static NLCastTextProvider getInstance() {
        if(instance == null) {
            instance = new NLCastTextProvider();
        }
        return instance;
    }

    public ITextAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ITextAdapter adapter) {
        this.adapter = adapter;
    }

    public String getString(Context context, @StringRes int id) {
        // A null context gives null rather than an exception.
        if (context == null) return null;

        // Dots become underscores, so an entry named a.b is looked up as a_b.
        String key = context.getResources().getResourceEntryName(id).replace(".", "_");
        String text = null;

        if (adapter != null) {
            text = adapter.getText(key);
        }

        // Adapter text is used only when it is non-empty and is not just the key echoed back;
        // otherwise the resource string is returned.
        if (text != null && !text.isEmpty() && !TextUtils.equals(text, key)) {
            return text;
        }

        return context.getResources().getString(id);
    }

    public interface ITextAdapter {
        String getText(String key);
    }
}
