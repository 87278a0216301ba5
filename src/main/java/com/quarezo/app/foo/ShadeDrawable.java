/*
 * Builds a rectangle filled with a vertical linear gradient. fromColor derives a lighter top edge
 * and a darker bottom edge from one base colour, and setAlphaPercent applies transparency as a
 * percentage.
 */
package com.quarezo.app.foo;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ShadeDrawable extends GradientDrawable {

    public ShadeDrawable(int[] colors, int cornerRadius) {
        super(Orientation.TOP_BOTTOM, colors);

        try {
            setShape(RECTANGLE);
            setGradientType(LINEAR_GRADIENT);

            setCornerRadius(cornerRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ShadeDrawable fromColor(int color, boolean dark) {
        float[] hsv = new float[3];
        if (dark) {
            Color.colorToHSV(color, hsv);
            hsv[2] /= 2f;
            color = Color.HSVToColor(hsv);
        }

        Color.colorToHSV(color, hsv);
        hsv[2] = (float) (hsv[2] * 0.8);
        int darker = Color.HSVToColor(hsv);

        double value = hsv[2];
        hsv[2] = (float) (value / 0.8);
        // Worked case with a value of 0.5: darker is 0.4, restoring gives 0.4 / 0.8 = 0.5, and
        // lighter is 0.5 + 0.05 = 0.55. With dark set, 0.5 is first halved to 0.25.
        hsv[2] += (1f - hsv[2]) / 10;
        int lighter = Color.HSVToColor(hsv);

        // lighter top edge, darker bottom edge
        return new ShadeDrawable(new int[] {lighter, color, color, color, color, color, color, color, color,
                color, color, color, color, color, color, color, color, color, darker}, 0);
    }

    public ShadeDrawable setAlphaPercent(int alphaPercent) {
        // Treats the percentage as transparency: 0 gives 255, 100 gives 0, and 40 gives 255 −
        // 10200 / 100 = 153. Inputs outside 0–100 give values outside 0–255.
        setAlpha(255 - 255 * alphaPercent / 100);
        return this;
    }
}
