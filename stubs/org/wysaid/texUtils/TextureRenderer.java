package org.wysaid.texUtils;

/**
 * Stand-in for wysaid's TextureRenderer (org.wysaid, a native GL renderer that no registry here
 * serves), written from the app's calls: only its Viewport, the rectangle an ImageGLSurfaceView
 * draws its image in.
 */
public class TextureRenderer {

    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;

        public Viewport() {
        }

        public Viewport(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
