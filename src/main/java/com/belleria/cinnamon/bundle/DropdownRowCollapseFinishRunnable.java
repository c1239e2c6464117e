/*
 * Last step of a dropdown row collapse, posted by DropdownRowCollapseListener after its animation.
 * It fixes the row at its end height, moves the item out of the dropdown and clears the entry
 * text.
 */
package com.belleria.cinnamon.bundle;

class DropdownRowCollapseFinishRunnable implements Runnable {

    final DropdownRowCollapseListener view;

    DropdownRowCollapseFinishRunnable(DropdownRowCollapseListener view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The height is written straight onto the existing layout params object.
        view.target.getLayoutParams().height = view.endHeight;
        // The item is selected before it is removed at the same position.
        view.view.dropdownAdapter.selectItem(view.position);
        view.view.dropdownAdapter.removeItemAt(view.position);
        view.view.addItemEditText.setText("");
    }

}
