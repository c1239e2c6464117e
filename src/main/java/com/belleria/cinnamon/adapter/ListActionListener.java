/*
 * Callbacks through which the dropdown adapter reports card actions. Each action pairs a colour
 * callback, fired as the collapse begins, with a text callback fired once the card is gone.
 */
package com.belleria.cinnamon.adapter;

/**
 * What ItemDropdownAdapter reports about its suggestion cards. A card is tapped (onItemAdded);
 * its send-up control collapses it (onHighlightStart with the card's colour as the collapse
 * starts, onItemDeleted with its text when it is gone); a swipe to either side does the same with
 * the other two pairs.
 */
public interface ListActionListener {

    void onItemAdded(String item);

    void onHighlightStart(int color);

    void onItemDeleted(String item);

    void onHighlightEnd(int color);

    /**
     * ItemCardActions calls this after a right swipe, passing the text its getText builds.
     */
    void onItemChecked(String item);

    void onHighlightChange(int color);

    void onItemUnchecked(String item);
}
