/*
 * Shows a TV consent screen that lists vendors from either the IAB list or the Google list, using
 * the headless consent SDK, with four alphabet-range filter buttons, a purpose-filter icon and
 * allow-all, reject-all and confirm buttons. onCreate takes the shared ConfigLoader and SdkStore
 * singletons and resets the filter state; onCreateView inflates the layout, registers this
 * fragment as the key and focus listener of every interactive view, styles them from ConfigLoader,
 * loads the logo, shows or hides the list toggles, and loads the active list. The string
 * activeVendorList holds "iab" or "google" and decides which adapter, details fragment and title
 * each handler works on. Loading a list attaches a new adapter and opens the first vendor's
 * details in details_container. onKey turns D-pad actions into filter toggles, list switches, the
 * filter screen or navigate calls on the hosting TvConsentDialog, and onFocusChange restyles the
 * focused or unfocused view.
 */
package app.tv.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.uiutils.OTVendorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rgh.R;
import rgh.adapter.GoogleVendorAdapter;
import rgh.adapter.IabVendorAdapter;
import consent.sync.BoolParser;
import rgh.data.ConfigLoader;
import rgh.data.SdkStore;
import rgh.event.ConsentEventListener;
import rgh.lifecycle.LifecycleSource;
import rgh.model.ButtonStyle;
import rgh.model.SelectedButtonStyle;
import rgh.net.NetworkChecker;
import consent.prefs.ConsentPreferences;
import consent.prefs.OtPreferences;
import rgh.theme.ThemeContextWrapper;
import rgh.ui.ButtonStyler;
import rgh.util.StringUtils;

/**
 * Implements the callbacks of both vendor adapters, both details fragments, the filter fragment
 * and the vendor utilities, and also handles key and focus events for its own views.
 */
