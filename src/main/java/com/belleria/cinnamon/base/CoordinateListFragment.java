/*
 * Abstract step between BaseCoordinateFragment and the list fragments. It supplies only a public
 * no-argument constructor and an onCreate that passes straight through.
 */
package com.belleria.cinnamon.base;

import android.os.Bundle;

/**
 * Adds nothing to BaseCoordinateFragment; onCreate only delegates.
 */
public abstract class CoordinateListFragment extends BaseCoordinateFragment {

    /**
     * Android recreates fragments through this constructor, so it must stay public.
     */
    public CoordinateListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
