package com.belleria.cinnamon.adapter;

import android.view.View;

class ShowViewsRunnable3 implements Runnable {
    final ItemActionHandler holder;
    ShowViewsRunnable3 (ItemActionHandler holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.view.actionsView.setVisibility(View.VISIBLE);
        holder.view.footerView.setVisibility(View.VISIBLE);
        // The animating flag clears only after both views are shown.
        holder.host.animating = false;
    }
}
