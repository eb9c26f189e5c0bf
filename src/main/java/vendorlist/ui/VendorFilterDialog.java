/*
 * Shows a filter list of vendor groups or categories, styled from a loaded theme whose missing
 * colours and texts are filled from preference center data, and returns the chosen filters through
 * FilterCallback. G0 checks the stored SDK theme setting before any view exists. K0 then inflates
 * the layout, resolves the theme, builds the list data and styles the cancel text and apply
 * button. f2 defers configureDialog until the dialog is shown. The apply button and adapter option
 * 1 send the adapter's selections to filterCallback, while cancel and the back key put
 * initialFilters back into selectedFilters without calling it.
 */
package vendorlist.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.conviva.instrumentation.tracker.ViewInstrumentation;
import com.google.android.material.bottomsheet.b;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vendorlist.wrapper.ThemeContextWrapper;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import vendorlist.util.JsonUtils;
import vendorlist.util.StringUtils;
import consent.sync.BoolParser;
import consent.prefs.OtPreferences;
import consent.prefs.ConsentPreferences;
import vendorlist.listener.DismissListener;
import vendorlist.tracker.ConsentEventTracker;
import vendorlist.theme.ThemeLoader;
import vendorlist.theme.VendorFilterTheme;
import vendorlist.theme.TextStyle2;
import vendorlist.theme.ButtonStyle;
import vendorlist.theme.FontStyle;
import app.vendordetail.VendorListAdapter;
import vendorlist.dialog.DialogHelper;

/**
 * Dialog for vendor filter selection
 */
public class VendorFilterDialog extends b implements VendorListAdapter.OnOptionSelectedListener, View.OnClickListener, DismissListener {
    /**
     * Compared case-insensitively with "general": that value builds the list from culture domain
     * groups, and any other value, including null, builds it from vendor data in the preference
     * center JSON.
     */
    public String vendorListType;
    public Context dialogContext;
    /**
     * Passed to the adapter as the starting selections; cancel and back replace it with
     * initialFilters.
     */
    public Map<String, String> selectedFilters;
    public Map<String, String> initialFilters;
    public VendorListAdapter filterAdapter;
    public RecyclerView filterRecyclerView;
    public RelativeLayout filterLayout;
    public TextView filterCancelTextView;
    public Button filterApplyButton;
    /**
     * K0 calls getPreferenceCenterData on this without a null check, so it must be set before the
     * view is created.
     */
    public OTPublishersHeadlessSDK otPublishersHeadlessSDK;
    public VendorFilterTheme filterTheme;
    public OTConfiguration otConfiguration;
    public View dividerView;
    /**
     * Assigned only in configureDialog, so it stays null until the dialog has been shown;
     * onConfigurationChanged passes it on as it is.
     */
    public com.google.android.material.bottomsheet.a bottomSheetDialog;
    public DialogHelper dialogHelper;
    public RelativeLayout mainLayout;
    /**
     * Called with no null check on apply and on adapter option 1, so the caller must set it before
     * either can happen.
     */
    public FilterCallback filterCallback;

    /**
     * interface for filter results sent back to the caller
     */
    public interface FilterCallback {
        /**
         * filter callback
         *
         * @param filters A map containing filter selections for the vendor list
         */
        void onFilter(Map<String, String> filters);
    }

    /**
     * Adapter listener callback; only option 1 acts, and it sends the adapter's selections to
     * filterCallback before calling a2, the same steps as the apply button.
     */
    @Override
    public void onOptionSelected(int option) {
        if (option == 1){
            filterCallback.onFilter(filterAdapter.getSelectedFilters());
            a2();
        }
    }

