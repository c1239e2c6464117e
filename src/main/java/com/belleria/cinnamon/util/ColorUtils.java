package com.belleria.cinnamon.util;

import android.graphics.Color;

public class ColorUtils {

    // Scales the brightness (HSV value) of a color by the given fraction
    public static int darkenColor(int _color, float fraction) {

        float[] hsv = new float[3];
        Color.colorToHSV(_color, hsv);
        // For example, fraction 0.8 turns value 1.0 into 0.8. The result is always opaque.
        hsv[2] *= fraction; // value component
        return Color.HSVToColor(hsv);

    }

}
