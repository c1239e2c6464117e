/*
 * Finishes creating a category from the color dialog. Create builds a Country from the name saved
 * by the dismiss listener and the selected color position, adds it to CategoryHolder and stores it
 * with DatabaseHelper. It then refreshes the list and scrolls to the end. Cancel empties the name
 * input.
 */
package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.adapter.IconPickerAdapter;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.Country;

class NewCategoryDialogCallback extends MaterialDialog.ButtonCallback
{
    final CategoryListFragment fragment;


    NewCategoryDialogCallback(CategoryListFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onPositive(MaterialDialog dialog)
    {
        super.onPositive(dialog);
        Country c = new Country();
        c.setCountryName(this.fragment.newCategoryName);
        c.setBackgroundImage(((IconPickerAdapter)this.fragment.colorGrid.getAdapter()).getSelectedPosition());
        CategoryHolder.addCategory(c);
        // The record inserted into the database is looked up again by name after it is added,
        // rather than passing c directly.
        DatabaseHelper.insertCategory(CategoryHolder.findCategoryByName(this.fragment.newCategoryName));
        this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        // Scrolls to the last index of the sorted list; with 5 categories that is position 4.
        this.fragment.recyclerView.scrollToPosition(CategoryHolder.getSortedCategories().size() - 1);
    }


    @Override
    public void onNegative(MaterialDialog dialog)
    {
        super.onNegative(dialog);
        this.fragment.nameInput.setText("");
    }
}
