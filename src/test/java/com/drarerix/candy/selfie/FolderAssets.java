/*
 * Makes Robolectric's asset listing return only the first path segment of each entry, with repeats
 * dropped, so folder listings match a device's. Test classes apply this shadow through their
 * Config.
 */
package com.drarerix.candy.selfie;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Arrays;

/**
 * A device lists an asset folder's own entries ("basic"); Robolectric also lists the files of its
 * sub-folders ("basic/a.png"). The sticker, brush and draw folders are read as a device reads them.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class FolderAssets extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        // For example ["basic/a.png", "basic/b.png", "x.png"] becomes ["basic", "x.png"]. distinct
        // keeps the first-seen order.
        return Arrays.stream(ShadowArscAssetManager14.nativeList(ptr, path)).map(n -> n.split("/")[0]).distinct().toArray(String[]::new);
    }
}
