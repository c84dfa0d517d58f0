/*
 * Passes a StickerLayer's events on to the owning controller's fragmentListener, and records the
 * selected layer on the controller first. Each event is forwarded only when fragmentListener is
 * set, and state changes are ignored. Events are not matched by name: a moved layer is reported as
 * tapped, and an added layer as long-pressed.
 */
package app.sticker.text;

import app.eraser.DecorateView;
import app.graphics.state.ShapeState;

public class TextStickerListenerImpl implements StickerLayer.LayerListener
{
    public final TextStickerController owner;

    public TextStickerListenerImpl(TextStickerController controller)
    {
        owner = controller;
    }

    @Override
    public void onLayerSelected(DecorateView view)
    {
        // The selection is stored even when no fragmentListener is set. When one is set, the view
        // must be a StickerLayer, or the cast throws ClassCastException.
        owner.selectedSticker = view;
        if (owner.fragmentListener != null)
        {
            owner.fragmentListener.onStickerSelected((StickerLayer) view);
        }
    }

    @Override
    public void onLayerRemoved(StickerLayer layer)
    {
        if (owner.fragmentListener != null)
        {
            owner.fragmentListener.onStickerReleased(layer);
        }
    }

    @Override
    public void onStateChanged(ShapeState data)
    {
    }

    @Override
    public void onLayerMoved(StickerLayer layer)
    {
        if (owner.fragmentListener != null)
        {
            owner.fragmentListener.onStickerTapped(layer);
        }
    }

    @Override
    public void onLayerAdded(StickerLayer sticker)
    {
        if (owner.fragmentListener != null)
        {
            owner.fragmentListener.onStickerLongPressed(sticker);
        }
    }
}
