/*
 * Runnable that finishes a collapse: it restores the row's stored height, selects and then removes
 * the item at the stored position, and clears the add-item input.
 */
package com.belleria.cinnamon.activity;

class ViewCollapseFinishRunnable implements Runnable {
    final ViewCollapseAnimatorListener parent;

    ViewCollapseFinishRunnable(ViewCollapseAnimatorListener viewCollapseAnimatorListener) {
        this.parent = viewCollapseAnimatorListener;
    }

    public void run() {
        // The height is set in the existing params without calling setLayoutParams.
        this.parent.view.getLayoutParams().height = this.parent.targetHeight;
        this.parent.activity.dropdownAdapter.selectItem(this.parent.position);
        this.parent.activity.dropdownAdapter.removeItemAt(this.parent.position);
        this.parent.activity.addItemInput.setText("");
    }
}
