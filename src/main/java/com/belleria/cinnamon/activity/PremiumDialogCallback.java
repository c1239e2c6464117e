package com.belleria.cinnamon.activity;

/**
 * Holds the click listener only to reach its activity and dismiss the panel.
 */
class PremiumDialogCallback extends com.afollestad.materialdialogs.n {

    final CloudSyncClickListener owner;

    PremiumDialogCallback(final CloudSyncClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.afollestad.materialdialogs.h dialog) {
        super.b(dialog);
        owner.activity.dismissPanel();
    }
}
