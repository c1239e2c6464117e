package com.belleria.cinnamon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belleria.cinnamon.adapter.ItemDropdownAdapter;

/**
 * Keeps the add-item controls in step with the input text, and filters the dropdown while it is
 * open.
 */
class SearchTextWatcher implements TextWatcher {

    final ListPagerActivity activity;

    SearchTextWatcher(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        String text = activity.addItemInput.getText().toString().trim();

        // Non-blank text shows the check icon and the confirm button. Blank text, for example "
        // ", shows the arrow and the add button.
        if(text.length() > 0) {
            activity.materialMenu.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.CHECK);
            activity.confirmButton.setVisibility(View.VISIBLE);
            activity.addButton.setVisibility(View.GONE);
        } else {
            activity.materialMenu.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);
            activity.addButton.setVisibility(View.VISIBLE);
            activity.confirmButton.setVisibility(View.GONE);
        }

        // Filtering runs only while the dropdown container is visible. It uses the untrimmed text
        // and shows the list again even if it had been toggled hidden.
        if(activity.dropdownContainer.getVisibility() == View.VISIBLE) {
            ItemDropdownAdapter adapter = (ItemDropdownAdapter) activity.dropdownList.getAdapter();
            adapter.filterItems(editable.toString());
            activity.dropdownList.setVisibility(View.VISIBLE);
        }
    }
}
