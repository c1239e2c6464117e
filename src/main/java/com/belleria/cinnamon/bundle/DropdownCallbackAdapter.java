/*
 * Turns actions on the add-item dropdown into changes on the owning PantryItemListFragment, which
 * holds all the state through the shared view field. Added text goes one of three ways: to
 * addTypedItem, into the pantry adapter as a bare named item, or into the adapter as an item built
 * by parseItem from the typed input. Deleted, checked and unchecked text is passed to
 * submitTypedText. Highlight events pulse the content overlay, and the status bar where the
 * platform allows it, toward a darkened shade of the reported color.
 */
package com.belleria.cinnamon.bundle;

import android.os.Build;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.ListActionListener;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.ViewAnimations;

class DropdownCallbackAdapter implements ListActionListener {

    final PantryItemListFragment view;

    DropdownCallbackAdapter(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onItemAdded( String text ) {
        // Text that contains the bundle string resource followed by a colon, anywhere in it, goes
        // whole to addTypedItem and never becomes a plain entry.
        if( text.contains(view.getString(R.string.bundle) + ":") ) { // Bundle special case
            view.addTypedItem(text);
        } else {
            // The edit-box text is read here so that parseItem can take the item's other fields
            // from what was typed, while the name comes from the chosen dropdown text.
            final String currentText = view.addItemEditText.getText().toString();
            ListItem newItem;
            // Text holding the marker gets a blank item named by the text with each copy of the
            // marker removed, and the typed input is ignored.
            if( text.contains("%^*%#") ) {
                newItem = new ListItem();
                newItem.setName(text.replace("%^*%#", ""));
            } else {
                newItem = ListItem.parseItem(currentText, "");
                newItem.setName(text);
            }
            view.getPantryAdapter().addEntry(newItem);
        }

        // Close the dropdown unless it is set to stay open
        if( !view.preferences.getBoolean("prefKeepDropdownOpenOnItemAdd", false) ) {
            view.toggleAddItemWidget(false);
        }
    }

    /**
     * Deleted, checked and unchecked all forward the text unchanged to submitTypedText.
     */
    @Override
    public void onItemDeleted( String text ) {
        view.submitTypedText(text);
    }

    @Override
    public void onItemChecked( String text ) {
        view.submitTypedText(text);
    }

    @Override
    public void onItemUnchecked( String text ) {
        view.submitTypedText(text);
    }

    /**
     * Tints the overlay and, on API 21 and up, the status bar with a darker shade of the given color
     *
     * @param color The color to apply
     */
    @Override
    public void onHighlightStart( int color ) {
        // The overlay pulses from the fixed semi-transparent color to the given color darkened by
        // a factor of 0.75, over 400 ms.
        ViewAnimations.pulseBackgroundColor( view.contentOverlay,
                PantryItemListFragment.semiTransparentColor,
                ColorUtils.darkenColor(color, 0.75f),
                400
        );

        // getStatusBarColor exists only from API 21, so older devices get the overlay pulse alone.
        if( Build.VERSION.SDK_INT >= 21 ) {
            ViewAnimations.pulseStatusBarColor( view.getActivity().getWindow(),
                    view.getActivity().getWindow().getStatusBarColor(),
                    ColorUtils.darkenColor(color, 0.75f),
                    400
            );
        }
    }

    /**
     * Uses the same 0.75 darkening and 400 ms pulse as onHighlightStart.
     */
    @Override
    public void onHighlightEnd( int color ) {
        ViewAnimations.pulseBackgroundColor( view.contentOverlay,
                PantryItemListFragment.semiTransparentColor,
                ColorUtils.darkenColor(color, 0.75f),
                400
        );

        if( Build.VERSION.SDK_INT >= 21 ) {
            ViewAnimations.pulseStatusBarColor( view.getActivity().getWindow(),
                    view.getActivity().getWindow().getStatusBarColor(),
                    ColorUtils.darkenColor(color, 0.75f),
                    400
            );
        }
    }

    /**
     * Uses the same 0.75 darkening and 400 ms pulse as onHighlightStart.
     */
    @Override
    public void onHighlightChange( int color ) {
        ViewAnimations.pulseBackgroundColor( view.contentOverlay,
             PantryItemListFragment.semiTransparentColor,
                ColorUtils.darkenColor(color, 0.75f),
            400
        );

        if( Build.VERSION.SDK_INT >= 21 ) {
            ViewAnimations.pulseStatusBarColor( view.getActivity().getWindow(),
                view.getActivity().getWindow().getStatusBarColor(),
                ColorUtils.darkenColor(color, 0.75f),
                400
            );
        }
    }


}
