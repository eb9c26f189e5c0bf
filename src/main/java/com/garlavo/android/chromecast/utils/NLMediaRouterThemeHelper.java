package com.garlavo.android.chromecast.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.garlavo.android.chromecast.R;

public class NLMediaRouterThemeHelper {

    private NLMediaRouterThemeHelper() {}

    /**
     * Creates a context wrapper with the selected media router theme applied to it.
     * @param context   The context to wrap.
     * @param fromAppCompat If we need special handle for AppCompat theme.
     */
    public static Context createThemedContext(Context context, boolean fromAppCompat) {
        boolean isLightTheme = isLightTheme(context);

        // An AppCompat caller on a light theme is rebased on the dark AppCompat theme, so the dark
        // MediaRouter theme is applied on top to match.
        if (isLightTheme&&fromAppCompat) {
            isLightTheme = false;
            context = new ContextThemeWrapper(context, R.style.Theme_AppCompat);
        }

        int theme = isLightTheme
                ? R.style.Theme_MediaRouter_Light
                : R.style.Theme_MediaRouter;
        return new ContextThemeWrapper(context, theme);
    }

    /**
     * Returns the theme attribute resource id, or 0 if not found.
     */
    public static int getThemeResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        // An unresolved attribute gives 0, which getThemeDrawable treats as not found.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId;
    }

    /**
     * Returns the themed drawable from an attribute, or null if not found.
     */
    public static Drawable getThemeDrawable(Context context, int attr) {
        int resourceId = getThemeResource(context, attr);
        return resourceId == 0 ? null : context.getResources().getDrawable(resourceId);
    }

    /**
     * Returns true if the current theme is the "light" variant of the theme.
     */
    public static boolean isLightTheme(Context context) {
        TypedValue value = new TypedValue();
        // The attribute must both resolve and be nonzero, so a theme lacking isLightTheme counts
        // as dark.
        return context.getTheme().resolveAttribute(R.attr.isLightTheme, value, true)
                && value.data != 0;
    }

    public static void setCustomControlsBackgroundColor(Context context, View fragment) {
        if (context == null || fragment == null) {
            return;
        }

        int bgColor;
        if (isLightTheme(context)) {
            bgColor = context.getResources().getColor(R.color.cast_dialog_bg);
        } else {
            bgColor = context.getResources().getColor(R.color.cast_dialog_bg_dark);
        }
        fragment.setBackgroundColor(bgColor);
        // The chosen color int is also stored as the view's tag, so later code can read back which
        // color was applied.
        fragment.setTag(bgColor);
    }

    public static void setTitleViewColor(Context context, TextView title) {
        if (title==null){
            return;
        }
        if (isLightTheme(context)) {
            title.setTextColor(Color.BLACK);
        } else {
            title.setTextColor(Color.WHITE);
        }
    }
}
