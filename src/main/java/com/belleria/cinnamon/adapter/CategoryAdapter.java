/*
 * Shows the categories from CategoryHolder's shared list in a RecyclerView. getItemCount,
 * getItemId and bindCategoryHolder all read CategoryHolder.getCategories() directly, so the
 * adapter keeps no copy and must be notified after that list changes. Each row shows the name, a
 * background drawable picked by index from a typed array, and the uppercased first letter. Every
 * category except id 0 gets an overflow button that opens CategoryMenuClickListener. The gridView
 * field is set by CategoryMenuListener for the colour dialog and read by CategoryColourCallback.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.util.AppUtils;

public class CategoryAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * Public and assigned from outside the class. It is null until a colour dialog has been
     * opened.
     */
    public GridView gridView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createCategoryHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryHolder((CategoryViewHolder) holder, position);
    }

    public CategoryAdapter(Context context) {

        // Stable ids let the RecyclerView match rows across notifyDataSetChanged calls, using the
        // values from getItemId.
        setHasStableIds(true);
        this.context = context;

    }

    @Override
    public long getItemId(int position) {

        // The id is the category object's hashCode, so it stays stable only as long as that
        // hashCode does.
        return CategoryHolder.getCategories().get(position).hashCode();
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.category_list_item, parent, false));
    }

    public void bindCategoryHolder(CategoryViewHolder holder, int position) {
        // The cast assumes every element of the shared list is a Country.
        Country category = (Country) CategoryHolder.getCategories().get(position);

        //Title
        holder.titleView.setText(category.getCountryName());

        // getBackgroundImage is used as an index into this typed array, so a value of 2 picks the
        // third entry. getResourceId returns the default -1 when the entry holds no resource.
        TypedArray categoryIconBackgrounds = context.getResources().obtainTypedArray(R.array.categoryIconBackgrounds);

        holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(categoryIconBackgrounds.getResourceId(category.getBackgroundImage(), -1)));
        holder.iconLetterView.setTypeface(AppUtils.getTypeface(context));

        // An empty name shows "?", because substring(0, 1) would throw on an empty string.
        if (category.getCountryName().length() > 0) {
            holder.iconLetterView.setText(category.getCountryName().substring(0, 1).toUpperCase());
        } else {
            holder.iconLetterView.setText("?");
        }

        // Recycled only after getResourceId has read from the array, since a recycled TypedArray
        // must not be used again.
        categoryIconBackgrounds.recycle();

        //Menu button
        if (category.getCountryId() == 0) {

            holder.overflowContainer.setVisibility(View.GONE);

        } else {

            holder.overflowContainer.setVisibility(View.VISIBLE);

            holder.overflowContainer.setOnClickListener(new CategoryMenuClickListener(this, category));
        }
    }

    @Override
    public int getItemCount() {
        return CategoryHolder.getCategories().size();
    }

    /**
     * The element is removed before insertCategory runs, so the destination index applies to the
     * shortened list. notifyItemMoved then animates the row from its old position to its new one.
     */
    public void moveCategory(int from, int to) {
        Country category = (Country) CategoryHolder.getCategories().get(from);

        CategoryHolder.getCategories().remove(from);

        CategoryHolder.insertCategory(category, to);
        notifyItemMoved(from, to);
    }


}
