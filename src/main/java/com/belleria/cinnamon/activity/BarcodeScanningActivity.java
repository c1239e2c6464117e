/*
 * Full-screen camera scanner that sends preview frames through a barcode detector to
 * BarcodeResultProcessor, which sets the result and finishes the activity. onCreate builds the
 * detector and the back-camera source and decides whether tap-to-focus starts on: either from the
 * stored preference or because the camera reports no continuous focus mode. The camera runs
 * between onResume and onPause and is released in onDestroy. TouchFocusListener,
 * TapToFocusCheckListener and BarcodeScanningIdleRunnable receive this activity and use its
 * package-visible fields.
 */
package com.belleria.cinnamon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.view.CameraSourcePreview;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public final class BarcodeScanningActivity extends AppCompatActivity {

    private CameraSourcePreview preview;
    /**
     * Status text. The tap-to-focus hints are written only while it is still empty, so a
     * low-storage warning set earlier is kept.
     */
    TextView messageView;
    View topLayout;

    /**
     * Set to null when starting the preview throws; onDestroy checks for null before releasing.
     */
    CameraSource cameraSource;

    /**
     * Holds "prefBarcodeTapToFocusEnabled", which enableTapToFocus resets to false if attaching
     * the touch listener fails.
     */
    SharedPreferences preferences;
    private CheckBox tapToFocusCheckBox;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_barcode_scanning);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        topLayout = findViewById(R.id.topLayout);
        preview = (CameraSourcePreview) findViewById(R.id.preview);
        tapToFocusCheckBox = (CheckBox) findViewById(R.id.barcode_scanning_activity_tap_to_focus_CheckBox);
        messageView = (TextView) findViewById(R.id.barcode_scanning_message_TextView);

        Context context = getApplicationContext();

        // A barcode detector is created; its processor receives the detection results.
        final BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(context).build();
        // Every frame's detections go to BarcodeResultProcessor, which finishes the activity on
        // the first non-empty result.
        barcodeDetector.setProcessor(new BarcodeResultProcessor(this));

        // Check for the presence of the barcode detector to prevent the app from crashing when the
        // native barcode detector has not yet been downloaded to the device.
        if (!barcodeDetector.isOperational()) {
            Log.w("BarcodeScanningActivity", "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // With a null receiver, registerReceiver registers nothing and returns the current
            // sticky low-storage intent, if any. A non-null result therefore means storage is low
            // right now.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                messageView.setText(getString(R.string.barcode_scanner_insufficient_storage));
            }
        }

        // Creates the camera source.
        cameraSource = new CameraSource.Builder(context, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .build();

        // Tap-to-focus starts on if the user enabled it before. Otherwise it is turned on only
        // when the camera lists neither continuous focus mode.
        boolean tapToFocusEnabled = preferences.getBoolean("prefBarcodeTapToFocusEnabled", false);
        if (tapToFocusEnabled) {
            tapToFocusCheckBox.setChecked(true);
            if (messageView.getText().toString().isEmpty()) {
                messageView.setText(
                        "Tap to focus (experimental) enabled. " +
                        "Tap anywhere on the screen to focus."
                );
            }

            enableTapToFocus();
        } else {

            // The Camera instance is found through reflection, by scanning CameraSource's declared
            // fields for one of type Camera.
            for (Field field : CameraSource.class.getDeclaredFields()) {
                if (field.getType() == Camera.class) {
                    field.setAccessible(true);
                    try {
                        Camera camera = (Camera) field.get(cameraSource);
                        // If the field holds no camera, no focus check is made and tap-to-focus
                        // stays off.
                        if (camera != null) {
                            Camera.Parameters params = camera.getParameters();
                            List<String> supportedFocusModes = params.getSupportedFocusModes();
                            // Either continuous mode leaves tap-to-focus off. The empty branches
                            // only keep these cases out of the final else.
                            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {

                            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

                            } else {
                                tapToFocusCheckBox.setChecked(true);
                                if (messageView.getText().toString().isEmpty()) {
                                    messageView.setText(
                                            "Your device does not seem to support autofocus, tap to focus (experimental) enabled. " +
                                                    "Tap anywhere on the screen to focus."
                                    );
                                }
                                enableTapToFocus();
                            }
                        }
                    } catch (Exception e) {
                        // Unable to read the camera's focus modes
                    }
                }
            }
        }

        // The listener is attached after the setChecked(true) calls above, so checking the box
        // during onCreate does not fire it.
        tapToFocusCheckBox.setOnCheckedChangeListener(new TapToFocusCheckListener(this));
    }

    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, to pair with the stop in onPause.
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only stops the preview; the camera source is kept for the next onResume and released in
        // onDestroy.
        preview.stop();
    }

    /**
     * Releases the resources associated with the camera source, the associated detectors, and the
     * rest of the processing pipeline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * Starts the camera source in the preview. If starting fails, the camera source is released.
     */
    private void startCameraSource() {
        try {
            preview.start(cameraSource);
            // Runs BarcodeScanningIdleRunnable 3000 ms after a successful start, on the looper of
            // the thread calling onResume.
            new Handler().postDelayed(new BarcodeScanningIdleRunnable(this), 3000L);
        } catch (IOException e) {
            Log.e("BarcodeScanningActivity", "Unable to start camera source.", e);
            // Releasing and nulling the source here keeps onDestroy from releasing it a second
            // time.
            cameraSource.release();
            cameraSource = null;
        }
    }

    /**
     * Attaches TouchFocusListener to the top layout. If that throws, the stored preference is set
     * to false so that tap-to-focus is not restored from it on the next launch.
     */
    final void enableTapToFocus() {
        try {
            topLayout.setOnTouchListener(new TouchFocusListener(this));
        } catch (Exception e) {
            preferences.edit().putBoolean("prefBarcodeTapToFocusEnabled", false).apply();
        }
    }

}
