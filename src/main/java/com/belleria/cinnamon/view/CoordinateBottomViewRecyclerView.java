package com.belleria.cinnamon.view;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinateBottomViewRecyclerView extends EmptyViewRecyclerView{

    DropdownListener dropdownListener;
    int dragThreshold;


    public CoordinateBottomViewRecyclerView(Context context){
        super(context);
        setupListeners();
    }

    public CoordinateBottomViewRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
        setupListeners();
    }

    public CoordinateBottomViewRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        setupListeners();
    }


    /**
     * Does nothing until setCoordinate supplies a listener, so the constructors never attach
     * listeners; each later non-null call attaches them again.
     */
    private void setupListeners(){
        if(dropdownListener != null) {
            addOnItemTouchListener(new CoordinateItemTouchListener(this));
            setOnTouchListener(new CoordinateTouchListener(this));
        }
    }

    /**
     * Touch handling starts only when the listener is non-null; the threshold is stored before the
     * listeners are built.
     */
    public void setCoordinate(int dragThreshold, DropdownListener dropdownListener){
        this.dropdownListener = dropdownListener;
        this.dragThreshold = dragThreshold;
        setupListeners();
    }

}
