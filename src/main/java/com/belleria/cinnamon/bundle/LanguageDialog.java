package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class LanguageDialog extends n {
  LanguageDialog(ItemLanguageClickListener owner) {
    this.owner = owner;
  }

  final ItemLanguageClickListener owner;

  @Override
  public void b(h dialog) {
    super.b(dialog);
    // Shows owner.labels. The picked index is used on owner.locales, so both lists must stay in
    // the same order.
    DialogFactory.createThemedDialog(owner.settings.getActivity())
        .a("Choose Items Language")
        .i(R.string.cancel)
        .a(owner.labels)
        .a(-1, new LanguageSelectCallback(this))
        .e();
  }
}
