/*
 * Keeps the add-item controls of a PantryItemListFragment in step with the typed text: a blank
 * field shows the clear button and an arrow icon, other text shows the confirm button and a check
 * icon. While the add widget is visible, every change also filters the dropdown suggestions and
 * makes their list visible.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belleria.cinnamon.adapter.ItemDropdownAdapter;

class SearchTextWatcher implements TextWatcher {

    final PantryItemListFragment view;

    SearchTextWatcher(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged( Editable s ) {
        // Trimmed, so text made only of spaces counts as blank.
        if( view.addItemEditText.getText().toString().trim().length() <= 0 ) {
            view.fabMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);
            view.clearFab.setVisibility(View.VISIBLE);
            view.confirmFab.setVisibility(View.GONE);
        } else {
            view.fabMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.CHECK);
            view.confirmFab.setVisibility(View.VISIBLE);
            view.clearFab.setVisibility(View.GONE);
        }

        // Filtering uses the untrimmed text; the cast requires the recycler's adapter to be an
        // ItemDropdownAdapter.
        if( view.addItemWidget.getVisibility() == View.VISIBLE ) {
            ((ItemDropdownAdapter) view.addItemRecycler.getAdapter()).filterItems(s.toString());
            view.addItemRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

    }

}
