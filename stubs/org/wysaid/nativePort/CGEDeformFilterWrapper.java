package org.wysaid.nativePort;

/**
 * Stand-in for wysaid's CGEDeformFilterWrapper (org.wysaid, a native GL renderer that no registry
 * here serves), written from the app's calls: the liquify mesh of the stretch screen. With no
 * native engine the deform calls change nothing, so there is never a step to undo or redo.
 */
public class CGEDeformFilterWrapper {

    private final int width;
    private final int height;
    private final float stride;

    private CGEDeformFilterWrapper(int width, int height, float stride) {
        this.width = width;
        this.height = height;
        this.stride = stride;
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        return new CGEDeformFilterWrapper(width, height, stride);
    }

    /**
     * Always 0 here, since nothing native is ever created; the library returns the address of its
     * native deform filter.
     */
    public long getNativeAddress() {
        return 0L;
    }

    public void setUndoSteps(int undoSteps) {
    }

    public boolean canUndo() {
        return false;
    }

    public void pushDeformStep() {
    }

    public boolean undo() {
        return false;
    }

    public boolean redo() {
        return false;
    }

    public void forwardDeform(float startX, float startY, float endX, float endY, float width, float height, float radius, float intensity) {
    }

    public void bloatDeform(float x, float y, float width, float height, float radius, float intensity) {
    }

    public void wrinkleDeform(float x, float y, float width, float height, float radius, float intensity) {
    }

    public void restoreWithPoint(float x, float y, float width, float height, float radius, float intensity) {
    }

    public void restoreWithIntensity(float intensity) {
    }

    public void restore() {
    }

    public void showMesh(boolean show) {
    }

    public void release(boolean releaseNative) {
    }
}
