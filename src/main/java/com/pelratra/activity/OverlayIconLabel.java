package com.pelratra.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewGroup for an icon, and a label below the icon. Automatically lays out children as
 * scale-to-fit, and shifts them left or right by the current (positive or negative) offset.
 */
/*package*/ class OverlayIconLabel extends ViewGroup {

    final CardboardOverlayView overlay;
    private final ImageView icon;
    private final TextView label;
    private float offset;

    public OverlayIconLabel(CardboardOverlayView overlay, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.overlay = overlay;
        icon = new ImageView(context, attrs);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setAdjustViewBounds(true);
        addView(icon);

        label = new TextView(context, attrs);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        label.setTypeface(label.getTypeface(), Typeface.BOLD);
        label.setGravity(Gravity.CENTER);
        label.setShadowLayer(3f, 0f, 0f, Color.DKGRAY);
        addView(label);
    }

    public void setLabelAlpha(float alpha) {
        label.setAlpha(alpha);
    }

    public void setTintColor(int color) {
        icon.setColorFilter(color);
        label.setTextColor(color);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    /**
     * This only stores the value, which takes effect at the next layout pass.
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int containerWidth = right - left;
        int containerHeight = bottom - top;

        // center the icon horizontally, just above the label
        float imageLeft = (int) (containerWidth * (offset + 0.44f));
        // The icon is a box 12% of the width by 12% of the height, with its top at 37% of the
        // height. For 1000x500 at offset 0 it spans 440–560 across and 185–245 down, so it is
        // centred horizontally.
        float imageTop = (int) ((0.44f - 0.07f) * containerHeight);
        icon.layout((int) imageLeft, (int) imageTop,
                (int) (imageLeft + containerWidth * 0.12f),
                (int) (imageTop + containerHeight * 0.12f));

        // layout the label under the icon (given room) plus a little extra
        float labelLeft = offset * containerWidth;
        // The label spans the full width, shifted by offset, and runs from 52% of the height to
        // the bottom. With a height of 500 that is 260–500, just under the icon's bottom at 245.
        float labelTop = containerHeight * 0.52f;
        label.layout((int) labelLeft, (int) labelTop,
                (int) (containerWidth + labelLeft), (int) (labelTop + containerHeight * (1.0f - 0.52f)));
    }
}
