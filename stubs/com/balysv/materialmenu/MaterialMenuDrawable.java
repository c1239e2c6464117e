// Stand-in for material-menu (com.balysv.materialmenu): MaterialMenuDrawable draws the current
// icon (burger, arrow, X or check) as plain strokes; a change of state is not animated.
package com.balysv.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState state = IconState.BURGER;

    public MaterialMenuDrawable(int color, float strokeWidth, int size) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setIconState(IconState iconState) {
        state = iconState;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float h = Math.min(b.width(), b.height()) * 0.3f;
        switch (state) {
            case BURGER:
                canvas.drawLine(cx - h, cy - h * 0.7f, cx + h, cy - h * 0.7f, paint);
                canvas.drawLine(cx - h, cy, cx + h, cy, paint);
                canvas.drawLine(cx - h, cy + h * 0.7f, cx + h, cy + h * 0.7f, paint);
                break;
            case ARROW:
                canvas.drawLine(cx - h, cy, cx + h, cy, paint);
                canvas.drawLine(cx - h, cy, cx, cy - h, paint);
                canvas.drawLine(cx - h, cy, cx, cy + h, paint);
                break;
            case X:
                canvas.drawLine(cx - h, cy - h, cx + h, cy + h, paint);
                canvas.drawLine(cx - h, cy + h, cx + h, cy - h, paint);
                break;
            case CHECK:
                canvas.drawLine(cx - h, cy, cx - h * 0.3f, cy + h * 0.7f, paint);
                canvas.drawLine(cx - h * 0.3f, cy + h * 0.7f, cx + h, cy - h * 0.7f, paint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
