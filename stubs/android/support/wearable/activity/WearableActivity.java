// Stand-in for the Android Wear support library: WearableActivity, a plain Activity with the
// ambient-mode hooks. This host never goes ambient, so isAmbient() stays false.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {

    /**
     * Empty here; the library's method turns on ambient mode.
     */
    public final void setAmbientEnabled() {
    }

    public final boolean isAmbient() {
        return false;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }
}
