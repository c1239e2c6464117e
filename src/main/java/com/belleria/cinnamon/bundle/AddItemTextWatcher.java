/*
 * Watches BundleFragment's add-item field. After every edit it switches the FAB icon and the clear
 * or confirm button to match whether the text is blank, then refilters the suggestion dropdown.
 * Only afterTextChanged does anything.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belleria.cinnamon.adapter.ItemDropdownAdapter;

class AddItemTextWatcher implements TextWatcher {
    final BundleFragment fragment;

    AddItemTextWatcher(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty and shows the arrow with the clear button. Any
        // other text shows the check with the confirm button.
        if (fragment.addItemEditText.getText().toString().trim().length() <= 0) {
            fragment.fabMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);
            fragment.clearFab.setVisibility(View.VISIBLE);
            fragment.confirmFab.setVisibility(View.GONE);
        } else {
            fragment.fabMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.CHECK);
            fragment.confirmFab.setVisibility(View.VISIBLE);
            fragment.clearFab.setVisibility(View.GONE);
        }

        // Suggestions are filtered and shown only while the add widget is visible.
        if (fragment.addItemWidget.getVisibility() == View.VISIBLE) {
            ((ItemDropdownAdapter) fragment.suggestionsRecycler.getAdapter()).filterItems(s.toString());
            // While the widget is visible the recycler is shown after every edit, including when
            // the text is blank.
            fragment.suggestionsRecycler.setVisibility(View.VISIBLE);
        }

    }
}
