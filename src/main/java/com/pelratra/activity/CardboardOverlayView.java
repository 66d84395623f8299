/*
 * Shows one text label twice, side by side with one copy for each eye, and fades it out after each
 * showMessage. The constructor builds the two OverlayIconLabel halves, gives them opposite offsets
 * and one shared tint. Every setter applies to both halves, so the two eyes stay in step.
 */
package com.pelratra.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

public class CardboardOverlayView extends LinearLayout {
    private static final String TAG = CardboardOverlayView.class.getSimpleName();
    private AlphaAnimation fadeAnimation;
    private final OverlayIconLabel leftView;
    private final OverlayIconLabel rightView;

    public CardboardOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
        // Weight 1 on one shared MATCH_PARENT params object gives each half an equal share of the
        // width.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(0, 0, 0, 0);
        this.leftView = new OverlayIconLabel(this, context, attributeSet);
        this.leftView.setLayoutParams(layoutParams);
        addView(this.leftView);
        this.rightView = new OverlayIconLabel(this, context, attributeSet);
        this.rightView.setLayoutParams(layoutParams);
        addView(this.rightView);
        setDepthOffset(0.016f);
        setColor(Color.rgb(150, 255, 180));
        setVisibility(VISIBLE);
        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeAnimation.setDuration(5000);
    }

    private void setColor(int i) {
        this.leftView.setTintColor(i);
        this.rightView.setTintColor(i);
    }

    private void setDepthOffset(float f) {
        this.leftView.setOffset(f);
        // The right half gets the negated offset, e.g. 0.016 on the left and -0.016 on the right.
        this.rightView.setOffset(-f);
    }

    private void setText(String str) {
        this.leftView.setLabelText(str);
        this.rightView.setLabelText(str);
    }

    final void setTextAlpha(float f) {
        this.leftView.setLabelAlpha(f);
        this.rightView.setLabelAlpha(f);
    }

    /**
     * Alpha is reset to 1 before the fade, so a second message starts fully visible. The fade then
     * runs from full to zero opacity over 5000 ms.
     */
    public void showMessage(String str) {
        setText(str);
        setTextAlpha(1.0f);
        this.fadeAnimation.setAnimationListener(new OverlayFadeOutListener(this));
        startAnimation(this.fadeAnimation);
    }
}
