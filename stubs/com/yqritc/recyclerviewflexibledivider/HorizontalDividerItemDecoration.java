// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): a plain
// horizontal line of one colour under each row but the last, with left/right margins; with
// positionInsideItem(true) the line is drawn over the row's bottom instead of below it.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static class Builder {
        /**
         * Stays 0, a transparent colour, unless color() is called; the library's Builder uses its
         * context to draw the theme's listDivider drawable by default, while this one ignores the
         * context.
         */
        private int color;
        private int size = 2;
        private int leftMargin;
        private int rightMargin;
        private boolean positionInsideItem;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder positionInsideItem(boolean positionInsideItem) {
            this.positionInsideItem = positionInsideItem;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }

    private final Paint paint = new Paint();
    private final int size;
    private final int leftMargin;
    private final int rightMargin;
    private final boolean positionInsideItem;

    HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
        positionInsideItem = builder.positionInsideItem;
    }

    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, positionInsideItem || isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            if (positionInsideItem) {
                top -= size;
            }
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
