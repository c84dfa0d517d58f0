/*
 * Forwards StickerLayer events to the TextFragment's selectionListener, cast to
 * TextFragment.TextFragmentListenerImpl. A removed layer is passed to onTextStyled, an added layer
 * to onTextSelected, and a move reopens the text library when the listener's owner has a selected
 * sticker. A selection only stores the DecorateView on the fragment, and state changes are
 * ignored. Each forwarding path first checks that selectionListener is not null.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.TextFragment;

import app.graphics.state.ShapeState;
import app.sticker.text.StickerLayer;
import app.eraser.DecorateView;

public class TextEditListener implements StickerLayer.LayerListener
{
    public final TextFragment fragment;

    public TextEditListener(final TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(final ShapeState state) {
        // do nothing
    }

    @Override
    public void onLayerRemoved(final StickerLayer stickerLayer) {
        // A SelectionListener of any other class than TextFragmentListenerImpl makes the cast
        // throw.
        final TextFragment.SelectionListener selectionListener = this.fragment.selectionListener;
        if (selectionListener != null) {
            ((TextFragment.TextFragmentListenerImpl)selectionListener).onTextStyled(stickerLayer);
        }
    }

    @Override
    public void onLayerMoved(final StickerLayer stickerLayer) {
        final TextFragment.SelectionListener selectionListener = this.fragment.selectionListener;
        if (selectionListener != null) {
            // The owner is taken from the listener, and it is the owner's selectedSticker that
            // gates openTextLibrary, not this.fragment's.
            final TextFragment owner = ((TextFragment.TextFragmentListenerImpl)selectionListener).owner;
            if (owner.selectedSticker != null) {
                owner.openTextLibrary();
            }
        }
    }

    @Override
    public void onLayerSelected(final DecorateView decorateView) {
        final TextFragment fragment = this.fragment;
        // Stored before the null check, so decorateView is updated even when no listener is set.
        fragment.decorateView = decorateView;
        if (fragment.selectionListener != null) {
            final StickerLayer sticker = (StickerLayer)decorateView;
            final TextFragment.SelectionListener listenerImpl = (TextFragment.TextFragmentListenerImpl)fragment.selectionListener;
        }
    }

    @Override
    public void onLayerAdded(final StickerLayer stickerLayer) {
        // A newly added layer is reported through onTextSelected.
        final TextFragment.SelectionListener selectionListener = this.fragment.selectionListener;
        if (selectionListener != null) {
            ((TextFragment.TextFragmentListenerImpl)selectionListener).onTextSelected(stickerLayer);
        }
    }
}
