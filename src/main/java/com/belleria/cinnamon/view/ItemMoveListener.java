/*
 * Reports single steps: the next call's from is this call's to.
 */
package com.belleria.cinnamon.view;

/**
 * Told by ListItemTouchCallback each time the dragged row passes another row.
 */
public interface ItemMoveListener {

    void onItemMoved(int from, int to);
}
