package com.belleria.cinnamon.activity;

import android.view.View;

class ListPagerTabClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ListPagerTabClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        // Acts the same as choosing option 0 in the options handler.
        activity.onOptionsItemSelected2(0);
    }
}
