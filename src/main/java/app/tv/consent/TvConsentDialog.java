/*
 * Runs a TV consent flow in a bottom-sheet dialog, swapping banner, preference-center and
 * vendor-list fragments into one container and turning their button ids into consent saves and
 * tracked events. newInstance supplies the listener, start action and configuration; G0 then
 * builds the SDK and shared config stores, applies a theme override read from shared preferences,
 * and shows the first screen. currentScreen records which screen is up, so handleClose and the
 * back key can choose the close event and the screen to return to. When the dialog shows, its
 * sheet is made non-cancelable and sized to the display height.
 */
package app.tv.consent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.w;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.a;
import com.google.android.material.bottomsheet.b;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import java.util.Map;

import rgh.config.AppConfigProvider;
import rgh.config.ConfigLoader;
import rgh.config.ConsentStore;
import rgh.config.SdkInitializer;
import rgh.config.SdkStore;
import rgh.design.BottomSheetIds;
import rgh.event.ConsentEvent;
import rgh.event.ConsentEventListener;
import rgh.helper.DialogHelper;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import rgh.tracking.ConsentEventTracker;
import rgh.util.StringUtils;
import rgh.view.ThemeContextWrapper;

public class TvConsentDialog extends b implements PreferenceCenterFragment.PreferenceCenterListener, TvConsentFragment.ConsentHost, VendorListFragment.Listener, SdkListFragment.SdkListListener {
    /**
     * Replaced with a fresh tracker in G0 once the config stores are loaded; saveConsent reads it
     * from a background thread.
     */
    public ConsentEventTracker eventTracker = new ConsentEventTracker();
    /**
     * 0 is the banner, 1 the preference center, and 3, 5 and 4 the vendor lists opened by action
     * ids 15, 17 and 18; handleClose reads this to pick the close event and the screen to return
     * to.
     */
    public int currentScreen;
    /**
     * Only showBannerInternal assigns this, so it keeps pointing at the banner fragment while
     * later screens are shown.
     */
    public Fragment currentFragment;
    public OTConfiguration otConfiguration;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public FrameLayout bottomSheetContainer;
    public a bottomSheetDialog;
    public Context activityContext;
    public OTPublishersHeadlessSDK otSdk;
    public ConsentEventListener eventListener;
    /**
     * 0 opens the banner first; any other value opens the preference center.
     */
    public int startAction;

