/*
 * Immutable pairing of a name with a Drawable; both are set once in the constructor and only read
 * afterwards.
 */
package com.belleria.cinnamon.items;

import android.graphics.drawable.Drawable;

public class NamedIcon {

    private String name;
    private Drawable icon;

    public NamedIcon(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
