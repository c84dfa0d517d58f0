package org.wysaid.nativePort;

/**
 * Stand-in for wysaid's CGEImageHandler (org.wysaid, a native GL renderer that no registry here
 * serves), written from the app's calls: the handle of the image an ImageGLSurfaceView shows. With
 * no native engine it keeps the filter address it is given and processes nothing.
 */
public class CGEImageHandler {

    long filterAddress;

    public void setFilterWithAddres(long address) {
        filterAddress = address;
    }

    public void processFilters() {
    }
}
