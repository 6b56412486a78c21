/*
 * Re-exports the ParallaxView styleable array and its attribute indices from the app's R class, so
 * ScrollingImageView reads its XML attributes through these constants.
 */
package com.q42.android.scrollingimageview;

import com.sudy.les.R;

public final class ParallaxViewAttrs {
    public static final int[] ParallaxView = R.styleable.ParallaxView;
    public static final int ParallaxView_initialState = R.styleable.ParallaxView_initialState;
    public static final int ParallaxView_randomness = R.styleable.ParallaxView_randomness;
    public static final int ParallaxView_sceneLength = R.styleable.ParallaxView_sceneLength;
    public static final int ParallaxView_speed = R.styleable.ParallaxView_speed;
    public static final int ParallaxView_src = R.styleable.ParallaxView_src;
}
