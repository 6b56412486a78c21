package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads the bitmap of a drawable resource for ScrollingImageView (see ScrollingImageView.bitmapLoader).
 */
public interface BitmapLoader {
    Bitmap loadBitmap(Context context, int resourceId);
}
