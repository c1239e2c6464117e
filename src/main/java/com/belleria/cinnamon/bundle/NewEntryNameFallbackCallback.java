package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class NewEntryNameFallbackCallback extends n {

    final NewEntryLookupCallback view;

    NewEntryNameFallbackCallback(NewEntryLookupCallback view) {
        this.view = view;
    }

    /**
     * Same as NewEntryNameCallback, but reached when the lookup itself failed. The name is taken
     * as typed, even if empty.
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
                .a(-1, new NewEntryCategoryFallbackCallback(this))
                .e();
    }

}
