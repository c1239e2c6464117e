/*
 * Handles Next on the name dialog. When the trimmed name is not already a category, it opens the
 * color dialog passed to the constructor. In every case it then hides the soft keyboard attached
 * to the name input.
 */
package com.belleria.cinnamon.bundle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.lists.CategoryHolder;

class NameConfirmDialogCallback extends MaterialDialog.ButtonCallback
{
    final CategoryListFragment  fragment;

    final MaterialDialog dialog;


    NameConfirmDialogCallback(CategoryListFragment fragment, MaterialDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public void onPositive(MaterialDialog materialDialog)
    {
        super.onPositive(materialDialog);

        // CategoryNameWatcher already disables Next for names in use; this repeats the check at
        // the moment Next is pressed.
        if(!CategoryHolder.hasCategoryNamed(this.fragment.nameInput.getText().toString().trim()))
        {
            this.dialog.show();
        }

        ((InputMethodManager)this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
