package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo filter library's SubFilter (com.zomato.photofilters, not served by any
 * registry here), written from the app's calls: one step of a filter chain, applied to the output
 * of the step before it.
 */
public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
