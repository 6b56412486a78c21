package com.q42.android.scrollingimageview;

public final class ParallaxViewAttrs {
    public static final int[] ParallaxView = new int[]{2130969102, 2130969391, 2130969423, 2130969467, 2130969472};
    /**
     * These are indices into ParallaxView and must match each attribute's position in that array.
     */
    public static final int ParallaxView_initialState = 0;
    public static final int ParallaxView_randomness = 1;
    public static final int ParallaxView_sceneLength = 2;
    public static final int ParallaxView_speed = 3;
    public static final int ParallaxView_src = 4;
}
