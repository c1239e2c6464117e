/*
 * Forwards a drag-reorder move from the list's touch callback to the category adapter, passing the
 * from and to positions unchanged.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.ItemMoveListener;

class CategoryMoveListener implements ItemMoveListener
{
    final CategoryListFragment fragment;


    CategoryMoveListener(CategoryListFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onItemMoved(int from, int to)
    {
        this.fragment.getCategoryAdapter().moveCategory(from, to);
    }
}
