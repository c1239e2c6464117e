package com.belleria.cinnamon.view;

/**
 * Callbacks for adapter position changes; the onRangeChanged payload is an int, not an object.
 */
public interface PositionListener {
    public void onChanged(int position);
    public void onRangeChanged(int start, int count, int payload);
    public void onMoved(int pos);
    public void onInserted(int pos);
    public void onRemoved(int pos);
    public void onSelected(int pos);
}
