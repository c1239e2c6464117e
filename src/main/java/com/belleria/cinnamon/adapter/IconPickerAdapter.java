/*
 * Grid adapter with one cell per drawable in the categoryIconBackgrounds typed array. The cell at
 * selectedPosition also shows a white check icon. Each cell gets an IconPickerClickListener, which
 * writes the clicked position and its drawable resource id into this adapter and refreshes the
 * grid. Callers read the choice through getSelectedPosition and selectedBackgroundRes, and
 * resetSelection returns to the first cell.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;

public class IconPickerAdapter extends BaseAdapter {
    /**
     * Resource id of the chosen background. The click listener sets it, falling back to
     * my_circle_grey, and resetSelection sets it to that same drawable.
     */
    int selectedBackgroundRes;
    /**
     * Starts at 0, so the first cell shows the check until another one is chosen.
     */
    int selectedPosition;
    Context context;
    TypedArray iconBackgrounds;

    public IconPickerAdapter(Context context) {
        this.context = context;
        this.iconBackgrounds = context.getResources().obtainTypedArray(R.array.categoryIconBackgrounds);
    }

    @Override
    public int getCount() {
        // One cell per entry of the typed array.
        return this.iconBackgrounds.length();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        // New cells get a 45 dp square size with 12 dp padding; recycled cells keep those settings
        // and are only re-dressed below.
        if (view == null) {
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int) AppUtils.dpToPx(45.0f), (int) AppUtils.dpToPx(45.0f)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int padding = (int) AppUtils.dpToPx(12.0f);
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) view;
        }
        // Clearing the image on every other cell stops a recycled view that once held the check
        // from still showing it.
        if (i != this.selectedPosition) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.my_check_icon_white));
        }
        imageView.setBackgroundDrawable(this.iconBackgrounds.getDrawable(i));
        // A new listener on each bind ties the cell to its current position, which changes as
        // views are recycled.
        imageView.setOnClickListener(new IconPickerClickListener(this, i));
        return imageView;
    }

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Selects the first cell and the grey background id again; the grid is not refreshed here.
     */
    public void resetSelection() {
        this.selectedBackgroundRes = R.drawable.my_circle_grey;
        this.selectedPosition = 0;
    }
}
