/*
 * Checkbox listener for the barcode scanner. It saves the tap-to-focus preference, updates the
 * message text and enables or disables the top layout to match.
 */
package com.belleria.cinnamon.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class TapToFocusCheckListener implements OnCheckedChangeListener {
    final BarcodeScanningActivity activity;

    TapToFocusCheckListener(BarcodeScanningActivity barcodeScanningActivity) {
        this.activity = barcodeScanningActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.preferences.edit().putBoolean("prefBarcodeTapToFocusEnabled", isChecked).apply();
        if (isChecked) {
            // The hint appears only when no other message is already shown.
            if (this.activity.messageView.getText().toString().isEmpty()) {
                this.activity.messageView.setText("Tap to focus (experimental) enabled. Tap anywhere on the screen to focus.");
            }
            this.activity.enableTapToFocus();
        } else if (this.activity.messageView.getText().toString().contains("focus")) {
            this.activity.messageView.setText("");
        }
        // The top layout accepts input only while tap to focus is on.
        this.activity.topLayout.setEnabled(isChecked);
    }
}