public class VendorListFragment extends Fragment
        implements IabVendorAdapter.Listener,
        View.OnKeyListener,
        IabDetailsFragment.Listener,
        VendorFilterFragment.Listener,
        OTVendorUtils.ItemListener,
        View.OnFocusChangeListener,
        GoogleVendorAdapter.Listener,
        GoogleDetailsFragment.Listener {
    public Context context;
    public RecyclerView recyclerView;
    public TextView titleText;
    public RelativeLayout headerLayout;
    public LinearLayout footerLayout;
    public View headerDivider;
    public View footerDivider;
    /**
     * Not assigned in this class, so the caller must set it before onCreateView, which passes it
     * to the adapter and reads vendor lists and details from it.
     */
    public OTPublishersHeadlessSDK sdk;
    /**
     * onKey casts this to TvConsentDialog before calling navigate, so it must hold that type
     * whenever those key paths run.
     */
    public Listener listener;
    /**
     * Optional; its logo drawable is used only on the offline paths of the logo logic, and each
     * use checks it for null first.
     */
    public OTConfiguration otConfig;
    /**
     * The four filter buttons map to the codes A_F, G_L, M_R and S_Z that toggleFilter stores in
     * selectedFilters.
     */
    public Button filterButtonAF, filterButtonGL, filterButtonMR, filterButtonSZ, allowAllButton, rejectAllButton, confirmButton;
    public ConfigLoader dataHolder;
    public SdkStore uiConfig;
    public ImageView logoView, consentIcon;
    public ImageView filterIcon;
    /**
     * Not assigned here; it is passed to both adapters and is also used by loadIabVendors for
     * purpose filtering, so it must be set before the view is created.
     */
    public OTVendorUtils vendorUtils;
    public IabVendorAdapter iabAdapter;
    public GoogleVendorAdapter googleAdapter;
    public Button iabToggleButton;
    public Button googleToggleButton;
    // UI state
    public String activeVendorList = "iab";
    /**
     * Purpose filters shared by reference with the IAB adapter and the filter fragment; a
     * non-empty map switches the filter icon to its selected tint.
     */
    public Map<String, String> filters = new HashMap<>();
    /**
     * When true, loadIabVendors opens the first vendor of the purpose-filtered list instead of the
     * first vendor of the full list.
     */
    public boolean hasPurposeFilter;
    /**
     * Selected alphabet codes in the order they were chosen; the last entry becomes currentFilter
     * when the current one is deselected.
     */
    public ArrayList<String> selectedFilters;
    /**
     * Decides which filter button requestInitialFocus focuses; it falls back to "A_F" when nothing
     * is selected.
     */
    public String currentFilter;
    public ConsentEventListener vendorTheme;
    /**
     * Set by onPauseScreen; while true, action 25 on a footer button restores focus in the details
     * fragment instead of redrawing the adapter.
     */
    public boolean isPaused;
    /**
     * Holds the most recently opened IAB details fragment; it stays null until openVendorDetails
     * runs for the IAB list.
     */
    public IabDetailsFragment iabDetailsFragment;
    public GoogleDetailsFragment googleDetailsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = x();
        dataHolder = ConfigLoader.getInstance();
        uiConfig = SdkStore.getInstance();
        selectedFilters = new ArrayList<>();
        // Starting at A_F means requestInitialFocus targets the first filter button before any
        // filter is chosen.
        currentFilter = "A_F";
    }

    /**
     * The listener registration must happen before the lists load, since loading the IAB list
     * applies toggle styling that the focus handlers later rely on; JSON errors while populating
     * are logged and the partly filled view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = this.context;
        // When StringUtils asks for a themed inflater, the inflater is cloned with a context
        // wrapped in tv_vendor_list_theme; otherwise the caller's inflater is used unchanged.
        View view = new StringUtils().useThemedInflater(context)
                ? inflater.cloneInContext(new ThemeContextWrapper(context, R.style.tv_vendor_list_theme))
                .inflate(R.layout.tv_vendor_list, container, false)
                : inflater.inflate(R.layout.tv_vendor_list, container, false);
        recyclerView = view.findViewById(R.id.vendor_list_recycler);
        // Tells the RecyclerView that adapter changes do not alter its own size, which lets
        // refreshes skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(x()));
        headerLayout = view.findViewById(R.id.header_layout);
        footerLayout = view.findViewById(R.id.footer_layout);
        logoView = view.findViewById(R.id.logo_image);
        headerDivider = view.findViewById(R.id.header_divider);
        consentIcon = view.findViewById(R.id.consent_icon);
        footerDivider = view.findViewById(R.id.footer_divider);
        titleText = view.findViewById(R.id.title_text);
        allowAllButton = view.findViewById(R.id.allow_all_button);
        rejectAllButton = view.findViewById(R.id.reject_all_button);
        confirmButton = view.findViewById(R.id.confirm_button);
        filterIcon = view.findViewById(R.id.filter_icon);
        filterButtonAF = view.findViewById(R.id.filter_a_f);
        filterButtonGL = view.findViewById(R.id.filter_g_l);
        filterButtonMR = view.findViewById(R.id.filter_m_r);
        filterButtonSZ = view.findViewById(R.id.filter_s_z);
        iabToggleButton = view.findViewById(R.id.iab_toggle);
        googleToggleButton = view.findViewById(R.id.google_toggle);
        // One listener instance serves every interactive view, and onKey and onFocusChange tell
        // them apart by view id, so a new control needs a registration here and a matching id
        // check in both methods.
        consentIcon.setOnKeyListener(this);
        confirmButton.setOnKeyListener(this);
        rejectAllButton.setOnKeyListener(this);
        allowAllButton.setOnKeyListener(this);
        filterIcon.setOnKeyListener(this);
        filterButtonAF.setOnKeyListener(this);
        filterButtonGL.setOnKeyListener(this);
        filterButtonMR.setOnKeyListener(this);
        filterButtonSZ.setOnKeyListener(this);
        iabToggleButton.setOnKeyListener(this);
        googleToggleButton.setOnKeyListener(this);

        consentIcon.setOnFocusChangeListener(this);
        confirmButton.setOnFocusChangeListener(this);
        rejectAllButton.setOnFocusChangeListener(this);
        allowAllButton.setOnFocusChangeListener(this);
        filterIcon.setOnFocusChangeListener(this);
        filterButtonAF.setOnFocusChangeListener(this);
        filterButtonGL.setOnFocusChangeListener(this);
        filterButtonMR.setOnFocusChangeListener(this);
        filterButtonSZ.setOnFocusChangeListener(this);
        iabToggleButton.setOnFocusChangeListener(this);
        googleToggleButton.setOnFocusChangeListener(this);
        // These values go through Color.parseColor, which throws IllegalArgumentException for an
        // unparseable string, so the configuration must supply valid color strings.
        String pcbackgroundcolor = dataHolder.getBackgroundColor();
        String pctextcolor = dataHolder.getTextColor();
        String buttoncolor = dataHolder.uiProperties.buttonProperty.backgroundColor;
        String buttontextcolor = dataHolder.uiProperties.buttonProperty.getTextColor();

        // The allow-all button takes visibility, text and style from buttonProperty, the same
        // property that styles the filter buttons and list toggles.
        allowAllButton.setVisibility(dataHolder.uiProperties.buttonProperty.getVisibility());
        allowAllButton.setText(dataHolder.uiProperties.buttonProperty.getText());
        ButtonStyler.styleButton(false, dataHolder.uiProperties.buttonProperty, allowAllButton);

        // Reject-all and confirm each use their own property, so their look is configured
        // separately from the allow-all button.
        ButtonStyler.applyButtonStyle(dataHolder.uiProperties.rejectAllButtonProperty, rejectAllButton);

        ButtonStyler.applyButtonStyle(dataHolder.uiProperties.confirmButtonProperty, confirmButton);
        // Set colors
        headerLayout.setBackgroundColor(Color.parseColor(pcbackgroundcolor));
        footerLayout.setBackgroundColor(Color.parseColor(pcbackgroundcolor));
        headerDivider.setBackgroundColor(Color.parseColor(pctextcolor));
        footerDivider.setBackgroundColor(Color.parseColor(pctextcolor));
        titleText.setTextColor(Color.parseColor(pctextcolor));

        // Filter buttons and toggles get their base styling before any list loads;
        // loadIabVendorList then restyles the selected toggle.
        styleFilterButtons(buttoncolor, buttontextcolor);
        ButtonStyler.tintIcon(false, dataHolder.uiProperties.buttonProperty, consentIcon);
        // Called with hasFocus false, so the icon gets the default tint while filters is empty and
        // the selected tint otherwise.
        tintFilterIcon(false, filterIcon);

        if (dataHolder.uiProperties.logoProperty.isShown()) {
            // The preference file name is the SDK prefix joined with OTT_DEFAULT_USER, opened in
            // mode 0, which is private mode.
            SharedPreferences logoPreferences = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
            SharedPreferences activeLogoPreferences = logoPreferences;
            // With multiple profiles the active profile's preferences are read
            if (BoolParser.parse(logoPreferences.getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false)) {
                String profileId = logoPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                activeLogoPreferences = new ConsentPreferences(context, logoPreferences, profileId);
            }
            // With offline data loaded, the logo comes only from otConfig and no network request
            // is made; if otConfig has no logo, the view keeps whatever the layout set.
            if (activeLogoPreferences.getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                if (otConfig != null && otConfig.getPcLogo() != null) {
                    logoView.setImageDrawable(otConfig.getPcLogo());
                }
            } else {
                // The logo is fetched from its URL with Glide when the offline-data flag was never
                // set or a network is available. For example, with the flag set and no network,
                // the otConfig drawable is used instead.
                if (!activeLogoPreferences.getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)
                        || new NetworkChecker().isNetworkAvailable(this.context)) {
                    Glide.with(this)
                            .load(dataHolder.uiProperties.logoProperty.getUrl()).i()
                            .n0(10000).h(R.drawable.logo_error).into(logoView);
                } else {
                    if (otConfig != null && otConfig.getPcLogo() != null) {
                        logoView.setImageDrawable(otConfig.getPcLogo());
                    }
                }
            }

        } else {
            // Hiding the logo also hides the footer divider.
            logoView.setVisibility(View.GONE);
            footerDivider.setVisibility(View.GONE);
        }
        try {
            titleText.setText(uiConfig.getTitle());

            SharedPreferences sharedPreferences = this.context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
            SharedPreferences finalSharedPreferences = sharedPreferences;
            // The multi-profile flag is read here through OtPreferences, while the active profile
            // id below is read from the raw preference file.
            boolean isMultiProfileEnabled = BoolParser.parse(
                    new OtPreferences(this.context, "OTT_DEFAULT_USER", false).getPreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);

            if (isMultiProfileEnabled) {
                String sdkProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                finalSharedPreferences = new ConsentPreferences(this.context, sharedPreferences, sdkProfileId);
            }

            // Only when the Google vendors state is enabled can the user switch lists. Otherwise
            // the toggles are removed, and the four filter buttons and the consent icon set their
            // up-focus target to themselves, so D-pad up stays in place instead of moving toward
            // hidden views.
            if (finalSharedPreferences.getBoolean("OT_GOOGLE_VENDORS_ENABLED_STATE", false)) {
                iabToggleButton.setVisibility(View.VISIBLE);
                googleToggleButton.setVisibility(View.VISIBLE);
            } else {
                iabToggleButton.setVisibility(View.GONE);
                googleToggleButton.setVisibility(View.GONE);
                filterButtonAF.setNextFocusUpId(R.id.filter_a_f);
                filterButtonGL.setNextFocusUpId(R.id.filter_g_l);
                filterButtonMR.setNextFocusUpId(R.id.filter_m_r);
                filterButtonSZ.setNextFocusUpId(R.id.filter_s_z);
                consentIcon.setNextFocusUpId(R.id.consent_icon);

            }
            // Both titles are set even when the toggles are hidden; the load methods also copy the
            // matching title into titleText.
            iabToggleButton.setText(dataHolder.iabVendorsTitle);
            googleToggleButton.setText(dataHolder.googleVendorsTitle);
           // Because activeVendorList holds a single value, at most one of these two loads runs.
           if ("iab".equalsIgnoreCase(activeVendorList)){
               loadIabVendorList();
           }
           if ("google".equalsIgnoreCase(activeVendorList)){
               loadGoogleVendors();
           }
        } catch (JSONException e) {
            OTLogger.a(6, "TVVendorList", "error while populating VL fields" + e.getMessage());
        }
        return view;
    }
    /**
     * A non-empty customStyle switches every filter button and toggle to themed styling and
     * shrinks the toggles to a zero minimum height with 5 px vertical padding. Otherwise each
     * button is tinted with the given colors and the toggles get a minimum height of 70. Both
     * setMinHeight and setMinimumHeight are set because TextView and View keep separate minimums
     * and the larger one wins.
     */
    public final void styleFilterButtons(String buttoncolor, String buttontextcolor) {
        if (!StringUtils.isNullOrEmpty(dataHolder.uiProperties.buttonProperty.customStyle)) {
            ButtonStyler.applyThemedButtonStyle(false, filterButtonAF, dataHolder, "300", 0, false);
            ButtonStyler.applyThemedButtonStyle(false, filterButtonGL, dataHolder, "300", 0, false);
            ButtonStyler.applyThemedButtonStyle(false, filterButtonMR, dataHolder, "300", 0, false);
            ButtonStyler.applyThemedButtonStyle(false, filterButtonSZ, dataHolder, "300", 0, false);
            ButtonStyler.applyThemedButtonStyle(false, iabToggleButton, dataHolder, "3", 0, false);
            ButtonStyler.applyThemedButtonStyle(false, googleToggleButton, dataHolder, "3", 0, false);

            iabToggleButton.setMinHeight(0);
            iabToggleButton.setMinimumHeight(0);
            googleToggleButton.setMinHeight(0);
            googleToggleButton.setMinimumHeight(0);

            iabToggleButton.setPadding(0, 5, 0, 5);
            googleToggleButton.setPadding(0, 5, 0, 5);

        } else {
            applyButtonColors(buttoncolor, buttontextcolor, filterButtonAF);
            applyButtonColors(buttoncolor, buttontextcolor, filterButtonGL);
            applyButtonColors(buttoncolor, buttontextcolor, filterButtonMR);
            applyButtonColors(buttoncolor, buttontextcolor, filterButtonSZ);
            applyButtonColors(buttoncolor, buttontextcolor, iabToggleButton);
            applyButtonColors(buttoncolor, buttontextcolor, googleToggleButton);
            iabToggleButton.setMinHeight(70);
            iabToggleButton.setMinimumHeight(70);
            googleToggleButton.setMinHeight(70);
            googleToggleButton.setMinimumHeight(70);
        }
    }

    /**
     * Works on any button despite the parameter name; when either color is null the button is left
     * unchanged. The tint goes onto the background drawable and the text color is replaced.
     */
    public static void applyButtonColors(String buttoncolor, String buttontextcolor, Button filterButtonAF) {
        if (buttoncolor != null && buttontextcolor != null) {
            filterButtonAF.getBackground().setTint(Color.parseColor(buttoncolor));
            filterButtonAF.setTextColor(Color.parseColor(buttontextcolor));
        }
    }
    /**
     * Clears only the alphabet selection and leaves the purpose filters map untouched. It restores
     * plain colors even under a custom style, which is why the list-switch paths in onKey call
     * styleFilterButtons afterwards.
     */
    public final void resetFilters() {
        selectedFilters.clear();
        currentFilter = "A_F";
        filterButtonSZ.setSelected(false);
        filterButtonGL.setSelected(false);
        filterButtonMR.setSelected(false);
        filterButtonAF.setSelected(false);
        ButtonStyle otVendorList = dataHolder.uiProperties.buttonProperty;

        applyButtonColors(otVendorList.backgroundColor, otVendorList.getTextColor(), filterButtonAF);
        applyButtonColors(otVendorList.backgroundColor, otVendorList.getTextColor(), filterButtonGL);
        applyButtonColors(otVendorList.backgroundColor, otVendorList.getTextColor(), filterButtonMR);
        applyButtonColors(otVendorList.backgroundColor, otVendorList.getTextColor(), filterButtonSZ);
    }
    /**
     * A null or empty id opens nothing, and so does an activeVendorList that is neither list. When
     * the SDK returns no details for the id, reInitVendorArray runs before the fragment is built.
     * The new fragment replaces the stored field, gets this fragment as its listener and receives
     * the SDK, the vendor details and vendorTheme.
     */
    public final void openVendorDetails(String vendorId) {
        if (!StringUtils.isNullOrEmpty(vendorId)) {
            if ("iab".equalsIgnoreCase(this.activeVendorList)) {
                JSONObject details = this.sdk.getVendorDetails("iab", vendorId);
                if (details == null) {
                    this.sdk.reInitVendorArray();
                }

                ConsentEventListener theme = this.vendorTheme;
                OTPublishersHeadlessSDK sdk = this.sdk;

                iabDetailsFragment = new IabDetailsFragment();
                Bundle args = new Bundle();
                args.putString("FRAGMENT_TAG", "OT_VENDOR_DETAILS");
                iabDetailsFragment.O1(args);

                iabDetailsFragment.listener = this;
                iabDetailsFragment.sdk = sdk;
                // The IAB lookup parses the id with Integer.parseInt, so IAB vendor ids must be
                // numeric or a NumberFormatException is thrown; the Google path below keeps the
                // string id.
                iabDetailsFragment.vendorDetails = sdk.getVendorDetails(Integer.parseInt(vendorId));
                iabDetailsFragment.eventListener = theme;

                 showDetailFragment(iabDetailsFragment);
            } else if ("google".equalsIgnoreCase(this.activeVendorList)) {
                JSONObject details = this.sdk.getVendorDetails("google", vendorId);
                if (details == null) {
                    this.sdk.reInitVendorArray();
                }

                ConsentEventListener theme = this.vendorTheme;
                OTPublishersHeadlessSDK sdk = this.sdk;

                 googleDetailsFragment = new GoogleDetailsFragment();
                Bundle args = new Bundle();
                args.putString("FRAGMENT_TAG", "OT_VENDOR_DETAILS");
                googleDetailsFragment.O1(args);

                googleDetailsFragment.listener = this;
                googleDetailsFragment.sdk = sdk;
                googleDetailsFragment.vendorDetails = sdk.getVendorDetails("google", vendorId);
                googleDetailsFragment.eventListener = theme;

                showDetailFragment(googleDetailsFragment);


            }
        }
    }
    /**
     * Puts the fragment into details_container and attaches clearFocusOnResume, so the footer
     * buttons drop focus once the new fragment reports ON_RESUME.
     */
    public final void showDetailFragment(Fragment fragment) {
        C().n().n(R.id.details_container, fragment)
                .f(null)
                .g();

        fragment.b().a((androidx.lifecycle.i) this::clearFocusOnResume);
    }
    /**
     * compareTo equal to zero matches ON_RESUME only; every other lifecycle event is ignored.
     */
    private void clearFocusOnResume(LifecycleSource source, Lifecycle.Event event) {
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            confirmButton.clearFocus();
            rejectAllButton.clearFocus();
            allowAllButton.clearFocus();
        }
    }

    /**
     * Builds a new adapter on every call with the current purpose filter flag and map, refreshes
     * it and attaches it. The filter icon is made INVISIBLE rather than GONE, so its layout space
     * is kept. Ends by opening the first vendor's details.
     */
    public final void loadIabVendorList() throws JSONException {
        // Initialize the IAB adapter
        iabAdapter = new IabVendorAdapter(vendorUtils, this, sdk, hasPurposeFilter, filters);
        iabAdapter.refreshVendors();
        recyclerView.setAdapter(iabAdapter);
        // Update filter visibility based on configuration
        if (View.GONE == uiConfig.filterIconProperty.getVisibility()) {
            filterIcon.setVisibility(View.INVISIBLE); // Hide the filter icon
        } else {
            filterIcon.setVisibility(View.VISIBLE);
        }
        titleText.setText(dataHolder.iabVendorsTitle);
        iabToggleButton.setSelected(true);
        googleToggleButton.setSelected(false); // Ensure only one is selected at a time
        // Selection is set on the line above first because the unfocused toggle styling chooses
        // the selected or unselected colors from isSelected.
        setToggleFocus(false, iabToggleButton, dataHolder.uiProperties.buttonProperty);
        loadIabVendors();
    }

    public final void loadIabVendors() throws JSONException {
        // With a purpose filter, the SDK's IAB list is narrowed by vendorUtils before the first
        // key is taken, so the details shown match the filtered list.
        JSONObject vendorData = hasPurposeFilter
                ? vendorUtils.getVendorsByPurpose(filters, sdk.getVendorListUI("iab"))
                : sdk.getVendorListUI("iab");

        // A null or empty result opens no details, so the details container keeps its previous
        // content.
        if (vendorData != null && vendorData.length() > 0) {
            String firstVendorId = Objects.requireNonNull(vendorData.names()).getString(0);
            openVendorDetails(firstVendorId);
        }
    }

    /**
     * The Google adapter gets no purpose filters, so the filter icon is always hidden for this
     * list.
     */
    public final void loadGoogleVendors() throws JSONException {
        googleAdapter = new GoogleVendorAdapter(vendorUtils,this, sdk);
        googleAdapter.refreshVendors();
        recyclerView.setAdapter(googleAdapter);
        filterIcon.setVisibility(View.INVISIBLE);
        titleText.setText(dataHolder.googleVendorsTitle);
        iabToggleButton.setSelected(false);
        googleToggleButton.setSelected(true);
        setToggleFocus(false, googleToggleButton, dataHolder.uiProperties.buttonProperty);
        JSONObject googleVendors = sdk.getVendorListUI("google");

        // Opens the first vendor key of the Google list the same way as the IAB path; a null or
        // empty list opens nothing.
        if (googleVendors != null && googleVendors.length() > 0) {
            String firstVendorId = Objects.requireNonNull(googleVendors.names()).getString(0);
            openVendorDetails(firstVendorId);
        }
    }

    /**
     * Flips the button and keeps selectedFilters and currentFilter in step. For example, selecting
     * A_F and then M_R gives [A_F, M_R] with currentFilter M_R. Deselecting M_R then sets
     * currentFilter to the last remaining code, A_F, and deselecting A_F empties the list and
     * falls back to A_F. The active adapter then receives the same list object, refreshes and
     * resets its selected position to 0.
     */
    public final void toggleFilter(String filterCode, Button button) {
        button.setSelected(!button.isSelected());
        if (!button.isSelected()) {
            selectedFilters.remove(filterCode);
            ButtonStyle otVendorList = dataHolder.uiProperties.buttonProperty;
            applyFilterButtonState(button, false, otVendorList.backgroundColor, otVendorList.getTextColor());
            if (selectedFilters.isEmpty()) {
                currentFilter = "A_F";
            } else if (!selectedFilters.contains(currentFilter)) {
                currentFilter = selectedFilters.get(selectedFilters.size() - 1);
            }
        } else {
            currentFilter = filterCode;
            selectedFilters.add(filterCode);
            SelectedButtonStyle otSelectedFilterButton = dataHolder.uiProperties.selectedFilterProperty;
            applyFilterButtonState(button, true, otSelectedFilterButton.backgroundColor, otSelectedFilterButton.textColor);
        }
        if ("iab".equalsIgnoreCase(activeVendorList)){
            iabAdapter.selectedFilters = selectedFilters;
            iabAdapter.refreshVendors();
            iabAdapter.selectedPosition = 0;
            iabAdapter.j();
        }
        if ("google".equalsIgnoreCase(activeVendorList)){
            googleAdapter.selectedFilters = selectedFilters;
            googleAdapter.refreshVendors();
            googleAdapter.selectedPosition = 0;
            googleAdapter.j();
        }
    }
    /**
     * Under a custom style the passed colors are ignored and only the selected flag reaches the
     * themed styler.
     */
    public final void applyFilterButtonState(Button button, boolean selected, String buttoncolor, String buttontextcolor) {
        if (!StringUtils.isNullOrEmpty(dataHolder.uiProperties.buttonProperty.customStyle)) {
            ButtonStyler.applyThemedButtonStyle(false, button, dataHolder, "300", 0, selected);
        } else {
            applyButtonColors(buttoncolor, buttontextcolor, button);
        }
    }
    @Override
    public void onItemClick(String vendorId, boolean isChecked) {

    }

    /**
     * Focus raises the button to elevation 6 and applies the custom style or, when both are set,
     * the focus colors; with neither, the colors stay as they were. Losing focus drops the
     * elevation and restores the selected or unselected styling.
     */
    public final void setToggleFocus(boolean hasFocus, Button button, ButtonStyle theme) {
        if (hasFocus) {
            button.setElevation(6.0f);
            if (!StringUtils.isNullOrEmpty(theme.customStyle)) {
                ButtonStyler.styleButton(true, theme, button);
            } else if (!StringUtils.isNullOrEmpty(theme.focusBackgroundColor) && !StringUtils.isNullOrEmpty(theme.focusTextColor)) {
                button.getBackground().setTint(Color.parseColor(theme.focusBackgroundColor));
                button.setTextColor(Color.parseColor(theme.focusTextColor));
            }
        } else {
            button.setElevation(0f);
            boolean isselected = button.isSelected();
            styleToggle(isselected,theme, button, "3");
        }
    }

    /**
     * Selected buttons use selectedFilterProperty colors, and unselected ones use the given
     * style's base colors; s is passed straight to the themed styler.
     */
    public final void styleToggle(boolean isselected, ButtonStyle otp, Button button, String s) {
        if (isselected) {
            if (!StringUtils.isNullOrEmpty(otp.customStyle)) {
                ButtonStyler.applyThemedButtonStyle(false, button, dataHolder, s, 0, true);
            } else {
                button.getBackground().setTint(Color.parseColor(dataHolder.uiProperties.selectedFilterProperty.backgroundColor));
                button.setTextColor(Color.parseColor(dataHolder.uiProperties.selectedFilterProperty.textColor));
            }
        } else {
            if (!StringUtils.isNullOrEmpty(otp.customStyle)) {
                ButtonStyler.applyThemedButtonStyle(false, button, dataHolder, s, 0, false);
            } else {
                button.getBackground().setTint(Color.parseColor(otp.backgroundColor));
                button.setTextColor(Color.parseColor(otp.getTextColor()));
            }
        }
    }
    /**
     * True only when filterCode is selected and the button label starts with prefix, so this
     * depends on filter labels beginning with their range's first letter.
     */
    public final boolean matchesFilter(Button button, String filterCode, String prefix) {
        return selectedFilters.contains(filterCode) && button.getText().toString().startsWith(prefix);
    }

    /**
     * Focus color wins while focused; otherwise the tint shows whether any purpose filter is set,
     * with a null map treated as empty.
     */
    public final void tintFilterIcon(boolean hasFocus, ImageView filterIcon) {
        if (hasFocus) {
            filterIcon.getDrawable().setTint(Color.parseColor(this.uiConfig.filterIconProperty.focusColor));
            return;
        }
        if (filters == null || filters.isEmpty()) {
            filterIcon.getDrawable().setTint(Color.parseColor(this.uiConfig.filterIconProperty.defaultColor));
        } else {
            filterIcon.getDrawable().setTint(Color.parseColor(this.uiConfig.filterIconProperty.getSelectedColor()));
        }
    }
    /**
     * Mirrors setToggleFocus, but the themed focus style uses "300", and the unfocused state comes
     * from the selected filters rather than from isSelected.
     */
    public final void setFilterFocus(boolean hasFocus, Button button, ButtonStyle buttonStyle) {
        if (hasFocus) {
            button.setElevation(6.0f);
            if (!StringUtils.isNullOrEmpty(buttonStyle.customStyle)) {
                ButtonStyler.applyThemedButtonStyle(true, button, dataHolder, "300", 0, false);
            } else if (!StringUtils.isNullOrEmpty(buttonStyle.focusBackgroundColor) && !StringUtils.isNullOrEmpty(buttonStyle.focusTextColor)) {
                button.getBackground().setTint(Color.parseColor(buttonStyle.focusBackgroundColor));
                button.setTextColor(Color.parseColor(buttonStyle.focusTextColor));
            }
        } else {
            button.setElevation(0f);
            // For example, the G_L button counts as selected when "G_L" is in selectedFilters and
            // its label starts with "G".
            boolean matchesFilter = ((matchesFilter(button, "A_F", "A") || matchesFilter(button, "G_L", "G")) || matchesFilter(button, "M_R", "M")) || matchesFilter(button, "S_Z", "S");
            styleToggle(matchesFilter,buttonStyle, button, "300");
        }
    }


    /**
     * Result 24 only redraws the active list's adapter, and only when that adapter exists; every
     * other code takes the else branch.
     */
    public void onNavigationResult(int resultCode) {
        if (resultCode == 24) {
            if ("iab".equalsIgnoreCase(this.activeVendorList)) {
                RecyclerView.h adapter = this.iabAdapter;
                if (adapter != null) {

               adapter.j();  // Refresh the IAB vendor list
                }
            }
            if ("google".equalsIgnoreCase(this.activeVendorList)) {
                RecyclerView.h adapter = this.googleAdapter;
                if (adapter != null) {
                    googleAdapter.j();

                }
            }
        }
        else {
            C().b1();
        }
    }
    /**
     * Expects openVendorDetails to have created the details fragment for the active list, since
     * that field is used directly. The attached callback makes the fragment restore its own focus
     * when it resumes, and the footer buttons drop focus right away.
     */
    public void onPauseScreen() {
        isPaused=true;
        if ("iab".equalsIgnoreCase(this.activeVendorList)) {
            this.iabDetailsFragment.b()
                    .a((androidx.lifecycle.i) this::onIabResume);
        } else if ("google".equalsIgnoreCase(this.activeVendorList)) {
            this.googleDetailsFragment.b()
                    .a((androidx.lifecycle.i) this::onGoogleResume);
        }
        confirmButton.clearFocus();
        rejectAllButton.clearFocus();
        allowAllButton.clearFocus();
    }
    private void onIabResume(LifecycleSource lifecycleSource, Lifecycle.Event event) {
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            this.iabDetailsFragment.restoreFocus();
        }
    }

    private void onGoogleResume(LifecycleSource lifecycleSource, Lifecycle.Event event) {
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            this.googleDetailsFragment.restoreFocus();
        }
    }
    /**
     * Each id is checked on its own, so a view id matched by more than one branch is styled by
     * each of them. The filter buttons and both toggles take their styling from buttonProperty.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.allow_all_button) {
            ButtonStyler.onButtonFocusChanged(hasFocus, allowAllButton, dataHolder.uiProperties.buttonProperty);
        }
        if (view.getId() == R.id.confirm_button) {
            ButtonStyler.onButtonFocusChanged(hasFocus, confirmButton, dataHolder.uiProperties.confirmButtonProperty);
        }
        if (view.getId() == R.id.reject_all_button) {
            ButtonStyler.onButtonFocusChanged(hasFocus, rejectAllButton, dataHolder.uiProperties.rejectAllButtonProperty);
        }
        if (view.getId() == R.id.filter_a_f) {
            setFilterFocus(hasFocus, filterButtonAF, dataHolder.uiProperties.buttonProperty);
        }
        if (view.getId() == R.id.filter_g_l) {
            setFilterFocus(hasFocus, filterButtonGL, dataHolder.uiProperties.buttonProperty);
        }
        if (view.getId() == R.id.filter_m_r) {
            setFilterFocus(hasFocus, filterButtonMR, dataHolder.uiProperties.buttonProperty);
        }
        if (view.getId() == R.id.filter_s_z) {
            setFilterFocus(hasFocus, filterButtonSZ, dataHolder.uiProperties.buttonProperty);
        }
        if (view.getId() == R.id.google_toggle) {
            setToggleFocus(hasFocus, googleToggleButton, dataHolder.uiProperties.buttonProperty);
        }
        if (view.getId() == R.id.iab_toggle) {
            setToggleFocus(hasFocus, iabToggleButton, dataHolder.uiProperties.buttonProperty);
        }

        if (view.getId() == R.id.filter_icon) {
            tintFilterIcon(hasFocus, filterIcon);
        }
        if (view.getId() == R.id.consent_icon) {
            ButtonStyler.tintIcon(hasFocus, dataHolder.uiProperties.buttonProperty, consentIcon);
        }
    }
    /**
     * Every branch compares the result of ButtonStyler.resolveKeyAction. Action 21 triggers a
     * view's main behavior, and only action 25 on a footer button consumes the event; all other
     * paths return false so default key handling continues.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

       if (view.getId() == R.id.consent_icon && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            ((TvConsentDialog) listener).navigate(23);
        }
        if (view.getId() == R.id.allow_all_button && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            ((TvConsentDialog) listener).navigate(33);
        }
        // Action 25 on a footer button either hands focus back to the paused details fragment or
        // redraws the active adapter, and returns true in both cases.
        if ((view.getId() == R.id.reject_all_button || view.getId() == R.id.confirm_button || view.getId() == R.id.allow_all_button) && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 25) {
           if (isPaused) {
               if ("iab".equalsIgnoreCase(this.activeVendorList) && iabDetailsFragment != null) {
                   this.iabDetailsFragment.restoreFocus();
               }
               if ("google".equalsIgnoreCase(this.activeVendorList) && googleDetailsFragment != null) {
                   this.googleDetailsFragment.restoreFocus();
               }
           }
           else {
               if ("iab".equalsIgnoreCase(this.activeVendorList)) {
                   this.iabAdapter.j();
               }
               if ("google".equalsIgnoreCase(this.activeVendorList)) {
                   if(this.googleAdapter != null) {
                       this.googleAdapter.j();
                   }
               }
           }
           return true;
        }
        if (view.getId() == R.id.reject_all_button && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            ((TvConsentDialog) listener).navigate(31);

        }
        if (view.getId() == R.id.confirm_button && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
           ((TvConsentDialog) listener).navigate(32);

        }
        // The filter fragment receives the same filters map object, so changes it makes to the map
        // are visible to this fragment and its IAB adapter.
        if (view.getId() == R.id.filter_icon && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            Map<String, String> dataMap = this.filters;
            VendorFilterFragment vendorFilterFragment = new VendorFilterFragment();
            Bundle args = new Bundle();
            args.putString("TV_PC_CONTENT", "OT_VENDOR_FILTER");
            vendorFilterFragment.O1(args);

            vendorFilterFragment.listener = this;
            vendorFilterFragment.filters = dataMap;
            C().n().n(R.id.details_container, vendorFilterFragment)
                    .f(null)
                    .g();
        }
        if (view.getId() == R.id.filter_a_f && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            toggleFilter("A_F", filterButtonAF);

        }
        if (view.getId() == R.id.filter_g_l && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            toggleFilter("G_L", filterButtonGL);

        }
        if (view.getId() == R.id.filter_m_r && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            toggleFilter("M_R", filterButtonMR);

        }
        if (view.getId() == R.id.filter_s_z && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            toggleFilter("S_Z", filterButtonSZ);

        }
        // activeVendorList must be set before loading, because openVendorDetails branches on it to
        // decide which details to open. After loading, the other toggle is restyled as unselected,
        // and the filter buttons are restyled to undo the plain colors that resetFilters applied.
        if (view.getId() == R.id.iab_toggle && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            try {
                activeVendorList = "iab";
                resetFilters();
                loadIabVendorList();
                setToggleFocus(false, googleToggleButton, dataHolder.uiProperties.buttonProperty);
                ButtonStyle otVendorList = dataHolder.uiProperties.buttonProperty;
                styleFilterButtons(otVendorList.backgroundColor, otVendorList.getTextColor());
            } catch (JSONException e) {
                OTLogger.a(6, "TVVendorList", "onKey: error on setIABVendorData , " + e);
            }
        }
        // Same sequence for the Google list; the IAB toggle is restyled because loadGoogleVendors
        // has just cleared its selection.
        if (view.getId() == R.id.google_toggle && ButtonStyler.resolveKeyAction(keyCode, keyEvent) == 21) {
            try {
                activeVendorList = "google";
                resetFilters();
                loadGoogleVendors();
                setToggleFocus(false, iabToggleButton, dataHolder.uiProperties.buttonProperty);
                ButtonStyle otVendorList = dataHolder.uiProperties.buttonProperty;
                styleFilterButtons(otVendorList.backgroundColor, otVendorList.getTextColor());
            } catch (JSONException e) {
                OTLogger.a(6, "TVVendorList", "onKey: error on setGoogleVendorData , " + e);
            }
        }
        return false;
    }
    /**
     * Focuses the filter button matching currentFilter; a value outside the four codes focuses
     * nothing.
     */
    public void requestInitialFocus() {
        if (currentFilter.equals("A_F")) {
            filterButtonAF.requestFocus();

        }else if (currentFilter.equals("G_L")) {
            filterButtonGL.requestFocus();

        }else if (currentFilter.equals("M_R")) {
            filterButtonMR.requestFocus();

        }else if (currentFilter.equals("S_Z")) {
            filterButtonSZ.requestFocus();

         }

    }
    /**
     * Declares no methods; onKey reaches the host by casting listener to TvConsentDialog.
     */
    public interface Listener {

    }

}
