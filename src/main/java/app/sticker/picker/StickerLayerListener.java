/*
 * Reacts to sticker layer events for a container view. Only selection has an effect: it brings the
 * chosen view in front of its siblings. State, add, move and remove events are ignored.
 */
package app.sticker.picker;

import android.os.Build;
import android.view.ViewGroup;

import app.eraser.DecorateView;
import app.graphics.state.ShapeState;
import app.sticker.text.StickerLayer;

public final class StickerLayerListener implements StickerLayer.LayerListener {
    public final ViewGroup container;

    public StickerLayerListener(ViewGroup decorateContainer) {
        container = decorateContainer;
    }

    @Override
    public void onStateChanged(ShapeState state) {

    }

    @Override
    public void onLayerAdded(StickerLayer layer) {

    }

    @Override
    public void onLayerSelected(DecorateView item) {
        item.bringToFront();
        // Below API 19, the container is asked to lay out again so the new child order takes
        // effect.
        if (Build.VERSION.SDK_INT < 19) {
            container.requestLayout();
        }
    }

    @Override
    public void onLayerMoved(StickerLayer layer) {

    }

    @Override
    public void onLayerRemoved(StickerLayer layer) {

    }
}
