package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.CategoryHolder;

/**
 * Validates the name on every edit. The warning text and the positive button's clickable and
 * enabled state always change together.
 */
class CategoryNameWatcher implements TextWatcher
{
    final CategoryListFragment fragment;

    final h dialog;


    CategoryNameWatcher(CategoryListFragment fragment, h nameDialog)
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
        // The text is trimmed, so a name of only spaces such as "  " counts as blank and disables
        // the button.
        if(editable.toString().trim().length() <= 0)
        {
            this.fragment.warningText.setText(R.string.name_cannot_be_blank);
            this.dialog.a(c.POSITIVE).setClickable(false);
            this.dialog.a(c.POSITIVE).setEnabled(false);
        }
        else
        {
            // Uses the same trimmed text as NameConfirmDialogCallback and the dismiss listener, so
            // all three agree on what counts as a duplicate.
            if(CategoryHolder.hasCategoryNamed(editable.toString().trim()))
            {
                this.fragment.warningText.setText(R.string.name_is_already_in_use);
                this.dialog.a(c.POSITIVE).setClickable(false);
                this.dialog.a(c.POSITIVE).setEnabled(false);
            }
            else
            {
                this.fragment.warningText.setText("");
                this.dialog.a(c.POSITIVE).setClickable(true);
                this.dialog.a(c.POSITIVE).setEnabled(true);
            }
        }
    }
}
