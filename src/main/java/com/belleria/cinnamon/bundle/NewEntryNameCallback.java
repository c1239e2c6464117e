package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NewEntryNameCallback extends n {

    final NewEntryLookupCallback view;

    NewEntryNameCallback(NewEntryLookupCallback view) {
        this.view = view;
    }

    /**
     * Hides the keyboard, then takes the typed name as is, even if empty, before asking for a
     * category.
     */
    @Override
    public void b(h dialog) {
        super.b(dialog);
        view.view.toggleSoftKeyboard(false);
        view.item.setName(((EditText) dialog.h().findViewById(R.id.editTextDialog_EditText)).getText().toString());
        DialogFactory.createCategoryDialog(view.view.getActivity())
                .a(view.view.getString(R.string.select_a_new_category_for_S, view.item.getName()))
                .a(true)
                .b()
                .a(-1, new NewEntryCategoryCallback(this))
                .e();
    }

}
