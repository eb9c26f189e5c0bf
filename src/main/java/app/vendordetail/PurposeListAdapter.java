/*
 * Binds a purpose list for a vendor detail screen in which the adapter position picks the row's
 * role: position 0 is a top header, 1 a bottom header, 2 through items.length()+1 are purpose
 * names, and the last position is a footer styled by the ButtonStyler. Every row inflates the same
 * layout holding four TextViews, and onBindViewHolder hides the ones the role does not use. Name
 * and header rows get colour, size, alignment and typeface from StyleSet fields through
 * applyTextStyle, applyTextSize and applyFont. Any exception while binding is logged and
 * swallowed, so a row can stay partly styled.
 */
package app.vendordetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;

import org.json.JSONArray;

import app.model.FontStyle;
import app.model.StyleSet;
import app.model.TextStyle2;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.tracking.ConsentEventTracker;
import app.ui.ButtonStyler;
import app.util.StringUtils;
import app.view.ViewUtils;

public class PurposeListAdapter extends RecyclerView.Adapter {

    /**
     * JSON objects in display order; the item at adapter position p is items[p - 2], because
     * positions 0 and 1 are the headers.
     */
    public JSONArray items;

    public final Context context;

    public String groupType;

    /**
     * Colour string passed to Color.parseColor on each bind of an item or top header row; a value
     * it cannot parse throws inside onBindViewHolder and is caught there.
     */
    public String textColor;

    /**
     * May be null, in which case item rows keep their layout defaults for size, alignment and
     * font.
     */
    public StyleSet styles;
    public final OTConfiguration otConfiguration;

    public final String bottomHeaderText;

    public final ButtonStyler styler;

    /**
     * Already a colour int, used as is for the bottom header, while the top header uses the parsed
     * textColor instead.
     */
    public final int headerTextColor;

    /**
     * Not null-checked; binding a non-empty header while this is null throws and is caught by
     * onBindViewHolder.
     */
    public final StyleSet headerStyles;

    public final String topHeaderText;

    public PurposeListAdapter(Context context,
                              final JSONArray items,
                              final String textColor,
                              StyleSet styles,
                              OTConfiguration otConfiguration,
                              final String groupType,
                              final String bottomHeaderText,
                              OTConfiguration configuration,
                              final int headerTextColor,
                              final StyleSet headerStyles,
                              final String topHeaderText,
                              final ButtonStyler styler) {
        this.context = context;
        this.items = items;
        this.textColor = textColor;
        this.styles = styles;
        this.otConfiguration = otConfiguration;
        this.groupType = groupType;
        this.bottomHeaderText = bottomHeaderText;
        this.headerTextColor = headerTextColor;
        this.headerStyles = headerStyles;
        this.topHeaderText = topHeaderText;
        this.styler = styler;
    }

    /**
     * Every view type gets the same layout, which is why binding must explicitly hide the views a
     * row does not use.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(LayoutIds.ot_item_tab_purpose_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int size) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Binding only hides or shows views, so a reused holder could keep views hidden by an
        // earlier role; turning recycling off gives each position a fresh holder.
        itemViewHolder.setIsRecyclable(false);

        try {
            String name = null;
            // The footer test must come before size > 1, since the footer position is also greater
            // than 1.
            if (size == items.length() + 2) {
                itemViewHolder.nameView.setVisibility(View.GONE);
                itemViewHolder.bottomHeaderView.setVisibility(View.GONE);
                itemViewHolder.topHeaderView.setVisibility(View.GONE);

                styler.applyStyle(itemViewHolder.footerView, this.otConfiguration);

            } else if (size > 1) {
                itemViewHolder.footerView.setVisibility(View.GONE);
                // Groups whose type equals "general" ignoring case store the title under "Name";
                // all others use "name".
                if ("general".equalsIgnoreCase(groupType)) {
                    name = "Name";
                } else {
                    name = "name";
                }
                // getJSONObject or getString throws when the index or key is missing, which ends
                // this bind in the catch block.
                itemViewHolder.nameView.setText(items.getJSONObject(size - 2).getString(name));
                itemViewHolder.nameView.setTextColor(Color.parseColor(textColor));
                // Tints the row's compound drawables so any icon matches the text colour.
                setCompoundDrawableColor(itemViewHolder.nameView, textColor);
                if (styles != null) {
                    applyTextStyle(itemViewHolder);
                }
            } else if (size == 0) {
                itemViewHolder.nameView.setVisibility(View.GONE);
                itemViewHolder.bottomHeaderView.setVisibility(View.GONE);
                itemViewHolder.footerView.setVisibility(View.GONE);

                if (!StringUtils.isNullOrEmpty(topHeaderText)) {
                    itemViewHolder.topHeaderView.setVisibility(View.VISIBLE);

                    new ConsentEventTracker().renderText(context, itemViewHolder.topHeaderView, topHeaderText);
                    itemViewHolder.topHeaderView.setTextColor(Color.parseColor(textColor));

                    FontStyle headerFontStyle = headerStyles.primaryTextStyle.fontStyle;
                    applyFont(itemViewHolder.topHeaderView,
                            headerFontStyle.fontFamily,
                            headerFontStyle.typefaceStyle,
                            headerFontStyle.fontName,
                            otConfiguration);

                    // The alignment is held as a numeric string passed to setTextAlignment; a
                    // non-numeric value throws NumberFormatException, caught below.
                    if (!StringUtils.isNullOrEmpty(headerStyles.primaryTextStyle.textAlignment)) {
                        itemViewHolder.topHeaderView.setTextAlignment(
                                Integer.parseInt(headerStyles.primaryTextStyle.textAlignment));
                    }

                    applyTextSize(headerStyles.primaryTextStyle, itemViewHolder.topHeaderView);

                } else {
                    itemViewHolder.topHeaderView.setVisibility(View.GONE);

                }
            } else if (size == 1) { // bottom header
                itemViewHolder.nameView.setVisibility(View.GONE);
                itemViewHolder.topHeaderView.setVisibility(View.GONE);
                itemViewHolder.footerView.setVisibility(View.GONE);

                // An empty or null bottomHeaderText hides this row's only remaining view, leaving
                // the row visually empty.
                if (!StringUtils.isNullOrEmpty(bottomHeaderText)) {
                    itemViewHolder.bottomHeaderView.setVisibility(View.VISIBLE);
                    itemViewHolder.bottomHeaderView.setText(bottomHeaderText);
                    itemViewHolder.bottomHeaderView.setTextColor(headerTextColor);
                    ViewUtils.setAsHeading(itemViewHolder.bottomHeaderView, true);

                    FontStyle headerFontStyle = headerStyles.secondaryTextStyle.fontStyle;
                    applyFont(itemViewHolder.bottomHeaderView,
                            headerFontStyle.fontFamily,
                            headerFontStyle.typefaceStyle,
                            headerFontStyle.fontName,
                            otConfiguration);

                    if (!StringUtils.isNullOrEmpty(headerStyles.secondaryTextStyle.textAlignment)) {
                        itemViewHolder.bottomHeaderView.setTextAlignment(
                                Integer.parseInt(headerStyles.secondaryTextStyle.textAlignment));
                    }

                    applyTextSize(headerStyles.secondaryTextStyle, itemViewHolder.bottomHeaderView);

                } else {
                    itemViewHolder.bottomHeaderView.setVisibility(View.GONE);
                }
            }
        } catch (Exception exception) {
            // Priority 6 is Android's ERROR log level; the message carries only the exception
            // text, not the position.
            OTLogger.a(6,
                    "OneTrust",
                    "error while rendering purpose items in Vendor detail screen "
                            + exception.getMessage());

        }
    }

    /**
     * Parses the size string as a float for setTextSize(float), which treats it as sp; an empty
     * string leaves the current size.
     */
    public final void applyTextSize(TextStyle2 textStyle2, TextView textView) {
        if (!StringUtils.isNullOrEmpty(textStyle2.fontStyle.fontSize)) {
            textView.setTextSize(Float.parseFloat(textStyle2.fontStyle.fontSize));
        }
    }

