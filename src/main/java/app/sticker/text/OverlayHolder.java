package app.sticker.text;

import android.view.ViewGroup;

import d.n.a.d_2;

public class OverlayHolder
        implements Overlay
{
    public final d_2 adapter;
    public final ViewGroup container;

    /**
     * t and p are accepted but not kept.
     */
    public OverlayHolder(OverlayHost t, d_2 a, ViewGroup c, int p)
    {
        adapter = a;
        container = c;
    }
}
