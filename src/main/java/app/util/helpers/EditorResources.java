package app.util.helpers;

public class EditorResources {

    /**
     * Drawable ids of the mask tool's texture, light-overlay and gradient lists; index 0 of each
     * means none. They stay empty until the texture drawables are in res, and the lists then show
     * no items.
     */
    public static int[] textures = new int[]{};

    public static int[] overlays = new int[]{};

    public static int[] gradients = new int[]{};

    /**
     * Blend code for each entry of textures: 0 SCREEN, 1 MULTIPLY, 2 OVERLAY.
     */
    public static int[] textureModes = new int[]{};

    /**
     * The most memory this app's heap may grow to, in bytes.
     */
    public static long availableMemory() {
        return Runtime.getRuntime().maxMemory();
    }
}
