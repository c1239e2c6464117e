/*
 * Checks the new category name after every edit and keeps the name dialog's positive button in
 * step. A blank name or one already in use shows a warning and disables the button; any other name
 * clears the warning and enables it. Only afterTextChanged does work. It writes to the fragment's
 * warningText, which CategoryListFragment sets before it adds this watcher.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.CategoryHolder;

class CategoryNameWatcher implements TextWatcher
{
    final CategoryListFragment fragment;

    final MaterialDialog dialog;


    CategoryNameWatcher(CategoryListFragment fragment, MaterialDialog nameDialog)
    {
        this.fragment = fragment;
        this.dialog = nameDialog;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        ;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        ;
    }


    @Override
    public void afterTextChanged(Editable editable)
    {
        // The text is trimmed first, so "   " counts as blank and " Food " is checked as "Food".
        if(editable.toString().trim().length() <= 0)
        {
            this.fragment.warningText.setText(R.string.name_cannot_be_blank);
            this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
            this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        }
        else
        {
            // The same trimmed name is looked up in CategoryHolder, so a name that is not blank
            // but already used still keeps the button disabled.
            if(CategoryHolder.hasCategoryNamed(editable.toString().trim()))
            {
                this.fragment.warningText.setText(R.string.name_is_already_in_use);
                this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
                this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            }
            else
            {
                this.fragment.warningText.setText("");
                this.dialog.getActionButton(DialogAction.POSITIVE).setClickable(true);
                this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            }
        }
    }
}
