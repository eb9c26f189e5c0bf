/*
 * Builds a TV consent banner screen and handles its remote-control input. onCreateView inflates
 * the banner layout, optionally through a themed context, finds its views and styles them from the
 * SdkInitializer singleton and AppConfigProvider settings. It then chooses a logo source, shows an
 * optional QR banner and gives focus to one button. Focus changes come back to onFocusChange,
 * which restyles the control that gained or lost focus. D-pad left presses on a button come back
 * to onKey, which forwards them to controller cast to TvConsentDialog, so controller must hold one
 * before key events arrive.
 */
package app.tv.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

import consent.sync.BoolParser;
import rgh.config.AppConfigProvider;
import rgh.config.SdkInitializer;
import rgh.dialog.DialogHelper;
import rgh.event.ConsentEvent;
import rgh.model.BannerConfig;
import rgh.model.ButtonStyle;
import rgh.model.TextStyle2;
import rgh.network.NetworkChecker2;
import consent.prefs.ConsentPreferences;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import rgh.theme.ThemeContextWrapper;
import rgh.ui.ButtonConfig;
import rgh.ui.ButtonStyler;
import rgh.ui.ConsentEventTracker;
import rgh.util.StringUtils;

public class TvConsentFragment extends Fragment implements View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Bundle key read in onCreateView from the bundle B() returns; when present, its int value
     * becomes focusedButtonId.
     */
    private static final String OT_TV_FOCUSED_BTN = "OT_TV_FOCUSED_BTN";

    public TextView titleText;
    public TextView descriptionText;
    public TextView summaryText;
    public TextView footerText;
    public TextView afterTitleText;
    public TextView infoText;
    public TextView afterDpdText;

    public Button allowButton;
    public Button rejectButton;
    public Button settingsButton;
    public Button moreButton;
    public Button qrButton;

    public ImageView headerIcon;
    public ImageView logoView;

    public TextView bannerDescription;
    public ImageView qrImage;
    public LinearLayout bannerLayout;

    public LinearLayout topLayout;

    public View divider;


    public LinearLayout buttonLayout;
    public LinearLayout sideButtonLayout;
    public OTConfiguration otConfiguration;

    /**
     * 0 means focus the first configured-visible control; 1 focuses the settings button, 2 the
     * more button; any other value requests no focus.
     */
    public int focusedButtonId;

    /**
     * Declared as the empty ConsentHost type, but onKey casts it to TvConsentDialog in every
     * branch it handles.
     */
    public ConsentHost controller;
    /**
     * Assigned in onCreateView; the styling helpers and focus handlers read it afterwards.
     */
    public SdkInitializer config;
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        T1(true);
        // onCreateView, which the fragment lifecycle runs after onCreate, uses this context for
        // the theme check, the preferences and the text helpers.
        context = x();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // With a custom theme, the inflater is cloned onto a ThemeContextWrapper so the views
        // inflated below resolve attributes from that wrapper's theme.
        if (new StringUtils().useCustomTheme(context)) {
            Context contextThemeWrapper = new ThemeContextWrapper(context,
                    StringIds.stringSecondary);

            inflater = inflater.cloneInContext(contextThemeWrapper);
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View fragmentView = inflater.inflate(LayoutIds.bannerFragment, container, false);

        allowButton = fragmentView.findViewById(ViewIds.allowButton);
        rejectButton = fragmentView.findViewById(ViewIds.rejectButton);
        settingsButton = fragmentView.findViewById(ViewIds.settingsButton);

        titleText = fragmentView.findViewById(ViewIds.title);
        descriptionText = fragmentView.findViewById(ViewIds.description);
        topLayout = fragmentView.findViewById(ViewIds.topLayout);

        summaryText = fragmentView.findViewById(ViewIds.summary);
        footerText = fragmentView.findViewById(ViewIds.footer);

        divider = fragmentView.findViewById(ViewIds.divider);

        headerIcon = fragmentView.findViewById(ViewIds.headerIcon);

        logoView = fragmentView.findViewById(ViewIds.logo);

        infoText = fragmentView.findViewById(ViewIds.info);
        afterTitleText = fragmentView.findViewById(ViewIds.afterTitle);
        afterDpdText = fragmentView.findViewById(ViewIds.afterDpd);

        moreButton = fragmentView.findViewById(ViewIds.moreButton);
        qrButton = fragmentView.findViewById(ViewIds.qrButton);

        buttonLayout = fragmentView.findViewById(ViewIds.buttonLayout);
        sideButtonLayout = fragmentView.findViewById(ViewIds.sideButtonLayout);

        bannerLayout = fragmentView.findViewById(ViewIds.bannerLayout);
        qrImage = fragmentView.findViewById(ViewIds.qrImage);
        bannerDescription = fragmentView.findViewById(ViewIds.bannerDescription);

        // Eight views get the key listener, including qrImage and bannerDescription, but onKey
        // matches neither of those two ids, so their keys fall through and return false.
        allowButton.setOnKeyListener(this);
        rejectButton.setOnKeyListener(this);
        settingsButton.setOnKeyListener(this);
        headerIcon.setOnKeyListener(this);
        moreButton.setOnKeyListener(this);
        qrButton.setOnKeyListener(this);
        qrImage.setOnKeyListener(this);
        bannerDescription.setOnKeyListener(this);

        allowButton.setOnFocusChangeListener(this);
        rejectButton.setOnFocusChangeListener(this);
        settingsButton.setOnFocusChangeListener(this);
        moreButton.setOnFocusChangeListener(this);
        qrButton.setOnFocusChangeListener(this);
        headerIcon.setOnFocusChangeListener(this);

        // The key must exist for focusedButtonId to change; otherwise it keeps its default of 0.
        if (B() != null && B()
                .containsKey(OT_TV_FOCUSED_BTN)) {

            focusedButtonId = B()
                    .getInt(OT_TV_FOCUSED_BTN);
        }

        config = SdkInitializer.getInstance();

        // A case-insensitive "Bottom" moves the allow, reject, settings and more buttons into the
        // horizontal buttonLayout and hides the divider. Any other value keeps the side column and
        // divider and hides the bottom row. The QR button and header icon are never moved.
        if (AppConfigProvider.getInstance().buttonPosition
                .equalsIgnoreCase("Bottom")) {

            buttonLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every button gets weight 1, so the row splits its width by equal weights. The
            // margins are 20 pixels on the left and 10 on the right, since LayoutParams margins
            // are in pixels.
            layoutParams.weight = 1f;
            layoutParams.setMargins(20, 0, 10, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            // If the buttons sit in the side column, this detaches them first, because addView
            // throws for a view that already has a parent.
            sideButtonLayout.removeAllViewsInLayout();

            buttonLayout.addView(allowButton, layoutParams);
            buttonLayout.addView(rejectButton, layoutParams);
            buttonLayout.addView(settingsButton, layoutParams);
            buttonLayout.addView(moreButton, layoutParams);
        } else {
            buttonLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            sideButtonLayout.setVisibility(View.VISIBLE);
        }

        // header
        bindTextView(config.properties.titleStyle, titleText);
        // description
        bindTextView(config.properties.descriptionStyle, descriptionText);
        // summary
        bindTextView(config.properties.summaryStyle, summaryText);
        // footer
        bindTextView(config.properties.footerStyle, footerText);


        // The local infoText shadows the field, hence this.infoText below. Info text appears only
        // when non-empty and visible. An infoPlacement of "AfterTitle" or "AfterDPD" picks that
        // slot; any other value uses the default info view.
        TextStyle2 infoTextStyle = this.config.properties.infoStyle;
        String infoText = infoTextStyle.text;
        String dpdLayout = this.config.infoPlacement;
        if (!StringUtils.isNullOrEmpty(infoText)
                && infoTextStyle.isVisible()) {
            switch (dpdLayout) {
                case "AfterTitle":
                    applyTextStyle(afterTitleText, infoTextStyle);
                    break;
                case "AfterDPD":
                    applyTextStyle(afterDpdText, infoTextStyle);
                    break;
                default:
                    applyTextStyle(this.infoText, infoTextStyle);
            }
        }

        // The logo comes from otConfiguration's PC logo when offline loading is on, or when
        // offline data is set and the device is offline; otherwise it is fetched from the
        // configured URL.
        if (config.properties.logo.isEnabled()) {
            SharedPreferences userPref = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);
            // A missing flag reads as the string "false", and BoolParser.parse falls back to
            // false.
            boolean isMPEnabled = BoolParser.parse(
                    context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                            Context.MODE_PRIVATE)
                            .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);
            SharedPreferences mPref = null;
            if (isMPEnabled) {
                // A missing active profile id reads as an empty string and is passed on unchanged.
                String mUserID = userPref.getString("OT_ACTIVE_PROFILE_ID", "");
                ConsentPreferences mp = new ConsentPreferences(context, userPref, mUserID);
                mPref = mp;
            }
            // With multi-profile on, reads go through a ConsentPreferences built for the active
            // profile over the default user store; otherwise they use the default store directly.
            SharedPreferences pref = isMPEnabled ? mPref : userPref;
            if (pref.getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                // If otConfiguration or its logo is null, logoView keeps whatever image it had.
                if (otConfiguration != null && otConfiguration.getPcLogo()
                        != null) {
                    logoView.setImageDrawable(otConfiguration.getPcLogo());
                }
            } else {
                // The same store selection is repeated here to read the second offline flag.
                SharedPreferences userPreferences = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                        Context.MODE_PRIVATE);

                boolean isMultiProfile = BoolParser.parse(
                        context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                                Context.MODE_PRIVATE)
                                .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()),
                        false);
                SharedPreferences preference = null;
                if (isMultiProfile) {
                    String mUserID = userPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                    ConsentPreferences mp = new ConsentPreferences(context, userPreferences,
                            mUserID);
                    preference = mp;
                }
                SharedPreferences preference2 =
                        isMultiProfile ? preference : userPreferences;


                // Both conditions are required. For example, with the flag set but the network
                // connected, the logo is loaded from the URL instead.
                if (preference2.getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)
                        && !(new NetworkChecker2().isConnected(context))) {
                    if (otConfiguration != null && otConfiguration.getPcLogo()
                            != null) {
                        logoView.setImageDrawable(otConfiguration.getPcLogo());
                    }
                } else {
                    // Glide.with(this) ties the request to this fragment's lifecycle, and the
                    // result is loaded into logoView.
                    com.bumptech.glide.Glide.with(this).load(config.properties.logo.getUrl()).i()
                            .n0(10000)
                            .h(DimenIds.dimenSecondary)
                            .into(logoView);
                }
            }
        }

        // Color.parseColor throws IllegalArgumentException for a malformed string, and nothing
        // here catches it, so a bad color aborts onCreateView.
        divider.setBackgroundColor(Color.parseColor(config.properties.descriptionStyle.textColor));
        String bgColor = config.getBackgroundColor();
        topLayout.setBackgroundColor(Color.parseColor(bgColor));
        // buttonLayout is painted even when it has been hidden above.
        buttonLayout.setBackgroundColor(Color.parseColor(bgColor));

        ButtonStyler.applyStyle(config.properties.allowButtonStyle, allowButton);
        ButtonStyler.applyStyle(config.properties.rejectButtonStyle, rejectButton);
        ButtonStyler.applyStyle(config.properties.settingsButtonStyle, settingsButton);
        ButtonStyler.applyStyle(config.moreButtonStyle, moreButton);

        ButtonConfig buttonProperties = config.buttonProperties;
        // apply style to header icon
        applyLogoStyle(false, config.properties.allowButtonStyle);
        headerIcon.setVisibility(buttonProperties.iconVisibility);

        // Text is applied only when configured. A useCustomStyle that parses true gives full
        // button styling; otherwise styleButtonText makes it an underlined link. Visibility is set
        // either way.
        if (!StringUtils.isNullOrEmpty(buttonProperties.getButtonText())) {
            qrButton.setText(buttonProperties.getButtonText());
            if (BoolParser.parse(buttonProperties.buttonStyle.useCustomStyle, false)) {
                ButtonStyler.applyStyle(buttonProperties.buttonStyle,qrButton);
            } else {
                styleButtonText(buttonProperties.getButtonTextColor(), qrButton);
            }
        }
        qrButton.setVisibility(buttonProperties.buttonVisibility);

        BannerConfig qrButtonProperties = this.config.properties.qrCodeConfig;
        String bannerUrl = qrButtonProperties.url;
        try {
            // The banner shows only when enabled parses true, the URL is non-empty and
            // DialogHelper.isEnabled allows "OT_BANNER". The QR code is drawn using the banner
            // background and description text colors.
            if (BoolParser.parse(qrButtonProperties.enabled, false)
                    && !StringUtils.isNullOrEmpty(bannerUrl)
                    && DialogHelper.isEnabled(
                    x(), "OT_BANNER")) {
                bannerLayout.setVisibility(View.VISIBLE);
                BoolParser.renderQrCode(bannerUrl,
                        x(),
                        config.getBackgroundColor(), config.properties.descriptionStyle.textColor, qrImage, false);

                String title = qrButtonProperties.titleStyle.text;
                if (!StringUtils.isNullOrEmpty(title)) {
                    bannerDescription.setText(title);
                }

                // The title color is applied only when the description text color is non-empty.
                if (!StringUtils.isNullOrEmpty(config.properties.descriptionStyle.textColor)) {
                    bannerDescription.setTextColor(Color.parseColor(config.properties.descriptionStyle.textColor));
                }

            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            /* qr image */
            OTLogger.a(6, "TV_BANNER",
                    "setQRCodeIfConfigured() : " + e);
        }

        // restore focus to the requested button, else to the first visible one
        if (focusedButtonId == 0) {
            // Candidates are tried in this order: allow, reject, settings, header icon, QR button.
            // Each is judged by its configured visibility, not the view's current state. For
            // example, with allow hidden and reject visible, reject takes focus. If none is
            // visible, nothing is requested.
            if (config.properties.allowButtonStyle.getVisibility() == View.VISIBLE) {
                allowButton.requestFocus();
            } else if (config.properties.rejectButtonStyle.getVisibility() == View.VISIBLE) {
                rejectButton.requestFocus();
            } else if (config.properties.settingsButtonStyle.getVisibility() == View.VISIBLE) {
                settingsButton.requestFocus();
            } else if (buttonProperties.iconVisibility == View.VISIBLE) {
                headerIcon.requestFocus();
            } else if (buttonProperties.buttonVisibility == View.VISIBLE) {
                qrButton.requestFocus();
            }
        } else {
            // For example, a restored value of 2 focuses the more button.
            if (focusedButtonId == 1) {
                settingsButton.requestFocus();
            } else if (focusedButtonId == 2) {
                moreButton.requestFocus();
            }
        }

        return fragmentView;
    }


    /**
     * Always makes the view visible and colors it. When the text is null, setText is skipped and
     * the view keeps its existing text.
     */
    public final void applyTextStyle(TextView infoTextView, TextStyle2 textProperty) {
        ConsentEventTracker accessWrapper = new ConsentEventTracker();
        infoTextView.setVisibility(View.VISIBLE);
        infoTextView.setTextColor(Color.parseColor(textProperty.textColor));
        if (textProperty.text != null) {
            accessWrapper.setText(
                    context,
                    infoTextView, textProperty.text);
        }
    }

    /**
     * Gives a button a flat, underlined link look on the banner background. The first argument is
     * parsed as a color; when it is null or empty, the current text color stays.
     */
    public final void styleButtonText(String buttonText, Button button) {
        if (buttonText != null && !StringUtils.isNullOrEmpty(buttonText)) {
            button.setTextColor(Color.parseColor(buttonText));
        }
        // OR-ing adds the underline bit and keeps every other paint flag.
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        button.getBackground()
                .setTint(Color.parseColor(config.getBackgroundColor()));
        button.setElevation(0);
    }

    /**
     * Unlike applyTextStyle, this applies the configured visibility and passes the text to setText
     * even when it is null.
     */
    public final void bindTextView(TextStyle2 data, TextView textView) {
        textView.setVisibility(data.visibility);
        textView.setTextColor(Color.parseColor(data.textColor));
        ConsentEventTracker accessibilityWrapper = new ConsentEventTracker();
        accessibilityWrapper.setText(
                context,
                textView, data.text);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The id checks are independent ifs, but a view has one id, so at most one branch runs per
        // call.
        if (v.getId() == ViewIds.allowButton) { // allow btn
            ButtonStyler.applyFocusStyle(hasFocus, allowButton,
                    config.properties.allowButtonStyle);
        }
        if (v.getId() == ViewIds.rejectButton) { // reject btn
            ButtonStyler.applyFocusStyle(hasFocus, rejectButton,
                    config.properties.rejectButtonStyle);
        }
        if (v.getId() == ViewIds.settingsButton) { // pc btn
            ButtonStyler.applyFocusStyle(hasFocus, settingsButton,
                    config.properties.settingsButtonStyle);
        }
        if (v.getId() == ViewIds.moreButton) { // more options
            ButtonStyler.applyFocusStyle(hasFocus, moreButton, config.moreButtonStyle);
        }
        if (v.getId() == ViewIds.qrButton) {
            // QR button
            ButtonStyle style = config.buttonProperties.buttonStyle;
            // Custom-styled QR buttons use the normal focus style. Otherwise focus gives the focus
            // style without the underline, and losing focus restores the link look through
            // styleButtonText, which sets the underline again.
            if (BoolParser.parse(style.useCustomStyle, false)) {
                ButtonStyler.applyFocusStyle(hasFocus, qrButton,
                        style);
            } else {
                Button button = qrButton;
                String buttonText = config.buttonProperties.getButtonTextColor();
                if (hasFocus) {
                    ButtonStyler.applyFocusStyle(true, button,
                            style);
                    // drop the underline while focused
                    button.setPaintFlags(button.getPaintFlags()
                            & ~Paint.UNDERLINE_TEXT_FLAG
                    );
                } else {
                    styleButtonText(buttonText, button);
                }
            }
        }
        if (v.getId() == ViewIds.headerIcon) {
            applyLogoStyle(hasFocus, config.properties.allowButtonStyle);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Each branch fires when ButtonStyler.resolveKeyCode maps the key to D-pad left, passing
        // the controller a fixed code per button: 11, 12, 13, 16 or 15.
        if (v.getId() == ViewIds.allowButton && ButtonStyler.resolveKeyCode(
                keyCode,
                event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) controller).onButtonClick(11);
        }
        if (v.getId() == ViewIds.rejectButton && ButtonStyler.resolveKeyCode(
                keyCode,
                event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) controller).onButtonClick(12);
        }
        if (v.getId() == ViewIds.settingsButton && ButtonStyler.resolveKeyCode(
                keyCode,
                event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            TvConsentDialog dialog = (TvConsentDialog) controller;
            // The settings button does not use onButtonClick. It dispatches a ConsentEvent with
            // code 5 carrying display reason 210 and that reason's response message, then
            // dismisses the UI and calls showScreen(1), in that order.
            OTUIDisplayReason reason = new OTUIDisplayReason(210, OTUIDisplayReason.getResponseMessage(210));
            ConsentEvent consentEvent = new ConsentEvent(5);
            consentEvent.uiDisplayReason = reason;
            dialog.eventDispatcher.dispatch(consentEvent, dialog.eventListener);
            dialog.dismissUi();
            dialog.showScreen(1);
        }
        if (v.getId() == ViewIds.headerIcon && ButtonStyler.resolveKeyCode(
                keyCode,
                event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) controller).onButtonClick(13);
        }
        if (v.getId() == ViewIds.qrButton && ButtonStyler.resolveKeyCode(
                keyCode,
                event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) controller).onButtonClick(16);
        }
        if (v.getId() == ViewIds.moreButton && ButtonStyler.resolveKeyCode(
                keyCode,
                event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((TvConsentDialog) controller).onButtonClick(15);
        }

        // Returning false marks the key as unconsumed, so the system still handles it, for example
        // by moving focus.
        return false;
    }

    /**
     * Builds a background from the allow button's radius and colors for the current focus state.
     * When focused, it tints the background and icon with the focused colors, but only if both are
     * set. When unfocused, it inverts the banner colors: the background takes the description text
     * color and the icon takes the banner background. If a border color is configured, the built
     * background replaces the current one.
     */
    public final void applyLogoStyle(boolean hasFocus, ButtonStyle allowButtonConfig) {
        GradientDrawable buttonBg = ButtonStyler.createBackground(hasFocus,
                allowButtonConfig.borderRadius, allowButtonConfig.focusedBackgroundColor, config.getBackgroundColor(),
                config.properties.descriptionStyle.textColor, headerIcon);
        if (hasFocus) {
            if (!StringUtils.isNullOrEmpty(allowButtonConfig.focusedBackgroundColor)
                    && !StringUtils.isNullOrEmpty(allowButtonConfig.focusedTextColor)) {
                headerIcon.getBackground()
                        .setTint(Color.parseColor(allowButtonConfig.focusedBackgroundColor));
                headerIcon.getDrawable()
                        .setTint(Color.parseColor(allowButtonConfig.focusedTextColor));
            }
        } else {
            headerIcon.getBackground()
                    .setTint(Color.parseColor(config.properties.descriptionStyle.textColor));
            headerIcon.getDrawable()
                    .setTint(Color.parseColor(this.config.getBackgroundColor()));
        }

        if (!StringUtils.isNullOrEmpty(allowButtonConfig.borderColor)) {
            headerIcon.setBackground(buttonBg);
        }
    }

    /**
     * Has no methods; onKey reaches the controller's operations only through its cast to
     * TvConsentDialog.
     */
    public interface ConsentHost {

    }

}
