/*
 * Keeps the activity and container view it is given in two final fields, and serves as an Overlay.
 */
package app.sticker.text;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public class OverlayHolder
        implements Overlay
{
    public final FragmentActivity adapter;
    public final ViewGroup container;

    public OverlayHolder(TextStickerController t, FragmentActivity a, ViewGroup c, int p)
    {
        adapter = a;
        container = c;
    }
}
