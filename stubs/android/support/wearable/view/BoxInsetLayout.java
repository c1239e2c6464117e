// Stand-in for the Android Wear support library: BoxInsetLayout, a plain FrameLayout (no round-screen insets here).
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The library's layout_box child attribute is not read here.
 */
public class BoxInsetLayout extends FrameLayout {

    public BoxInsetLayout(Context context) {
        super(context);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
