/*
 * Adapts shopping lists for a spinner and appends one extra final entry, past the backing list,
 * that stands for creating a new list. getCount reports the list size plus one, and getItem
 * returns a placeholder ShoppingList named with the creating-list text for that last slot.
 * Dropdown rows show each list's name and item count, or a create-new-list label with no count for
 * the last slot. The row at the index ListManager gives for the stored list preference gets a
 * coloured indicator.
 */
package com.belleria.cinnamon.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;

import java.util.List;

public class ListSpinnerAdapter extends ArrayAdapter{

	List lists;


	public ListSpinnerAdapter(Context context, int resource, List list) {
		super(context, resource, list);
		lists = list;
	}
	

	@Override
	public Object getItem(int i){
		return getListAt(i);
	}


	@Override
	public int getCount() {
		// One more than the lists so the spinner also shows the create entry; e.g. three lists
		// give a count of four.
		return lists.size() + 1;
	}
	
	
	public ShoppingList getListAt(int position){

		ShoppingList list;
		
		// getCount() - 2 is the last real index: with three lists the count is 4, so positions 0
		// to 2 come from the backing list and position 3 gets the placeholder.
		if(position <= getCount() - 2){
			list = (ShoppingList) super.getItem(position);
		}else{
			 // The placeholder is built fresh on each call and is never added to the backing list.
			 list = new ShoppingList();
			 list.setListName(getContext().getString(R.string.creating_list) + " ...");
		 }
		
		return list;
	}


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.lists_spinner_dropdown, parent, false);
        }

        TextView listNameTV = (TextView) convertView.findViewById(R.id.listName_TextView);
        LinearLayout indicator = (LinearLayout) convertView.findViewById(R.id.indicator);
        TextView listCountTV = (TextView) convertView.findViewById(R.id.list_spinner_dropdown_item_count_TextView);

        // Highlights the row whose position ListManager reports for the stored list preference,
        // falling back to the name Main List when nothing is stored.
        if(position == ListManager.indexOfList(prefs.getString("prefItemListName", "Main List"))){
            indicator.setBackgroundColor(getContext().getResources().getColor(R.color.listsSpinnerIndicator));
        }else{
            indicator.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }

        // Positions below the list size are real lists; the single extra position shows the create
        // row in the medium font and hides the count.
        if(position < lists.size()) {
            listNameTV.setText(((ShoppingList) lists.get(position)).getListName());
            listNameTV.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
            listCountTV.setVisibility(View.VISIBLE);
            listCountTV.setText(((ShoppingList) lists.get(position)).getPosition() + " " + getContext().getString(R.string.items).toLowerCase());
        }else{
            listNameTV.setText(getContext().getString(R.string.create_a_new_list) + "  +");
            listNameTV.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf"));
            listCountTV.setVisibility(View.GONE);
        }

        return convertView;
    }



}
