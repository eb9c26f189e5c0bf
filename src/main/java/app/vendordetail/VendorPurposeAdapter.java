/*
 * Fills a vertical list on a vendor detail screen: a description row, a title label row, one row
 * per string in the JSON array, and a closing button row, all built from one inflated row layout.
 * onCreateViewHolder inflates that layout and ItemViewHolder looks up its six views once;
 * onBindViewHolder picks the row kind from the position, hides the views that kind does not use
 * and styles the rest. Styling comes from two StyleSet objects plus an optional OTConfiguration
 * whose typeface map can override font settings. Exceptions raised while filling a row are caught
 * and logged instead of being thrown.
 */
package app.vendordetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;

import org.json.JSONArray;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.ViewUtils;
import app.util.StringUtils;
import app.text.ConsentEventTracker;
import app.style.FontStyle;
import app.style.StyleSet;
import app.style.TextStyle2;
import app.ui.ButtonStyler;

public class VendorPurposeAdapter extends RecyclerView.Adapter {
    /**
     * Only passed on to ConsentEventTracker.setText when setting item and description text.
     */
    public final Context context;
    /**
     * Entry k is shown at position k + 2, after the description and label rows.
     */
    public final JSONArray items;
    /**
     * Color string parsed with Color.parseColor on every bind of item and description rows; an
     * unparsable value throws, and the bind catch logs it, leaving that row partly set up.
     */
    public final String textColor;
    /**
     * Body style for item rows; when null, item rows keep the layout's own styling.
     */
    public final StyleSet defaultStyle;
    /**
     * May be null, in which case typeface map lookups are skipped and only font family and style
     * are used.
     */
    public final OTConfiguration otConfiguration;
    public final String labelTitle;
    /**
     * Already an int color, so the label applies it directly without parsing, unlike textColor.
     */
    public final int titleColor;
    /**
     * bodyStyle styles the description row and titleStyle the label row; neither is null-checked
     * before use.
     */
    public final StyleSet vendorStyle;
    /**
     * Null or empty hides the description view in row 0.
     */
    public final String labelDescription;
    /**
     * Only used by the last row to style its button.
     */
    public final ButtonStyler buttonStyler;


    public VendorPurposeAdapter(Context context, @NonNull JSONArray jsonArray, @NonNull String str,
                                @NonNull StyleSet styleSet, @Nullable OTConfiguration oTConfiguration,
                                @NonNull String purposeDetailsTitle, int titleColor,
                                @NonNull StyleSet vendorStyle, @NonNull String labelDescription,
                                ButtonStyler buttonStyler) {
        this.context = context;
        this.items = jsonArray;
        this.textColor = str;
        this.defaultStyle = styleSet;
        this.otConfiguration = oTConfiguration;
        this.labelTitle = purposeDetailsTitle;
        this.titleColor = titleColor;
        this.vendorStyle = vendorStyle;
        this.labelDescription = labelDescription;
        this.buttonStyler = buttonStyler;
    }

    /**
     * An empty size leaves the current size; otherwise the string is parsed as a float for
     * setTextSize(float), which Android reads as scaled pixels, so "14" gives 14sp. A non-numeric
     * value throws NumberFormatException to the caller.
     */
    public final void applyTextSize(@NonNull TextStyle2 textStyle, @NonNull TextView textView) {
        if (!StringUtils.isNullOrEmpty(textStyle.font.fontSize)) {
            textView.setTextSize(Float.parseFloat(textStyle.font.fontSize));
        }
    }