    @Override
    public void G0(Bundle bundle) {
        super.G0(bundle);

        androidx.fragment.app.i activity = x();
        activityContext = activity;

        // An SDK already placed in otSdk is kept; one is built only when there is none.
        if (activity != null && otSdk == null) {
            otSdk = new OTPublishersHeadlessSDK(activity);
        }

        // Any exception during store setup is logged at level 6 and swallowed, so the theme and
        // first screen are still set up with whatever loaded.
        try {
            if (activityContext != null) {
                AppConfigProvider.getInstance().init(activityContext);

                ConfigLoader configLoader = ConfigLoader.getInstance();
                configLoader.load(activityContext);
                SdkInitializer.getInstance().init(activityContext);

                eventTracker = new ConsentEventTracker();

                // SdkStore and ConsentStore each get their own readData result, and SdkStore then
                // loads, so configLoader.load must run before these.
                SdkStore.getInstance().data = configLoader.readData(activityContext);
                SdkStore.getInstance().load(activityContext);
                ConsentStore.getInstance().data = configLoader.readData(activityContext);
            }
        } catch (Exception err) {
            OTLogger.a(6, "OneTrust", "error while initializing data on TV, err = " + err.getMessage());
        }

        Context context = x();
        if (DialogHelper.isEnabled(context, "OT_TV_CONTAINER")) {
            String appTheme = context
                    .getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0)
                    .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");

            // A null or empty stored theme is treated as "NO_SDK_THEME_OVERRIDE", so the equals
            // checks below never run on null.
            appTheme = StringUtils.isNullOrEmpty(appTheme) ? "NO_SDK_THEME_OVERRIDE" : appTheme;

            if (appTheme.equals("OT_SDK_UI_THEME")) {
                OTLogger.a(3, "OneTrust", "set theme to OT defined theme ");
                m2(0, StringIds.stringPrimary);
            } else {

                appTheme = context
                        .getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0)
                        .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");

                appTheme = StringUtils.isNullOrEmpty(appTheme) ? "NO_SDK_THEME_OVERRIDE" : appTheme;

                // Either of the two recognised theme values leads to the same m2(0,
                // StringIds.stringPrimary) call; any other value leaves the theme unchanged.
                if (appTheme.equals("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN")
                ) {
                    OTLogger.a(3, "OneTrust", "set theme to OT defined theme ");
                    m2(0, StringIds.stringPrimary);
                }
            }
        }

        // The first screen is chosen only here, from the action given to newInstance.
        if (startAction == 0) {
            showBannerInternal();
        } else {
            showPreferenceCenter();
        }
    }

    private void showBannerInternal() {
        // The banner tags its fragment "OT_BANNER", matching the back-stack name, and receives
        // this dialog as its controller so its buttons reach handleAction.
        currentScreen = 0;

        OTConfiguration otConfiguration = this.otConfiguration;
        TvConsentFragment fragment = new TvConsentFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TAG", "OT_BANNER");
        fragment.O1(args);
        fragment.controller = this;
        fragment.otConfiguration = otConfiguration;
        currentFragment = fragment;

        w transaction = C().n();
        // Runs after currentFragment is set, so OT_TV_FOCUSED_BTN = 0 is written to the new banner
        // fragment's bundle.
        saveFocusedButton(0);
        transaction
                .n(ViewIds.fragmentContainer, currentFragment)
                .f("OT_BANNER")
                .g();
    }

    public final void showPreferenceCenter() {
        // currentFragment is not updated here, so a later saveFocusedButton still writes to the
        // banner fragment.
        currentScreen = 1;

        ConsentEventListener consentEventListener = eventListener;
        PreferenceCenterFragment.PreferenceCenterListener listener = this;
        OTPublishersHeadlessSDK sdk = otSdk;
        OTConfiguration otConfiguration = this.otConfiguration;
        PreferenceCenterFragment fragment = new PreferenceCenterFragment();
        Bundle args = new Bundle();
        args.putString("TV_PC_CONTENT", "OT_PC");
        fragment.O1(args);
        fragment.eventListener = consentEventListener;
        fragment.listener = listener;
        fragment.otSdk = sdk;
        fragment.otConfig = otConfiguration;
        w transaction = C().n();
        transaction
                .n(ViewIds.fragmentContainer, fragment)
                .f("OT_PC")
                .g();
    }

    public final void showVendorList(Map<String, String> filters, boolean isFromPurposeScreen, boolean isGoogle) {
        // Event 12 is sent before the fragment is built, for every vendor-list opening, whatever
        // list is chosen.
        eventTracker.dispatch(new ConsentEvent(12), eventListener);

        ConsentEventListener consentEventListener = eventListener;
        OTPublishersHeadlessSDK sdk = otSdk;
        OTConfiguration otConfiguration = this.otConfiguration;
        VendorListFragment fragment = new VendorListFragment();
        Bundle args = new Bundle();
        args.putString("TV_PC_CONTENT", "OT_VENDOR_LIST");
        fragment.O1(args);
        fragment.vendorTheme = consentEventListener;
        fragment.listener = this;
        fragment.sdk = sdk;
        // Reads otSdk directly, so G0 must have created it before any vendor list is opened.
        fragment.vendorUtils = sdk.getOtVendorUtils();
        fragment.hasPurposeFilter = isFromPurposeScreen;
        fragment.filters = filters;
        // The list defaults to "iab"; isGoogle true switches it to "google", as action 18 does.
        fragment.activeVendorList = "iab";
        fragment.otConfig = otConfiguration;

        if (isGoogle) {
            fragment.activeVendorList = "google";
        }

        w transaction = C().n();
        transaction
                .n(ViewIds.fragmentContainer, fragment)
                .f("OT_VENDOR_LIST")
                .g();
    }

    /**
     * Example: currentScreen 4 sends event 13, returns to 1 and calls C().Z0(); if C().o0() is
     * then 1 or less, event 17 with "Preference Center - Close" is sent and a2() is called. The
     * checks run in order and each branch only sets a lower value, so at most one of them fires
     * per call.
     */
    public final void handleClose() {
        String eventName = "Preference Center - Close";
        // On the banner, only event 2 is sent; every later step is skipped by the "Banner - Close"
        // name checks.
        if (currentScreen == 0) {
            eventTracker.dispatch(new ConsentEvent(2), eventListener);
            eventName = "Banner - Close";
        }
        if (currentScreen == 1) {
            eventTracker.dispatch(new ConsentEvent(6), eventListener);
            currentScreen = 0;
            eventName = "Preference Center - Close";
        }
        if (currentScreen == 3) {
            eventTracker.dispatch(new ConsentEvent(13), eventListener);
            currentScreen = 0;
            eventName = "Preference Center - Close";
        }
        if (currentScreen == 4
                || 5 == currentScreen
        ) {
            eventTracker.dispatch(new ConsentEvent(13), eventListener);
            currentScreen = 1;
            eventName = "Preference Center - Close";
        }
        if (currentScreen == 6) {
            eventTracker.dispatch(new ConsentEvent(26), eventListener);
            currentScreen = 1;
            eventName = "Preference Center - Close";
        }
        if (!eventName.equals("Banner - Close")) C().Z0();

        // Event 17 and a2() are reached only when C().o0() is 1 or less after the Z0 call.
        if (C().o0() > 1) return;
        if (!eventName.equals("Banner - Close")) {
            ConsentEvent event = new ConsentEvent(17);
            event.description = eventName;
            eventTracker.dispatch(event, eventListener);
            a2();
        }
    }

    /**
     * Does nothing when currentFragment or its B() result is null.
     */
    public final void saveFocusedButton(int id) {
        if (currentFragment != null && currentFragment.B() != null) {
            currentFragment.B().putInt("OT_TV_FOCUSED_BTN", id);
        }
    }

    @Override
    public View K0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a theme to apply, the inflater is cloned onto a ThemeContextWrapper built with
        // StringIds.stringSecondary; the layout is never attached to container here.
        return
                new StringUtils().shouldApplyTheme(activityContext)
                        ? inflater.cloneInContext(new ThemeContextWrapper(activityContext, StringIds.stringSecondary))
                        .inflate(LayoutIds.consentDialog, container, false)
                        : inflater.inflate(LayoutIds.consentDialog, container, false);

    }

    @Override
    public void handleAction(int id) {
        if (id == 14) runConsentAction("Preference Center - Confirm", 10);
        if (id == 11) runConsentAction("Banner - Allow All", 3);
        if (id == 12) runConsentAction("Banner - Reject All", 4);
        if (id == 21) runConsentAction("Preference Center - Allow All", 8);
        if (id == 22) runConsentAction("Preference Center - Reject All", 9);
        if (id == 13) runConsentAction("Banner - Close", 2);
        if (id == 16) runConsentAction("Banner - Continue Without Accepting", 2);
        if (id == 15) {
            // Only the path from the banner (id 15) saves a focus id, 2, into the banner fragment
            // so its button can be found again.
            currentScreen = 3;
            saveFocusedButton(2);
            showVendorList(null, false, false);
        }
        if (id == 17) {
            currentScreen = 5;
            showVendorList(null, false, false);
        }
        if (id == 18) {
            currentScreen = 4;
            showVendorList(null, false, true);
        }
        if (id == 32) runConsentAction("VendorList - Reject All", 20);
        if (id == 31) runConsentAction("VendorList - Allow All", 19);
        if (id == 33) runConsentAction("VendorList - Confirm", 14);
        if (id == 23) handleClose();
        if (id == 42) runConsentAction("SDKList - Reject All", 22);
        if (id == 41) runConsentAction("SDKList - Allow All", 21);
        if (id == 43) runConsentAction("SDKList - Confirm", 23);
    }

    public final void runConsentAction(String consent, int id) {
        Runnable runnable = () -> {
            saveConsent(consent, id);
        };
        // The save runs on a new thread while a2() runs at once on the caller's thread, so the
        // dialog code does not wait for the save or its events.
        new Thread(runnable).start();
        a2();
    }

    private void saveConsent(String consent, int id) {
        OTLogger.a(4, "OneTrust", "Saving Consent on BG thread");
        // The SDK save comes first, then the action's own event, then event 17 whose description
        // is the same consent string.
        otSdk.saveConsent(consent);
        eventTracker.dispatch(new ConsentEvent(id), eventListener);
        ConsentEvent event2 = new ConsentEvent(17);
        event2.description = consent;
        eventTracker.dispatch(event2, eventListener);
    }

    public static TvConsentDialog newInstance(
            String tag,
            ConsentEventListener listener,
            int action,
            OTConfiguration otConfiguration
    ) {
        // The tag lands in the arguments under "FRAGMENT_TAG"; the listener, action and
        // configuration are set directly on the fields G0 and the screens read.
        TvConsentDialog fragment = new TvConsentDialog();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TAG", tag);
        fragment.O1(args);
        fragment.eventListener = listener;
        fragment.startAction = action;
        fragment.otConfiguration = otConfiguration;
        return fragment;
    }

    @Override
    public Dialog f2(Bundle savedInstanceState) {
        Dialog dialog = super.f2(savedInstanceState);
        // Bottom-sheet setup waits for the show callback, by which point the dialog's views can be
        // looked up.
        dialog.setOnShowListener(this::setupBottomSheet);
        return dialog;
    }

    private void setupBottomSheet(DialogInterface dialogInterface) {
        bottomSheetDialog = (a) dialogInterface;
        setupFullHeight(bottomSheetDialog);
        bottomSheetContainer =
                (FrameLayout) bottomSheetDialog.findViewById(BottomSheetIds.designBottomSheet);

        // If designBottomSheet is not found, bottomSheetBehavior keeps whatever setupFullHeight
        // just assigned from bottomSheetFrame.
        if (bottomSheetContainer != null) {
            bottomSheetBehavior = BottomSheetBehavior.f0(bottomSheetContainer);
        }

        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetBehavior.G0(true);
        bottomSheetBehavior.A0(false);
        // The value passed is the full display height from getScreenHeight.
        bottomSheetBehavior.D0(getScreenHeight());
        bottomSheetDialog.setOnKeyListener(this::handleBackKey);
    }

    // Closes the current screen when the back key is released.
    private boolean handleBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handleClose();
        }
        // Returning false leaves the key unconsumed, and acting only on ACTION_UP makes one back
        // press close the screen once, not once for the press and once for the release.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display height can change with the configuration, so the sheet is sized again from
        // the new metrics.
        setupFullHeight(bottomSheetDialog);
    }

    public final int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (x() != null) {
            x().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else {
            OTLogger.a(6, "OneTrust", "TV: getActivity() returned null");
        }
        // With no activity from x(), the metrics are never filled and the fresh DisplayMetrics
        // gives 0.
        return metrics.heightPixels;
    }

    public final void setupFullHeight(a dialog) {
        if (x() != null && dialog == null) {
            OTLogger.a(3, "OTTV", "setupFullHeight: null instance found, recreating bottomSheetDialog");

            // The new dialog stays local and is not stored in bottomSheetDialog.
            dialog = new a(x());
        }

        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(ViewIds.bottomSheetFrame);
        bottomSheetContainer = bottomSheet;
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.f0(bottomSheetContainer);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            int windowHeight = getScreenHeight();
            if (layoutParams != null) {
                // Example: on a 1920 by 1080 landscape display, the sheet's height is set to 1080
                // pixels; params that are null are passed back unchanged.
                layoutParams.height = windowHeight;
            }
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheetBehavior.H0(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
