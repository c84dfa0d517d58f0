/*
 * Holds one fit fragment for the gallery adapter's callback; the reference is set at construction
 * and never changes.
 */
package com.drarerix.candy.selfie.fragment;

import app.adapter.GalleryAdapter;

/**
 * Gallery host of the fit tool; GalleryAdapter reads the fragment from it when a photo is tapped.
 */
public class FitFragmentGalleryListener implements GalleryAdapter.GalleryListener {
    public final FitFragment fragment;

    public FitFragmentGalleryListener(FitFragment fragment) {
        this.fragment = fragment;
    }
}