    /**
     * The theme and cancel rules are applied in the show listener rather than here, because
     * configureDialog needs the DialogInterface that the show event passes to it.
     */
    @Override
    public Dialog f2(Bundle savedInstanceState) {
        Dialog dialog = super.f2(savedInstanceState);
        dialog.setOnShowListener(this::configureDialog);
        return dialog;
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        T1(true);
        if (otPublishersHeadlessSDK == null) {
            a2();
        }
        Context context = x();

        // The theme step runs only when DialogHelper reports OT_VENDOR_FILTER as enabled for this
        // context; otherwise G0 ends after the SDK check.
        if (DialogHelper.isEnabled(context, "OT_VENDOR_FILTER")) {
            String appTheme1 = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OT_SDK_APP_CONFIGURATION", 0)
                    .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
            // A missing or empty stored value counts as NO_SDK_THEME_OVERRIDE, so "" takes the
            // early return below rather than reaching m2.
            if (StringUtils.isNullOrEmpty(appTheme1)) {
                appTheme1 = "NO_SDK_THEME_OVERRIDE";
            }
            // m2(0, stringPrimary) runs only for OT_SDK_UI_THEME or
            // OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN; for example
            // NO_SDK_THEME_OVERRIDE returns at the inner check and leaves the theme unchanged.
            boolean isOtSdkTheme = appTheme1.equals("OT_SDK_UI_THEME");
            if (!isOtSdkTheme) {
                String appTheme = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OT_SDK_APP_CONFIGURATION", 0)
                        .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
                if (StringUtils.isNullOrEmpty(appTheme)) {
                    appTheme = "NO_SDK_THEME_OVERRIDE";
                }
                if (!appTheme.equals("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN")) {
                    return;
                }
            }
            OTLogger.a(3, "OneTrust", "set theme to OT defined theme ");
            m2(0, StringIds.stringPrimary);
        }
    }

    @Override
    public View K0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = D();
        dialogContext = context;
        dialogHelper = new DialogHelper();
        int resId = LayoutIds.vendorFilterDialog;

        // In night mode only the inflater gets the wrapped context; dialogContext keeps the
        // unwrapped one, and that one is what the theme loader and the button styling use.
        if ((new StringUtils()).isNightMode(dialogContext)) {
            context = new ThemeContextWrapper(dialogContext, StringIds.stringSecondary);
            inflater = inflater.cloneInContext(context);
        }
        View view = inflater.inflate(resId, container, false);
        
        int themeId = ConsentEventTracker.getThemeId(dialogContext, otConfiguration);
        VendorFilterTheme vendorFilterTheme = null;
        JSONObject pcData = null;

