/*
 * Mutable holder pairing a name with a count, icon, position, colour and timestamp;
 * ColorComparator orders these holders by colour, and copyOf builds a separate holder with the
 * same values.
 */
package com.belleria.cinnamon.items;

import android.graphics.drawable.Drawable;

public class CategoryInfo {

    private String  name;
    private int count;
    private Drawable icon;
    private int position;
    private int color;
    private long timestamp;

    /**
     * Leaves name and icon null and every number zero; copyOf starts from this and fills each
     * field.
     */
    public CategoryInfo() {}

    public CategoryInfo(String name, int count, Drawable icon, int position, int color, long timestamp) {
        super();
        this.name = name;
        this.count = count;
        this.icon = icon;
        this.position = position;
        this.color = color;
        this.timestamp = timestamp;
    }

    /**
     * Copies field by field through the getters and setters. The Drawable reference is shared, so
     * changes made to the icon object itself show in both holders, while reassigning a field on
     * one does not affect the other. A null argument throws NullPointerException.
     */
    public static CategoryInfo copyOf(CategoryInfo aCat) {
        CategoryInfo copy = new CategoryInfo();
        copy.setName(aCat.getName());
        copy.setCount(aCat.getCount());
        copy.setIcon(aCat.getIcon());
        copy.setPosition(aCat.getPosition());
        copy.setColor(aCat.getColor());
        copy.setTimestamp(aCat.getTimestamp());

        return copy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int c) {
        count = c;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable i) {
        icon = i;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int p) {
        position = p;
    }

    public int getColor(){
        return this.color;
    }

    public void setColor(int c){
        this.color = c;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
