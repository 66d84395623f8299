/*
 * Draws a row of ten dots with one of them enlarged, and keeps a repeating animation running on
 * itself while it is attached. onAttachedToWindow starts the animation. onDraw paints every dot in
 * one colour, and currentDot picks which dot gets the larger radius.
 */
package com.pelratra.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class HorizontalDottedProgress extends View {
    /**
     * Index of the enlarged dot; any value outside 0 to dotCount-1 leaves every dot at the small
     * radius.
     */
    int currentDot;
    int dotCount = 10;
    private int activeDotRadius = 8;
    private int dotRadius = 5;

    public HorizontalDottedProgress(Context context) {
        super(context);
    }

    public HorizontalDottedProgress(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HorizontalDottedProgress(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * A 100 ms animation that repeats without end on linear timing; the listener is given this
     * view.
     */
    private void startDotAnimation() {
        DottedProgressAnimation dottedProgressAnimation = new DottedProgressAnimation(this);
        dottedProgressAnimation.setDuration(100);
        dottedProgressAnimation.setRepeatCount(Animation.INFINITE);
        dottedProgressAnimation.setInterpolator(new LinearInterpolator());
        dottedProgressAnimation.setAnimationListener(new DottedProgressAnimationListener(this));
        startAnimation(dottedProgressAnimation);
    }

    private void drawDots(Canvas canvas, Paint paint) {
        for (int i = 0; i < this.dotCount; i++) {
            if (i == this.currentDot) {
                // Centres sit 20 px apart starting at x = 10, e.g. dot 3 at 70. y is
                // activeDotRadius, so the large dot touches the top edge and spans the full 16 px
                // height.
                canvas.drawCircle((i * 20) + 10, this.activeDotRadius, this.activeDotRadius, paint);
            } else {
                canvas.drawCircle((i * 20) + 10, this.activeDotRadius, this.dotRadius, paint);
            }
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDotAnimation();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#fd583f"));
        drawDots(canvas, paint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fixed at 20 px a dot (200 for ten) by 16 px whatever the parent allows; 16 is the active
        // dot's diameter.
        setMeasuredDimension(this.dotCount * 20, this.activeDotRadius * 2);
    }
}