        try {
            pcData = otPublishersHeadlessSDK.getPreferenceCenterData();
            
            ThemeLoader vendorFilterThemeLoader = new ThemeLoader(dialogContext);
            vendorFilterTheme = vendorFilterThemeLoader.load(themeId);

            // Each colour resolves in three steps: the theme value, then the matching preference
            // center value, then a fixed default picked by themeId. For example, an empty theme
            // background, an empty PcBackgroundColor and themeId 11 give "#2F2F2F", while any
            // other id gives "#FFFFFF".
            String backgroundColor = vendorFilterTheme.backgroundColor;
            String pcBgColor = pcData.optString("PcBackgroundColor");
            if (StringUtils.isNullOrEmpty(backgroundColor)) {
                if (!StringUtils.isNullOrEmpty(pcBgColor)) {
                    backgroundColor = pcBgColor;
                } else {
                    if (themeId == 11) {
                        backgroundColor = "#2F2F2F";
                    } else {
                        backgroundColor = "#FFFFFF";
                    }
                }
            }
            vendorFilterTheme.backgroundColor = backgroundColor;

            // Same three-step resolution for the button colour: theme, then PcButtonColor, then
            // "#80BE5A" for themeId 11 or "#6CC04A" otherwise.
            String btnColor = vendorFilterTheme.buttonColor;
            String pcButtonColor = pcData.optString("PcButtonColor");
            if (StringUtils.isNullOrEmpty(btnColor)) {
                if (!StringUtils.isNullOrEmpty(pcButtonColor)) {
                    btnColor = pcButtonColor;
                } else {
                    if (themeId == 11) {
                        btnColor = "#80BE5A";
                    } else {
                        btnColor = "#6CC04A";
                    }
                }
            }
            vendorFilterTheme.buttonColor = btnColor;

            TextStyle2 headerTextStyle = vendorFilterTheme.headerTextStyle;

            // The header text colour follows the same order, defaulting to "#FFFFFF" for themeId
            // 11 and to "#696969" otherwise.
            String headerTextColor = headerTextStyle.textColor;
            String pcTextColor = pcData.optString("PcTextColor");

            if (StringUtils.isNullOrEmpty(headerTextColor)) {
                if (!StringUtils.isNullOrEmpty(pcTextColor)) {
                    headerTextColor = pcTextColor;
                } else {
                    if (themeId == 11) {
                        headerTextColor = "#FFFFFF";
                    } else {
                        headerTextColor = "#696969";
                    }
                }
            }
            headerTextStyle.textColor = headerTextColor;

            ButtonStyle buttonStyle = vendorFilterTheme.applyButtonStyle;
            // The apply label always comes from PCenterApplyFiltersText, replacing whatever label
            // the theme loaded.
            buttonStyle.label = pcData.optString("PCenterApplyFiltersText");

            if (StringUtils.isNullOrEmpty(buttonStyle.getTextColor())) {
                buttonStyle.label = pcData.optString("PcButtonTextColor");
            }

            if (StringUtils.isNullOrEmpty(buttonStyle.backgroundColor)) {
                buttonStyle.backgroundColor = pcData.optString("PcButtonColor");
            }

            // Unlike the apply label, the cancel text and its colour are taken from the preference
            // center only when the theme left them empty.
            TextStyle2 cancelTextStyle = vendorFilterTheme.cancelTextStyle;
            if (StringUtils.isNullOrEmpty(cancelTextStyle.text)) {
                cancelTextStyle.text = pcData.optString("PCenterCancelFiltersText");
            }

            if (StringUtils.isNullOrEmpty(cancelTextStyle.textColor)) {
                cancelTextStyle.textColor = pcData.optString("PcTextColor");
            }

            headerTextStyle = vendorFilterTheme.headerTextStyle;
            if (StringUtils.isNullOrEmpty(headerTextStyle.textColor)) {
                headerTextStyle.text = pcData.optString("PcTextColor");
            }
        } catch (JSONException e) {
            OTLogger.a(6, "VendorListFilter", "failed to initialize SDK list filter data, e: " + e);
        }

        filterRecyclerView = view.findViewById(ViewIds.filterList);
        filterRecyclerView.setHasFixedSize(true);

        filterRecyclerView.setLayoutManager(new LinearLayoutManager(x()));
        filterCancelTextView = view.findViewById(ViewIds.cancelFilter);
        filterLayout = view.findViewById(ViewIds.filterLayout);
        filterApplyButton = view.findViewById(ViewIds.applyFilter);
        filterLayout = view.findViewById(ViewIds.filterLayout);
        mainLayout = view.findViewById(ViewIds.mainLayout);
        dividerView = view.findViewById(ViewIds.divider);
        filterApplyButton.setOnClickListener(this);
        filterCancelTextView.setOnClickListener(this);
        // Copied after the try block, so a null theme from an early failure reaches both the
        // adapter and the styling check.
        filterTheme = vendorFilterTheme;
        // initialize vendor list
        JSONArray vendorsList;
        if ("general".equalsIgnoreCase(vendorListType)) {
            Context prefsContext = dialogContext;
            vendorsList = new JSONArray();
            SharedPreferences defaultPreferences = prefsContext.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
            SharedPreferences preferences = defaultPreferences;
            // with multiple profiles the culture domain data is read from the active profile
            if (BoolParser.parseBoolean(new OtPreferences(prefsContext, "OTT_DEFAULT_USER", false).getPreferences()
                    .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false)) {
                String activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                preferences = new ConsentPreferences(prefsContext, defaultPreferences, activeProfileId);
            }
            String cultureDomainData = preferences.getString("OTT_CULTURE_DOMAIN_DATA", "");
            JSONObject cultureDomain = new JSONObject();
            // Missing or unparsable data leaves cultureDomain empty, which skips the group filter
            // and leaves the list empty.
            if (!StringUtils.isNullOrEmpty(cultureDomainData)) {
                try {
                    cultureDomain = new JSONObject(cultureDomainData);
                } catch (JSONException e) {
                    OTLogger.a(6, "OneTrust", "error while returning culture domain data, err: " + e.getMessage());
                }
            }
            // keep only the groups that are linked to general vendors
            if (!JsonUtils.isEmptyObject(cultureDomain) && cultureDomain.has("Groups")) {
                try {
                    JSONArray groups = cultureDomain.getJSONArray("Groups");
                    for (int index = 0; index < groups.length(); index++) {
                        JSONObject group = groups.getJSONObject(index);
                        if (!JsonUtils.isEmptyArray(group.getJSONArray("GeneralVendorsIds"))) {
                            vendorsList.put(group);
                        }
                    }
                } catch (JSONException e) {
                    OTLogger.a(6, "GeneralVendors", "error while filtering groups: " + e);
                }
            }
            OTLogger.a(4, "GeneralVendors", "General Vendor Linked Groups on Filter: " + vendorsList);
        } else {
            // For any other list type, the vendor entries come from pcData through
            // extractVendorData and filterVendors.
            vendorsList = (new ConsentEventTracker()).filterVendors(BoolParser.extractVendorData(pcData));
        }

