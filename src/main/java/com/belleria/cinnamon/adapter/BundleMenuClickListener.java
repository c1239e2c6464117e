/*
 * Builds and shows the overflow popup for one bundle row: three icon-and-label options in a small
 * RecyclerView inside a PopupWindow anchored to the tapped view. Choices go to
 * PopupMenuItemListener. That listener gets this object, to reach the bundle and the adapter's
 * context, and the popup, so it can dismiss it. The order of the options matters because the
 * listener acts on the index alone.
 */
package com.belleria.cinnamon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.NamedIcon;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.view.MeasuredLinearLayoutManager;

import java.util.ArrayList;

class BundleMenuClickListener implements View.OnClickListener{
    final BundleAdapter parent;
    final ItemBundle bundle;

    BundleMenuClickListener(BundleAdapter parent, ItemBundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    @Override
    public void onClick(final View view) {
        final ArrayList<NamedIcon> namedIcons = new ArrayList<>();
        // Insertion order fixes the indexes PopupMenuItemListener switches on: 0 create list, 1
        // rename, 2 delete.
        namedIcons.add(new NamedIcon(parent.context.getString(R.string.create_list_from_bundle), AppUtils.getAttrDrawable(parent.context, R.attr.cinnamon_popup_menu_add_box_icon)));
        namedIcons.add(new NamedIcon(parent.context.getString(R.string.rename), AppUtils.getAttrDrawable(parent.context, R.attr.cinnamon_popup_menu_edit_icon)));
        namedIcons.add(new NamedIcon(parent.context.getString(R.string.delete), AppUtils.getAttrDrawable(parent.context, R.attr.cinnamon_popup_menu_delete_icon)));
        RecyclerView popupRecyclerView = new RecyclerView(parent.context);
        OptionsPopupAdapter optionsAdapter = new OptionsPopupAdapter(namedIcons);

        MeasuredLinearLayoutManager layoutManager = new MeasuredLinearLayoutManager(parent.context);
        popupRecyclerView.setAdapter(optionsAdapter);
        popupRecyclerView.setLayoutManager(layoutManager);
        popupRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Width starts at 0 and is replaced by WRAP_CONTENT once the window exists.
        int w = 0;
        // One item height per option plus an extra amount passed through dpToPx; with three
        // options at 48 px that is 144 plus the extra, with fractions dropped by the int casts.
        final int h = (int) ((int) (namedIcons.size()
                * view.getContext().getResources().getDimension(R.dimen.popup_window_item_height)) +
                AppUtils.dpToPx(view.getContext().getResources().getDimension(R.dimen.popup_window_extra_height_size)));

        final PopupWindow popupWindow = new PopupWindow(popupRecyclerView, w, h);
        // Focusable with a background drawable, the popup takes key input and closes on touches
        // outside it.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(AppUtils.getAttrDrawable(parent.context, R.attr.cinnamon_popup_menu_background));
        popupWindow.setContentView(popupRecyclerView);

        optionsAdapter.setOnItemClickListener(new PopupMenuItemListener(this, popupWindow));

        // The x offset is the view's width and the y offset is minus its height, so the popup's
        // top-left meets the anchor's top-right corner, subject to screen-edge adjustment.
        popupWindow.showAsDropDown(view, view.getRight() - view.getLeft(), view.getTop() - view.getBottom());
    }
}
