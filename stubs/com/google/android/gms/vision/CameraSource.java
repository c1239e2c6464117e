// Stand-in for Google Play services Vision: CameraSource. start() opens the first back-facing
// android.hardware.Camera (kept in a Camera-typed field, which the app reaches by reflection for
// tap-to-focus) and shows its preview; there is no image decoding. A run hands the camera a code
// with showBarcode(value), which passes it to the detector of every CameraSource built and not yet
// released, as a frame holding that code would.
package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.barcode.Barcode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;

    private static final List<CameraSource> live = new ArrayList<>();

    private final Detector<?> detector;
    private Camera camera;

    private CameraSource(Builder builder) {
        detector = builder.detector;
        synchronized (live) {
            live.add(this);
        }
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        // Only the back camera is used (see start).
        public Builder setFacing(int facing) {
            return this;
        }

        /**
         * Preview size and fps are ignored, so the camera keeps its default preview settings,
         * where Vision's builder picks the closest supported ones.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (live) {
            if (camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    throw new IOException("Could not find requested camera.");
                }
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        }
        return this;
    }

    public void stop() {
        synchronized (live) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        stop();
        synchronized (live) {
            live.remove(this);
        }
        detector.release();
    }

    /** Stand-in only: the camera sees a barcode with this value. Returns how many sources got it. */
    @SuppressWarnings("unchecked")
    public static int showBarcode(String value) {
        List<CameraSource> sources;
        synchronized (live) {
            sources = new ArrayList<>(live);
        }
        for (CameraSource source : sources) {
            SparseArray<Barcode> items = new SparseArray<>();
            items.put(0, new Barcode(value, value));
            ((Detector<Barcode>) source.detector).receiveDetections(items);
        }
        return sources.size();
    }
}
