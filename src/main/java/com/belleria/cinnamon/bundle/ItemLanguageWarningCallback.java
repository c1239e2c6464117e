/*
 * A button callback whose only action is on the positive button: it opens a second, themed dialog
 * listing owner.labels with nothing preselected (-1) and passes the choice to
 * LanguageSelectCallback. The dialog offers only a cancel button beside the list.
 */
package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class ItemLanguageWarningCallback extends MaterialDialog.ButtonCallback {
  ItemLanguageWarningCallback(ItemLanguageClickListener owner) {
    this.owner = owner;
  }

  final ItemLanguageClickListener owner;

  @Override
  public void onPositive(MaterialDialog dialog) {
    // The default handling of the positive button runs before the second dialog is built.
    super.onPositive(dialog);
    // Shows owner.labels. The picked index is used on owner.locales, so both lists must stay in
    // the same order.
    DialogFactory.createThemedDialog(owner.settings.getActivity())
        .title("Choose Items Language")
        .neutralText(R.string.cancel)
        .items(owner.labels)
        .itemsCallbackSingleChoice(-1, new LanguageSelectCallback(this))
        .show();
  }
}
