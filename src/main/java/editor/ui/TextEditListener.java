package editor.ui;

import com.drarerix.candy.selfie.fragment.TextFragment;

import app.graphics.state.a;
import app.sticker.text.StickerLayer;
import app.eraser.DecorateView;

/**
 * Passes text sticker events on to the fragment's listener, when one is set.
 */
public class TextEditListener implements StickerLayer.LayerListener
{
    public final TextFragment fragment;

    public TextEditListener(final TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShapeChanged(final a state) {
        // do nothing
    }

    @Override
    public void onTextStyled(final StickerLayer stickerLayer) {
        final TextFragment.SelectionListener selectionListener = this.fragment.editorListener;
        if (selectionListener != null) {
            ((TextFragment.TextFragmentListenerImpl)selectionListener).onTextStyled(stickerLayer);
        }
    }

    @Override
    public void onTextCommitted(final StickerLayer stickerLayer) {
        final TextFragment.SelectionListener selectionListener = this.fragment.editorListener;
        if (selectionListener != null) {
            final TextFragment owner = ((TextFragment.TextFragmentListenerImpl)selectionListener).owner;
            if (owner.selectedTextView != null) {
                owner.openTextLibrary();
            }
        }
    }

    @Override
    public void onTextViewChanged(final DecorateView decorateView) {
        final TextFragment fragment = this.fragment;
        fragment.textOverlay = decorateView;
        if (fragment.editorListener != null) {
            // The cast assumes the view is a StickerLayer. The values are not used.
            final StickerLayer sticker = (StickerLayer)decorateView;
            final TextFragment.SelectionListener listenerImpl = (TextFragment.TextFragmentListenerImpl)fragment.editorListener;
        }
    }

    @Override
    public void onTextSelected(final StickerLayer stickerLayer) {
        final TextFragment.SelectionListener selectionListener = this.fragment.editorListener;
        if (selectionListener != null) {
            ((TextFragment.TextFragmentListenerImpl)selectionListener).onTextSelected(stickerLayer);
        }
    }
}
