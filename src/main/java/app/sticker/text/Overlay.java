/*
 * Marker interface with no members, implemented by OverlayHolder.
 */
package app.sticker.text;

public interface Overlay
{
}