    /**
     * Size and alignment are set before the typeface, so the early return after a custom typeface
     * still leaves them applied. The alignment string is parsed as an int and passed directly as a
     * View text alignment constant.
     */
    public final void applyStyle(@NonNull ItemViewHolder itemViewHolder) {
        applyTextSize(this.defaultStyle.bodyStyle, itemViewHolder.titleView);
        if (!StringUtils.isNullOrEmpty(this.defaultStyle.bodyStyle.alignment)) {
            itemViewHolder.titleView.setTextAlignment(Integer.parseInt(this.defaultStyle.bodyStyle.alignment));
        }
        FontStyle fontStyle = this.defaultStyle.bodyStyle.font;
        TextView titleView = itemViewHolder.titleView;
        String fontName = fontStyle.fontName;
        // a custom typeface from the configuration wins over the font family
        if (!StringUtils.isNullOrEmpty(fontName) && this.otConfiguration != null) {
            Typeface customTypeface = this.otConfiguration.getOtTypeFaceMap(fontName);
            if (customTypeface != null) {
                titleView.setTypeface(customTypeface);
                return;
            }
        }
        // -1 means no style is given, so the current style is kept
        int style = fontStyle.style;
        if (style == -1) {
            Typeface typeface = titleView.getTypeface();
            if (typeface != null) {
                style = typeface.getStyle();
            }
        }
        // With no font family the existing typeface is restyled, so a style of 1 (Typeface.BOLD)
        // bolds whatever face the view already has.
        titleView.setTypeface(!StringUtils.isNullOrEmpty(fontStyle.fontFamily) ? Typeface.create(fontStyle.fontFamily, style)
                : Typeface.create(titleView.getTypeface(), style));
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus the items: 4 items give 7 rows, with 0 description, 1 label, 2 to
        // 5 items and 6 the button. An empty array gives 3 rows, and position 2 then equals length
        // + 2, so the button branch handles it before the item branch.
        return this.items.length() + 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // keep this holder from being recycled
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // Rows only hide the views they do not use, and item rows never change label, description
        // or button visibility, so reusing a holder for another row kind would carry over hidden
        // or shown views.
        itemViewHolder.setIsRecyclable(false);

        // A parse or JSON failure partway through leaves the row with whatever was set before it.
        try {
            // set up last line (line that contains the button)
            if (i == this.items.length() + 2) {

                itemViewHolder.titleView.setVisibility(View.GONE);
                itemViewHolder.labelView.setVisibility(View.GONE);
                itemViewHolder.descriptionView.setVisibility(View.GONE);

                // The button row does not change rowLayout or divider visibility.
                buttonStyler.styleButton(itemViewHolder.buttonView, this.otConfiguration);

            } else if (i > 1) {
                // set up item lines (one line per entry of the list)
                if (i == 2) {
                    // Only the first item row hides its divider; later item rows keep it.
                    itemViewHolder.divider.setVisibility(View.GONE);
                }

                itemViewHolder.rowLayout.setVisibility(View.VISIBLE);

                // Subtracting two skips the description and label rows, so position 2 reads entry
                // 0.
                new ConsentEventTracker().setText(this.context, itemViewHolder.titleView, this.items.getString(i - 2));
                itemViewHolder.titleView.setTextColor(Color.parseColor(this.textColor));

                if (this.defaultStyle != null) {
                    applyStyle(itemViewHolder);
                }

            } else {
                TextStyle2 textStyle;
                TextView textView;

                // set up first line (line that contains the description)
                if (i == 0) {
                    itemViewHolder.titleView.setVisibility(View.GONE);
                    itemViewHolder.labelView.setVisibility(View.GONE);
                    itemViewHolder.buttonView.setVisibility(View.GONE);

                    // set description text if it comes in the model
                    if (!StringUtils.isNullOrEmpty(this.labelDescription)) {
                        itemViewHolder.descriptionView.setVisibility(View.VISIBLE);
                        new ConsentEventTracker().setText(this.context, itemViewHolder.descriptionView, this.labelDescription);
                        itemViewHolder.descriptionView.setTextColor(Color.parseColor(this.textColor));

                        // set specific style in description
                        FontStyle fontStyle = this.vendorStyle.bodyStyle.font;
                        TextView descriptionView = itemViewHolder.descriptionView;
                        String fontName = fontStyle.fontName;
                        Typeface customTypeface;
                        // The description uses the same typeface rules as applyStyle but with
                        // vendorStyle.bodyStyle; unlike applyStyle, there is no early return here,
                        // and size and alignment are set after the typeface.
                        if (!StringUtils.isNullOrEmpty(fontName) && this.otConfiguration != null
                                && (customTypeface = this.otConfiguration.getOtTypeFaceMap(fontName)) != null) {
                            descriptionView.setTypeface(customTypeface);
                        } else {
                            int style = fontStyle.style;
                            if (style == -1) {
                                Typeface typeface = descriptionView.getTypeface();
                                if (typeface != null) {
                                    style = typeface.getStyle();
                                }
                            }
                            descriptionView.setTypeface(!StringUtils.isNullOrEmpty(fontStyle.fontFamily) ? Typeface.create(fontStyle.fontFamily, style)
                                    : Typeface.create(descriptionView.getTypeface(), style));
                        }

                        textStyle = this.vendorStyle.bodyStyle;
                        textView = itemViewHolder.descriptionView;

                        // apply alignment to description
                        if (!StringUtils.isNullOrEmpty(textStyle.alignment)) {
                            textView.setTextAlignment(Integer.parseInt(textStyle.alignment));
                        }

                        applyTextSize(textStyle, textView);
                    } else {
                        itemViewHolder.descriptionView.setVisibility(View.GONE);
                    }

                    // Row 0 is finished; returning skips the row 1 check that follows.
                    return;
                }

                // set up second line (line that contains the title)
                if (i == 1) {
                    itemViewHolder.titleView.setVisibility(View.GONE);
                    itemViewHolder.descriptionView.setVisibility(View.GONE);
                    itemViewHolder.buttonView.setVisibility(View.GONE);
                    // set line text if it comes in the model
                    if (!StringUtils.isNullOrEmpty(this.labelTitle)) {
                        itemViewHolder.labelView.setVisibility(View.VISIBLE);
                        itemViewHolder.labelView.setText(this.labelTitle);
                        // The label uses titleColor while the description and items use textColor.
                        itemViewHolder.labelView.setTextColor(this.titleColor);
                        // Marks the label as a heading for accessibility services.
                        ViewUtils.setAccessibilityHeading(itemViewHolder.labelView, true);

                        // set specific style in label
                        FontStyle fontStyle = this.vendorStyle.titleStyle.font;
                        TextView labelView = itemViewHolder.labelView;
                        String fontName = fontStyle.fontName;
                        Typeface customTypeface;
                        // Same custom-typeface-first rule as the description, but driven by
                        // vendorStyle.titleStyle.
                        if (!StringUtils.isNullOrEmpty(fontName) && this.otConfiguration != null
                                && (customTypeface = this.otConfiguration.getOtTypeFaceMap(fontName)) != null) {
                            labelView.setTypeface(customTypeface);
                        } else {
                            int style = fontStyle.style;
                            if (style == -1) {
                                Typeface typeface = labelView.getTypeface();
                                if (typeface != null) {
                                    style = typeface.getStyle();
                                }
                            }
                            labelView.setTypeface(!StringUtils.isNullOrEmpty(fontStyle.fontFamily) ? Typeface.create(fontStyle.fontFamily, style)
                                    : Typeface.create(labelView.getTypeface(), style));
                        }

                        textStyle = this.vendorStyle.titleStyle;
                        textView = itemViewHolder.labelView;

                        // apply alignment to label
                        if (!StringUtils.isNullOrEmpty(textStyle.alignment)) {
                            textView.setTextAlignment(Integer.parseInt(textStyle.alignment));
                        }

                        applyTextSize(textStyle, textView);

                    } else {
                        // A missing title leaves row 1 with every text view hidden.
                        itemViewHolder.labelView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Level 6 with the exception message only; the row stays partly bound and the list
            // keeps rendering.
            OTLogger.a(6, "OneTrust", "error while rendering purpose items in Vendor detail screen " + e.getMessage());
        }
    }

    // inflate row layout
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored because every row shares one layout; attachToRoot is false
        // since RecyclerView adds the view itself.
        return new VendorPurposeAdapter.ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.purposeItem, viewGroup, false));
    }

    /**
     * Holds every view any row kind may need, so each bind only toggles visibility and text on
     * already-found views.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RelativeLayout rowLayout;
        public final View divider;
        public final TextView descriptionView;
        public final TextView labelView;
        public final TextView buttonView;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(ViewIds.itemTitle);
            rowLayout = view.findViewById(ViewIds.itemRow);
            divider = view.findViewById(ViewIds.itemDivider);
            descriptionView = view.findViewById(ViewIds.itemDescription);
            labelView = view.findViewById(ViewIds.itemLabel);
            buttonView = view.findViewById(ViewIds.itemButton);
        }
    }

}
