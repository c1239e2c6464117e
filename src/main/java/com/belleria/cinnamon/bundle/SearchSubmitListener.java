/*
 * Treats an editor action in the add-item field as a choice of the first dropdown entry, but only
 * when the field holds non-blank text.
 */
package com.belleria.cinnamon.bundle;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchSubmitListener implements TextView.OnEditorActionListener {

    final PantryItemListFragment view;

    SearchSubmitListener(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event covers soft-keyboard actions; for key events only the release counts, so
        // one press selects once.
        if (event == null || (event.getAction() == KeyEvent.ACTION_UP)) {
            if( !view.addItemEditText.getText().toString().trim().isEmpty() ) {
                view.selectDropdownItem(0);
            }
        }
        return true;
    }

}
