package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for wysaid's CGE native library entry point (org.wysaid, a native GL renderer that no
 * registry here serves), written from the app's calls. There is no native engine behind it: it
 * keeps the texture loader the app registers, and nothing renders with it.
 */
public class CGENativeLibrary {

    /** Loads the textures that filter configs name, and is told when one is no longer needed. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
