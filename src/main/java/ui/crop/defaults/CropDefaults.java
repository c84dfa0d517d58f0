package ui.crop.defaults;

/**
 * Crop overlay settings shared by every overlay.
 */
public class CropDefaults {
    /**
     * Factor on the fit scale when the aspect is locked (CropOverlay.centerImage); 1 keeps the
     * image just fitting the crop bounds. Nothing in the app sets another value.
     */
    public static float lockedScale = 1f;
}
