/*
 * Sets the fragment's root view to GONE when the hide animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.ixbeno.ui.base;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SugarAnimationFragment fragment;

    /* package */ HideAnimationListener(SugarAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads rootView directly, which is assigned in onCreateView.
        fragment.rootView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
