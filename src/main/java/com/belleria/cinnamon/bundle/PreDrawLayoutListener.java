/*
 * Runs once, just before the icon container is first drawn, to set up the enter animation from
 * measured layout. It places the launch icon blocker over the launch image and stores the start
 * translation, scale and reveal size on the owner fragment. Only then does it call animateEnter,
 * which depends on those values.
 */
package com.belleria.cinnamon.bundle;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.belleria.cinnamon.util.AppUtils;

class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final ItemEditFragment owner;

    PreDrawLayoutListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so later frames do not compute again. Returning true
        // lets this frame draw.
        owner.itemIconContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            owner.statusBarHeight = AppUtils.getStatusBarHeight(owner.getActivity());
        } else {
            owner.statusBarHeight = 0;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(owner.imageWidth,
                owner.imageHeight);
        owner.launchIconBlocker.setLayoutParams(params);
        owner.launchIconBlocker.setTranslationX(owner.imageLeft);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            owner.launchIconBlocker.setTranslationY(owner.imageTop);
        } else {
            // Before Lollipop, the blocker is shifted up by the status bar height, while
            // statusBarHeight itself stays 0.
            owner.launchIconBlocker.setTranslationY(owner.imageTop - AppUtils.getStatusBarHeight
                    (owner.getActivity()));
        }
        owner.itemIconShadow.setTranslationY(owner.statusBarHeight);

        // Scale and translation that make the icon container cover the same screen
        // area as the launch image
        int[] location = new int[2];
        owner.itemIconContainer.getLocationOnScreen(location);
        // Example: imageLeft 100, container at x 40, icon 200 wide and image 100 wide give 100 -
        // 40 - 50 = 10. The integer division drops half pixels.
        owner.startTranslationX = owner.imageLeft - location[0] - (owner.itemIcon.getWidth() -
                owner.imageWidth) / 2;
        owner.startTranslationY = owner.imageTop - location[1] - (owner.itemIcon.getHeight() -
                owner.imageHeight) / 2 + owner.statusBarHeight;
        // The cast to float comes first: an image 100 wide over a container 200 wide gives 0.5,
        // where int division would give 0.
        owner.startScaleX = (float) owner.imageWidth / owner.itemIconContainer.getWidth();
        owner.startScaleY = (float) owner.imageHeight / owner.itemIconContainer.getHeight();

        // The reveal size is 1.2 times the largest side of either card. Cards of 300x500 and
        // 300x400 give 600.
        owner.revealSize = (int) (1.2 * Math.max(
                Math.max(owner.revealTopCard.getWidth(), owner.revealTopCard.getHeight()),
                Math.max(owner.revealBottomCard.getWidth(), owner.revealBottomCard.getHeight())
        ));

        owner.animateEnter();

        return true;
    }
}
