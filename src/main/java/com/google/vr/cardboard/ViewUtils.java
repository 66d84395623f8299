/*
 * Builds the overlay's icon views and reads the display metrics. Each icon is decoded from an
 * embedded base-64 image into a drawable, then createIconView wraps it in a square, padded
 * ImageView sized from the screen density. The back icon is first mirrored for right-to-left
 * layouts. getDisplayMetrics supplies the density used for sizing here and in OverlayController.
 */
package com.google.vr.cardboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class ViewUtils {
    /** Decodes a base-64-encoded image into a drawable. */
    @SuppressWarnings("deprecation") private static BitmapDrawable decodeBase64Drawable(
            Context context, String image) {
        byte[] bitmapBytes = Base64.decode(image, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        // Passing the resources lets the drawable scale to the screen density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Returns a copy of the given bitmap, mirrored horizontally. */
    @SuppressWarnings("deprecation") private static BitmapDrawable mirrorBitmap(
            Bitmap from) {
        Matrix transform = new Matrix();
        // A scale of -1 on x flips the image left to right; createBitmap applies the matrix to the
        // whole source rectangle.
        transform.preScale(-1, 1);
        Bitmap to = Bitmap.createBitmap(
                from, 0, 0, from.getWidth(), from.getHeight(), transform, false);
        to.setDensity(DisplayMetrics.DENSITY_MEDIUM); // dp == px.
        return new BitmapDrawable(to);
    }

    /**
     * Creates the Configure icon view.
     *
     * @param context the activity Android context
     * @return the icon view
     */
    static ImageView createConfigureIcon(Context context) {
        // The image is decoded again on each call, so every icon view gets its own drawable.
        return createIconView(context, decodeBase64Drawable(context,
                "iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAQAAAD/5HvMAAADEklEQVRoBe3BXWjVZQDH8d/0HKW00OZ0kh6XiKUiIl0okhARdBcEjUQSmViYkF14K+TCnTNDEd9ShMGgFGZC9HaZqElo0aZDkhAkt2b5np7j8e3P+XazwWE8/+floA9enM9Hqqure0oxn0HSDPCyYqMDm82KjcPYHFRs9GHzq2KjiM1NxUUzLo2KieW4LFVMrMFllWIij0u7Hi/GcIRr7GexRmE8H/E3LgOsY7xG4VUOcJVDNCgUaxnxG2uZoGGsYABfl3hPw5jIh/zOiNUKw/NcodptvmARzfxIqO+ZymL2c4dql5moEGzDpEwtypgU5I+5PORJu89s+eIHYvhGfniLWN6QGxn+IJZ+xsqFT4hpveyYwi1ius5k2bCPUBV66SJPni76qBBql9LxIgkhinQwU1XIUaBEiEc0KQ1TKePvKDNkQI7j+CsxSelYxhB+DpFRCrL04GeQJbJjGsdwO0pGFmQ5gdtPNMmNDNuwKzJDDuQoYdfJWPniXYqk65AHOkl3m3cUhnmcx6zCTHlgFhXMzjFX4ViJWa88cRazVtWCjZh1yRPdmG1QLfgMs7w8UcBsk2pBO2Z5eaKA2SbVgo2YdckT3ZhtUC1YiVmfPNGPWavCsYA/MauQkwdaqGB2nnkKwwpKpCvIA1tJV6RVvsiyE7sSOTnQQhm77WTkxnR+xu04WVkwjpO4HWOa7FjOP/jpIasUjONr/AyxTOlo4h7+TpCTAS2cxN9dJisN00kIUaKTWapCC1spE+IhU5SOPYSqcJZuChTopp8KoXbIhhe4QUzXmCQ7PiamdXIhwzliOcMYufEmsbwuP3xLDEfkizk84Em7x0vyx+eYlKhFEZMOheA5/qXaLXaygCa+I9RhGlnIbv6j2hATFIY1jPiF1TyjYbRyEV8XeFvDeJY2TjFilULRwEEG2c1CjUKWDxjA5S/ayGgUFrGXy3xJgx4v8ri0KybacHlfMfEaLksUE824NCou7mBzU7HRi81pxUYPNl8pNrZg86li4xUukpCQkJCQkJCQkJDwiAvMUV1d3VPqfz17MXquI1uXAAAAAElFTkSuQmCC"));
    }

    /**
     * Creates a padded icon view for the given image.
     *
     * @param context the activity Android context
     * @param image the decoded bitmap
     * @return the icon view
     */
    private static ImageView createIconView(Context context, BitmapDrawable image) {
        float density = getDisplayMetrics(context).density;
        // Worked example at density 2.0: 28 dp gives 56 px of icon space, the view is 84 px, and
        // the padding is (84 - 56) / 2 = 14 px per side. At density 1.5 the values are 42, 63 and
        // 10, because the integer division drops the half.
        int logicalSpaceInPx = (int) (density * 28.0f);
        int logicalSpacePx = (int) (logicalSpaceInPx * 1.5f);
        int padding = (logicalSpacePx - logicalSpaceInPx) / 2;

        ImageView imageView = new ImageView(context);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageDrawable(image);
        // FIT_CENTER scales the image into the inner area left after padding and keeps its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // OverlayController.placeImage copies these plain params into RelativeLayout params, and
        // the divider's margins read this same height.
        imageView.setLayoutParams(
                new ViewGroup.LayoutParams(logicalSpacePx, logicalSpacePx));

        return imageView;
    }

    static ImageView createBackIcon(Context context) {
        BitmapDrawable backIcon = decodeBase64Drawable(context,
                "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAQAAABIkb+zAAAArklEQVR42u3VyRHCMBBFwQkAcoQ8WJQbEJewby4XRxkzQ3cE/1VpiQAAANhEb73lnj9ruednTVjMz5iwmp8t4cP82Tn3/Ec/mG+++eabb7755ptvvvnmm2+++eYPmv8FyecPCdhz/oCAfecLKHCEClziAs9ogY9MggQJ/5DwlCBBQp2EowQJEmokvCRIkCDhZxJOEZkTLpHLKuEa+SwSMs5fJNwirynhHgAAAJt4A/ZvpX5veSF2AAAAAElFTkSuQmCC");
        // Layout direction exists only from API 17; on older releases the icon is never mirrored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.getResources().getConfiguration().getLayoutDirection()
                    == View.LAYOUT_DIRECTION_RTL) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From API 19 the drawable mirrors itself when drawn in a right-to-left view,
                    // so the bitmap is left unchanged.
                    backIcon.setAutoMirrored(true);
                } else {
                    // On API 17 and 18, a flipped copy of the bitmap is used instead of
                    // auto-mirroring.
                    backIcon = mirrorBitmap(backIcon.getBitmap());
                }
            }
        }
        return createIconView(context, backIcon);
    }

    static DisplayMetrics getDisplayMetrics(Context context) {
        // Reads the default display through the window service, so the context must provide that
        // service.
        Display display = ((WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealMetrics counts areas such as system bars that getMetrics can leave out, so
            // from API 17 the sizes cover the full screen.
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        return metrics;
    }
}