    /**
     * Requires styles to be non-null; onBindViewHolder checks this before calling.
     */
    public final void applyTextStyle(ItemViewHolder itemViewHolder) {
        applyTextSize(styles.primaryTextStyle, itemViewHolder.nameView);

        if (!StringUtils.isNullOrEmpty(styles.primaryTextStyle.textAlignment)) {
            int alignment = Integer.parseInt(styles.primaryTextStyle.textAlignment);
            itemViewHolder.nameView.setTextAlignment(alignment);
        }

        FontStyle purposeFontStyle = styles.primaryTextStyle.fontStyle;
        applyFont(itemViewHolder.nameView,
                purposeFontStyle.fontFamily,
                purposeFontStyle.typefaceStyle,
                purposeFontStyle.fontName,
                otConfiguration);
    }

    // Prefers the typeface registered in the configuration, otherwise builds one from the font family and style.
    private static void applyFont(TextView textView, String fontFamily, int typefaceStyle, String fontName,
                                  OTConfiguration configuration) {
        if (!StringUtils.isNullOrEmpty(fontName) && configuration != null) {
            Typeface configuredTypeface = configuration.getOtTypeFaceMap(fontName);
            if (configuredTypeface != null) {
                textView.setTypeface(configuredTypeface);
                return;
            }
        }
        // A style of -1 means keep the view's current style, e.g. a bold typeface yields
        // Typeface.BOLD (1); with no current typeface, -1 stays as the style.
        int style = typefaceStyle;
        if (style == -1) {
            Typeface currentTypeface = textView.getTypeface();
            if (currentTypeface != null) {
                style = currentTypeface.getStyle();
            }
        }
        // Without a family name the new typeface derives from the view's current one, so only its
        // style changes.
        textView.setTypeface(!StringUtils.isNullOrEmpty(fontFamily) ? Typeface.create(fontFamily, style)
                : Typeface.create(textView.getTypeface(), style));
    }

    @Override
    public int getItemCount() {
        // An empty items array still yields 3 rows at positions 0, 1 and 2, and position 2 equals
        // items.length() + 2, so it binds as the footer.
        return items.length() + 3; // plus 3 is to add top header, footer view and the card header.
    }

    /**
     * getCompoundDrawablesRelative returns the start, top, end and bottom slots; empty slots are
     * null and skipped.
     */
    private void setCompoundDrawableColor(TextView mainView, String color) {
        Drawable[] drawables = mainView.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // SRC_IN replaces each drawable's colours with the given colour while keeping its
                // alpha shape.
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Looks up the four TextViews once per holder; each row's role decides which of them stay
     * visible.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView topHeaderView;
        public final TextView bottomHeaderView;
        public final TextView footerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.item_title);
            topHeaderView = itemView.findViewById(ViewIds.top_header);
            bottomHeaderView = itemView.findViewById(ViewIds.bottom_header);
            footerView = itemView.findViewById(ViewIds.footer_view);
        }
    }
}
