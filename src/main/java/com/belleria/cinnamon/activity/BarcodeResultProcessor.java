/*
 * Ends BarcodeScanningActivity as soon as the vision detector reports a barcode. The first value
 * found is returned to the caller under the extra "barcode", on the activity's own launching
 * intent.
 */
package com.belleria.cinnamon.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

class BarcodeResultProcessor implements Detector.Processor<Barcode> {

    final BarcodeScanningActivity activity;

    BarcodeResultProcessor(final BarcodeScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void release() {

    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        // Frames with no barcode are ignored, so scanning goes on until at least one is detected.
        if(detections.getDetectedItems().size() > 0) {
            // Detected items are keyed by id, and keyAt(0) takes the entry at the lowest key. When
            // one frame holds several barcodes, only that one value is returned.
            String value = detections.getDetectedItems()
                    .get(detections.getDetectedItems().keyAt(0)).displayValue;
            Intent intent = activity.getIntent();
            intent.putExtra("barcode", value);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
