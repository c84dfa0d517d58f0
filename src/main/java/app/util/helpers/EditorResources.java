/*
 * Fixed drawable tables for the mask tool, plus a query of the heap ceiling.
 */
package app.util.helpers;

import sweet.candy.emoji.background.photo.editor.R;

public class EditorResources {

    /**
     * Drawable ids of the mask tool's texture, light-overlay and gradient lists; index 0 of each
     * means none. The entries are placeholder drawables.
     */
    public static int[] textures = new int[]{R.drawable.mask_none, R.drawable.mask_texture_1, R.drawable.mask_texture_2, R.drawable.mask_texture_3};

    /**
     * Four entries indexed like textures; index 0 here is also R.drawable.mask_none.
     */
    public static int[] overlays = new int[]{R.drawable.mask_none, R.drawable.mask_light_1, R.drawable.mask_light_2, R.drawable.mask_light_3};

    /**
     * Same length and index-0 rule as textures and overlays.
     */
    public static int[] gradients = new int[]{R.drawable.mask_none, R.drawable.mask_gradient_1, R.drawable.mask_gradient_2, R.drawable.mask_gradient_3};

    /**
     * Blend code for each entry of textures: 0 SCREEN, 1 MULTIPLY, 2 OVERLAY.
     */
    public static int[] textureModes = new int[]{0, 1, 2, 0};

    /**
     * The most memory this app's heap may grow to, in bytes.
     */
    public static long availableMemory() {
        // maxMemory is the heap ceiling, not the free amount: memory already in use is not
        // subtracted, and Long.MAX_VALUE is returned when the runtime sets no limit.
        return Runtime.getRuntime().maxMemory();
    }
}
