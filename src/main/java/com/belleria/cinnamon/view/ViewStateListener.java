/*
 * Carries no data: implementers get only the calls onChanged and onReset.
 */
package com.belleria.cinnamon.view;

public interface ViewStateListener {

    void onChanged();

    void onReset();
}
