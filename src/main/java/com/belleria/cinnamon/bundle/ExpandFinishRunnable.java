package com.belleria.cinnamon.bundle;

class ExpandFinishRunnable implements Runnable {

    final ExpandAnimationListener view;

    ExpandFinishRunnable(ExpandAnimationListener view) {
        this.view = view;
    }

    @Override
    public void run() {
        // resetVisibility is written as the height, and targetHeight is used below as the adapter
        // position.
        view.target.getLayoutParams().height = view.resetVisibility;
        // The item is selected before it is removed at the same position.
        view.view.dropdownAdapter.selectItem(view.targetHeight);
        view.view.dropdownAdapter.removeItemAt(view.targetHeight);
        view.view.addItemEditText.setText("");
    }

}
