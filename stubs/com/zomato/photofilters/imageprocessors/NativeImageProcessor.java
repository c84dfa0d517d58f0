package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photo filter library's native pixel code (com.zomato.photofilters, not served
 * by any registry here), written from the app's calls. The C side is stubs/native/
 * NativeImageProcessor.c, built by scripts/native.sh into libNativeImageProcessor.so, which
 * EditActivity loads before any filter runs.
 */
public final class NativeImageProcessor {

    private NativeImageProcessor() {
    }

    /** Adds value to the red, green and blue of every ARGB pixel, clamped to 0..255; alpha stays. */
    public static native void doBrightness(int[] pixels, int value, int width, int height);
}
