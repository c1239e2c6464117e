/*
 * Extends the item row holder with an age text view and applies the AppUtils typeface to both that
 * view and the inherited name text.
 */
package com.belleria.cinnamon.view;

import android.view.View;
import android.widget.TextView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;

public class AgeViewHolder extends ItemViewHolder{
	
	public TextView ageView;
	

	public AgeViewHolder(View itemView){
		super(itemView);

		ageView = (TextView)itemView.findViewById(R.id.age_TextView);
	   	ageView.setTypeface(AppUtils.getTypeface(context));
	   	nameText.setTypeface(AppUtils.getTypeface(context));
	}

}
