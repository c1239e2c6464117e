/*
 * A SwitchPreference subclass that adds no behaviour; each constructor passes its arguments
 * straight to the matching super constructor.
 */
package com.belleria.cinnamon.view;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * The switch preference of the settings screen (R.xml.settings).
 */
public class AndroidFourFixedSwitchPreference extends SwitchPreference {

    public AndroidFourFixedSwitchPreference(Context context) {
        super(context);
    }

    /**
     * Preference XML inflation calls this attribute-set constructor.
     */
    public AndroidFourFixedSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidFourFixedSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
