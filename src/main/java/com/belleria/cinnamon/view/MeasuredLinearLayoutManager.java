/*
 * Sizes the RecyclerView by measuring every adapter item. A horizontal list sums the children's
 * widths and takes the first child's height, and a vertical list sums heights and takes the first
 * child's width. Each child is taken from the recycler, measured with its margins counted and
 * recycled at once. Only an EXACTLY spec replaces the summed size.
 */
package com.belleria.cinnamon.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MeasuredLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch pair reused for every child: [0] is width plus left and right margins, [1] is height
     * plus top and bottom margins.
     */
    private int[] childSize = new int[2];

    public MeasuredLinearLayoutManager(Context context) {

        super(context);

    }

    /**
     * onMeasure below sizes the children itself, so RecyclerView's auto-measure pass (which calls
     * it before the item count is known) stays off.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);

        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);

        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;

        int height = 0;

        // Example, a vertical list of 3 rows each 100 x 48 px with no margins: height becomes 144
        // and width 100. With no items both stay 0.
        for (int i = 0; i < getItemCount(); i++) {

            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // 0 is the horizontal orientation
            if (getOrientation() == 0) {

                width = width + childSize[0];

                if (i == 0) {

                    height = childSize[1];

                }

            } else {

                height = height + childSize[1];

                if (i == 0) {

                    width = childSize[0];

                }

            }

        }

        // An EXACTLY width spec of 360 replaces the summed width; AT_MOST and UNSPECIFIED fall
        // through and keep the sum.
        switch (widthMode) {

            case View.MeasureSpec.EXACTLY:
                width = widthSize;

                break;

            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:

        }

        switch (heightMode) {

            case View.MeasureSpec.EXACTLY:
                height = heightSize;

                break;

            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:

        }

        setMeasuredDimension(width, height);

    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] childDimensions) {

        View child = recycler.getViewForPosition(position);

        if (child == null) {

            return;

        }

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The padding is subtracted from the parent spec, so a child's match-parent size fits
        // inside it.
        child.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));

        childDimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;

        childDimensions[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;

        // The view goes back to the recycler so it can be reused when the children are laid out.
        recycler.recycleView(child);

    }

}
