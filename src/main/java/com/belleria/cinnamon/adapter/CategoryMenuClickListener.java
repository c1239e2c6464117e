/*
 * Builds and shows a popup menu for one category when its overflow button is clicked. The menu has
 * four entries: rename, change colour, reorder and delete. The entries are NamedIcon items shown
 * through an OptionsPopupAdapter in a RecyclerView inside a PopupWindow. A selection goes to a
 * CategoryMenuListener, which gets this listener and the popup so it can close the popup and reach
 * the category and the adapter.
 */
package com.belleria.cinnamon.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.NamedIcon;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.view.MeasuredLinearLayoutManager;

import java.util.ArrayList;

class CategoryMenuClickListener implements View.OnClickListener {
    final Country category;
    final CategoryAdapter adapter;

    CategoryMenuClickListener(CategoryAdapter adapter, Country category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {

        Drawable popupIcon;

        // The order of the entries matters: CategoryMenuListener switches on positions 0 to 3 in
        // this same order.
        ArrayList<NamedIcon> icons = new ArrayList<>();

        popupIcon = AppUtils.getAttrDrawable(adapter.context, R.attr.cinnamon_popup_menu_edit_icon);
        icons.add(new NamedIcon(adapter.context.getString(R.string.rename), popupIcon));

        popupIcon = AppUtils.getAttrDrawable(adapter.context, R.attr.cinnamon_popup_menu_palette_icon);
        icons.add(new NamedIcon(adapter.context.getString(R.string.change_color), popupIcon));

        popupIcon = AppUtils.getAttrDrawable(adapter.context, R.attr.cinnamon_popup_menu_sort_icon);
        icons.add(new NamedIcon(adapter.context.getString(R.string.reorder), popupIcon));

        popupIcon = AppUtils.getAttrDrawable(adapter.context, R.attr.cinnamon_popup_menu_delete_icon);
        icons.add(new NamedIcon(adapter.context.getString(R.string.delete), popupIcon));

        RecyclerView menuList = new RecyclerView(adapter.context);
        OptionsPopupAdapter popupAdapter = new OptionsPopupAdapter(icons);
        MeasuredLinearLayoutManager llm = new MeasuredLinearLayoutManager(adapter.context);
        menuList.setAdapter(popupAdapter);
        menuList.setLayoutManager(llm);
        menuList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The width starts at 0 and is set to WRAP_CONTENT below. The height is the item count
        // times the item-height dimension, plus the extra-height dimension passed through dpToPx.
        // With an item height of 48 px, that is 4 × 48 = 192 px plus the converted extra height.
        PopupWindow itemMenu = new PopupWindow(menuList, 0, (int) ((int) (icons.size() * v.getContext().getResources().getDimension(R.dimen.popup_window_item_height)) +
                AppUtils.dpToPx(v.getContext().getResources().getDimension(R.dimen.popup_window_extra_height_size))));

        // Being focusable and having a background lets a touch outside the popup, or the back key,
        // close it.
        itemMenu.setFocusable(true);
        itemMenu.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        itemMenu.setBackgroundDrawable(AppUtils.getAttrDrawable(adapter.context, R.attr.cinnamon_popup_menu_background));
        itemMenu.setContentView(menuList);

        popupAdapter.setOnItemClickListener(new CategoryMenuListener(this, itemMenu));

        // Shifting by the anchor's width and by minus its height places the popup at the anchor's
        // right edge, level with its top instead of below it.
        itemMenu.showAsDropDown(v, v.getRight() - v.getLeft(), v.getTop() - v.getBottom());
    }
}
