/*
 * When the category name dialog closes, hides the soft keyboard, keeps the trimmed name on the
 * fragment for the color step, empties the input and resets the color picker's selection.
 */
package com.belleria.cinnamon.bundle;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.belleria.cinnamon.adapter.IconPickerAdapter;

class CategoryDialogDismissListener implements DialogInterface.OnDismissListener
{
    final CategoryListFragment fragment;


    CategoryDialogDismissListener(CategoryListFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onDismiss(DialogInterface dialog)
    {
        ((InputMethodManager)this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The name is saved before the input is emptied on the next line, because
        // NewCategoryDialogCallback later reads newCategoryName rather than the text field.
        this.fragment.newCategoryName = this.fragment.nameInput.getText().toString().trim();
        this.fragment.nameInput.setText("");
        ((IconPickerAdapter)this.fragment.colorGrid.getAdapter()).resetSelection();
    }
}
