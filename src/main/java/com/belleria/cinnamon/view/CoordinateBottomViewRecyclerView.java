package com.belleria.cinnamon.view;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinateBottomViewRecyclerView extends EmptyViewRecyclerView{

    DropdownListener coordinateSource;
    int coordinateIndex;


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
     * Does nothing until setCoordinate supplies a source, so the constructors never attach
     * listeners; each later non-null call attaches them again.
     */
    private void setupListeners(){
        if(coordinateSource != null) {
            addOnItemTouchListener(new CoordinateItemTouchListener(this));
            setOnTouchListener(new CoordinateTouchListener(this));
        }
    }

    /**
     * Touch handling starts only when the source is non-null; the index is stored before the
     * listeners are built.
     */
    public void setCoordinate(int coordinateIndex, DropdownListener coordinateSource){
        this.coordinateSource = coordinateSource;
        this.coordinateIndex = coordinateIndex;
        setupListeners();
    }

}
