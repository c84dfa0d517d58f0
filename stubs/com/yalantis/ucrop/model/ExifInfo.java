package com.yalantis.ucrop.model;

/**
 * Stand-in for uCrop's ExifInfo (com.yalantis:ucrop is not served here): the exif orientation of
 * a loaded image and the rotation in degrees it was given when decoded.
 */
public class ExifInfo {
    public int exifOrientation;
    public int exifDegrees;

    /**
     * Unlike uCrop's ExifInfo, no exif translation is kept: only orientation and degrees.
     */
    public ExifInfo(int exifOrientation, int exifDegrees) {
        this.exifOrientation = exifOrientation;
        this.exifDegrees = exifDegrees;
    }
}
