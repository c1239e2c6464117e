/*
 * After a touch-triggered focus run, puts the camera back into continuous-picture focus and
 * restarts the preview; the success flag is ignored, so a failed focus run is handled the same
 * way.
 */
package com.belleria.cinnamon.activity;

import android.hardware.Camera;

// Switches the camera back to continuous focus after a focus run
class ContinuousFocusCallback implements Camera.AutoFocusCallback {

    final TouchFocusListener owner;

    ContinuousFocusCallback(final TouchFocusListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Nothing is changed when the camera is already in continuous-picture mode.
        if (!"continuous-picture".equals(camera.getParameters().getFocusMode())) {
            Camera.Parameters params = camera.getParameters();
            params.setFocusMode("continuous-picture");
            // Focus areas are cleared only on devices that report support for them.
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(null);
            }
            camera.setParameters(params);
            camera.startPreview();
        }
    }
}
