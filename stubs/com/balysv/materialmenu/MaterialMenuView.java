// Stand-in for material-menu (com.balysv.materialmenu): MaterialMenuView shows a white
// MaterialMenuDrawable; setState switches the icon at once.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialMenuView extends ImageView {
    private final MaterialMenuDrawable drawable;

    public MaterialMenuView(Context context) {
        this(context, null);
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Color and stroke are fixed here; material-menu's own view reads them from XML
        // attributes.
        drawable = new MaterialMenuDrawable(Color.WHITE, 2f * density, Math.round(24 * density));
        setImageDrawable(drawable);
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }
}
