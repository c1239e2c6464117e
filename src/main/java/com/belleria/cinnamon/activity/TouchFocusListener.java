/*
 * On a touch down in the scanner view, shows a toast and forces a one-shot autofocus on the camera
 * behind CameraSource. It reaches that Camera by reflection and switches it to "auto" focus mode.
 * Where the device supports focus areas, it limits focus to the upper half of the frame. It then
 * starts autofocus with ContinuousFocusCallback, and errors from these camera calls are caught.
 */
package com.belleria.cinnamon.activity;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;

import java.lang.reflect.Field;
import java.util.ArrayList;

class TouchFocusListener implements View.OnTouchListener {
    final BarcodeScanningActivity activity;

    TouchFocusListener(BarcodeScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN starts focusing. Every other event is consumed and ignored.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        } else {
            Toast.makeText(this.activity, "Focusing...", Toast.LENGTH_SHORT).show();
            // CameraSource keeps its Camera private, so find it by type via reflection
            Field[] fields = CameraSource.class.getDeclaredFields();
            int fieldCount = fields.length;

            for (int i = 0; i < fieldCount; ++i) {
                Field field = fields[i];
                // Fields are matched by type, not by name, so every Camera-typed field of
                // CameraSource is tried.
                if (field.getType() == Camera.class) {
                    field.setAccessible(true);

                    try {
                        Camera camera;
                        // A null field leaves the touch with no further effect.
                        if ((camera = (Camera) field.get(this.activity.cameraSource)) != null) {
                            camera.getParameters();
                            // Any running autofocus is cancelled before the mode and the areas
                            // change.
                            camera.cancelAutoFocus();
                            Camera.Parameters parameters;
                            if (!"auto".equals((parameters = camera.getParameters()).getFocusMode())) {
                                parameters.setFocusMode("auto");
                            }

                            if (parameters.getMaxNumFocusAreas() > 0) {
                                ArrayList focusAreas;
                                (focusAreas = new ArrayList()).add(new Camera.Area(new Rect(-1000, -1000, 1000, 0), 750));
                                parameters.setFocusAreas(focusAreas);
                            }

                            try {
                                camera.cancelAutoFocus();
                                camera.setParameters(parameters);
                                // Preview and autofocus restart after setParameters, so focusing
                                // uses the new mode and area.
                                camera.startPreview();
                                camera.autoFocus(new ContinuousFocusCallback(this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        ;
                    }
                }
            }

            return true;
        }
    }
}
