/*
 * Serializable description of one seek bar marker: its position, its shape or image type, and its
 * color, image and size, each given either as a direct value or as a resource id. The Drawable
 * field is transient, so after serialization only the resource ids, URL and plain values remain.
 */
package com.garlavo.media.control.assist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;

import java.io.Serializable;

public class NLPlayerSeekBarMarker implements Serializable {

    /**
     * Stays -1 until a position is set.
     */
    private long position = -1;

    private MarkType type;

    /**
     * Direct color, white unless changed; colorResId is kept beside it and neither field reads the
     * other here.
     */
    private int color = Color.WHITE;

    private int colorResId;

    private String remoteImageUrl;

    private int imageResId;

    /**
     * Not serialized, so a deserialized marker has a null image.
     */
    private transient Drawable image;

    /**
     * Width and height start at zero, next to their resource-id forms.
     */
    private int width;

    private int widthDimenResId;

    private int height;

    private int heightDimenResId;


    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public com.garlavo.media.control.assist.NLPlayerSeekBarMarker.MarkType getType() {
        return type;
    }

    public void setType(com.garlavo.media.control.assist.NLPlayerSeekBarMarker.MarkType type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(@ColorRes int colorResId) {
        this.colorResId = colorResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(@DrawableRes int imageResId) {
        this.imageResId = imageResId;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidthDimenResId() {
        return widthDimenResId;
    }

    public void setWidthDimenResId(@IntegerRes int widthDimenResId) {
        this.widthDimenResId = widthDimenResId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeightDimenResId() {
        return heightDimenResId;
    }

    public void setHeightDimenResId(@IntegerRes int heightDimenResId) {
        this.heightDimenResId = heightDimenResId;
    }

    @Override
    public String toString() {
        // The label reads NLSeekBarMark rather than the class name; image prints the Drawable's
        // own toString or null, and the URL is quoted.
        return "NLSeekBarMark{" +
                "position=" + position +
                ", type=" + type +
                ", color=" + color +
                ", colorResId=" + colorResId +
                ", imageResId=" + imageResId +
                ", image=" + image +
                ", remoteImageUrl=\'" + remoteImageUrl + '\'' +
                ", width=" + width +
                ", widthDimenResId=" + widthDimenResId +
                ", height=" + height +
                ", heightDimenResId=" + heightDimenResId +
                '}';
    }

    /**
     * 标记的类型，目前支持图形和图片两种
     */
    public static enum MarkType {
        /**
         * Enum constants serialize by name, so stored markers depend on these names rather than
         * their order.
         */
        CIRCLE, RECTANGLE, TRIANGLE, IMAGE;
    }

}
