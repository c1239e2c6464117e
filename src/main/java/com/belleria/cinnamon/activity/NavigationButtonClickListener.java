/*
 * Click listener for the navigation button. While edit mode is active, a click only leaves edit
 * mode. Otherwise it sets the menu icon to the burger state and opens the drawer from the left
 * edge.
 */
package com.belleria.cinnamon.activity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

class NavigationButtonClickListener implements OnClickListener {
    final ListPagerActivity activity;

    NavigationButtonClickListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onClick(View view) {
        if (this.activity.editModeActive) {
            this.activity.setEditMode(false);
            return;
        }
        this.activity.materialMenu.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.BURGER);
        this.activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
