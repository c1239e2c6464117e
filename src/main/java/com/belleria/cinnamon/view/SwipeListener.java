package com.belleria.cinnamon.view;

// Receives the gestures recognized by SwipeDismissTouchListener.
public interface SwipeListener {

    /**
     * x and y are the raw DOWN coordinates, truncated to int.
     */
    void onSingleTap(int x, int y);

    void onLongPress();

    void onDismissLeft();

    void onDismissLeftFinished();

    void onDismissRight();

    void onDismissRightFinished();

}