        // Passing this as the listener is what routes adapter option events to onOptionSelected.
        filterAdapter = new VendorListAdapter(vendorsList, selectedFilters, filterTheme, otConfiguration, this);
        filterRecyclerView.setAdapter(filterAdapter);

        if (filterTheme != null) {
            // Parses the resolved background hex colour for both the root layout and the filter
            // layout.
            mainLayout.setBackgroundColor(Color.parseColor(filterTheme.backgroundColor));
            filterLayout.setBackgroundColor(Color.parseColor(filterTheme.backgroundColor));
            TextStyle2 cancelTextStyle = filterTheme.cancelTextStyle;
            TextView cancelFilterTextView = filterCancelTextView;
            cancelFilterTextView.setText(cancelTextStyle.text);
            FontStyle cancelFont = cancelTextStyle.fontStyle;

            // The typeface comes first from otConfiguration's map by font name. Failing that, a
            // textStyle of -1 reuses the current typeface's style, or -1 if there is none, and
            // that style is combined with the font family when one is given, or else with the
            // current typeface.
            String fontName = cancelFont.fontName;
            Typeface typeface;
            if (!StringUtils.isNullOrEmpty(fontName) && otConfiguration != null
                    && (typeface = otConfiguration.getOtTypeFaceMap(fontName)) != null) {
                cancelFilterTextView.setTypeface(typeface);
            } else {
                // Fallback to font family if typeface from map is null
                int fontStyleValue = -1;
                if (cancelFont.textStyle == -1) {
                    Typeface prevTypeface = cancelFilterTextView.getTypeface();
                    if (prevTypeface != null) {
                        fontStyleValue = prevTypeface.getStyle();
                    }
                } else {
                    fontStyleValue = cancelFont.textStyle;
                }

                if (!StringUtils.isNullOrEmpty(cancelFont.fontFamily)) {
                    cancelFilterTextView.setTypeface(Typeface.create(cancelFont.fontFamily, fontStyleValue));
                } else {
                    cancelFilterTextView.setTypeface(Typeface.create(cancelFilterTextView.getTypeface(), fontStyleValue));
                }
            }
            // The size string is parsed as a float and passed to setTextSize, whose
            // single-argument form treats it as sp.
            if (!StringUtils.isNullOrEmpty(cancelFont.fontSize)) {
                cancelFilterTextView.setTextSize(Float.parseFloat(cancelFont.fontSize));
            }
            if (!StringUtils.isNullOrEmpty(cancelTextStyle.textColor)) {
                cancelFilterTextView.setTextColor(Color.parseColor(cancelTextStyle.textColor));
            }
            if (!StringUtils.isNullOrEmpty(cancelTextStyle.fontWeight)) {
                // fontWeight must be an integer string, or Integer.parseInt throws.
                ConsentEventTracker.setFontWeight(cancelFilterTextView, Integer.parseInt(cancelTextStyle.fontWeight));
            }

            ButtonStyle buttonStyle = filterTheme.applyButtonStyle;
            // The divider keeps its layout colour unless the theme supplies one.
            if (!StringUtils.isNullOrEmpty(filterTheme.dividerColor)) {
                dividerView.setBackgroundColor(Color.parseColor(filterTheme.dividerColor));
            }
            Button applyFilterButton = filterApplyButton;
            applyFilterButton.setText(buttonStyle.getLabel());

            FontStyle applyFont = buttonStyle.fontStyle;
            fontName = applyFont.fontName;
            Typeface applyTypeface;
            // Same typeface resolution as the cancel text, applied to the apply button.
            if (!StringUtils.isNullOrEmpty(fontName) && otConfiguration != null
                    && (applyTypeface = otConfiguration.getOtTypeFaceMap(fontName)) != null) {
                applyFilterButton.setTypeface(applyTypeface);
            } else {
                // Fallback to font family if typeface from map is null
                int fontStyle = -1;
                if (applyFont.textStyle == -1) {
                    Typeface prevTypeface = applyFilterButton.getTypeface();
                    if (prevTypeface != null) {
                        fontStyle = prevTypeface.getStyle();
                    }
                } else {
                    fontStyle = applyFont.textStyle;
                }

                if (!StringUtils.isNullOrEmpty(applyFont.fontFamily)) {
                    applyFilterButton.setTypeface(Typeface.create(applyFont.fontFamily, fontStyle));
                } else {
                    applyFilterButton.setTypeface(Typeface.create(applyFilterButton.getTypeface(), fontStyle));
                }
            }
            if (!StringUtils.isNullOrEmpty(applyFont.fontSize)) {
                applyFilterButton.setTextSize(Float.parseFloat(applyFont.fontSize));
            }
            if (!StringUtils.isNullOrEmpty(buttonStyle.getTextColor())) {
                applyFilterButton.setTextColor(Color.parseColor(buttonStyle.getTextColor()));
            }
            String bgColor = buttonStyle.backgroundColor;
            String borderColor = buttonStyle.borderColor;
            // Background and border colours are handed to ConsentEventTracker together with the
            // whole style, rather than set here.
            ConsentEventTracker.applyButtonStyle(dialogContext, applyFilterButton, buttonStyle, bgColor, borderColor);

        }
        return view;
    }


    /**
     * Makes the dialog non-cancelable and ignores outside touches, so it closes only through the
     * cancel, apply, option and back-key paths in this class.
     */
    private void configureDialog(DialogInterface dialogInterface) {
        bottomSheetDialog = (com.google.android.material.bottomsheet.a) dialogInterface;
        dialogHelper.applyTheme(dialogContext, bottomSheetDialog);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setOnKeyListener((d, keyCode, event) ->  onDialogKey(d, keyCode, event));
    }

    /**
     * A back key, as DialogHelper judges it, throws away edits by restoring initialFilters without
     * calling filterCallback. Returning false leaves every key event unconsumed.
     */
    private boolean onDialogKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (DialogHelper.isBackKey(keyCode, event)) {
            selectedFilters = initialFilters;
            a2();
        }
        return  false;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation hook runs first on every click, before the id is checked.
        ViewInstrumentation.onClick(view);
        int id = view.getId();
        // Apply sends the adapter's current selections; cancel restores initialFilters and sends
        // nothing.
        if (id == ViewIds.applyFilter) {
            filterCallback.onFilter(filterAdapter.getSelectedFilters());
            a2();

        } else if (id == ViewIds.cancelFilter) {
            selectedFilters = initialFilters;
            a2();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the dialog theme after a configuration change, using the context and dialog
        // that K0 and configureDialog stored.
        dialogHelper.applyTheme(dialogContext, bottomSheetDialog);
    }

}
