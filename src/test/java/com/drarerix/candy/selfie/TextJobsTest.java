/*
 * Exercises the text tool, the callout tool and text drawing under Robolectric with native
 * graphics. Each test opens the editor through EditorStart.open with a request code and works the
 * tool's controls and lists as a user would. The result is judged mostly by counting pixels of a
 * given colour in the picture that Done adds to the undo history. touch sends an event without
 * idling, so tap and the tests idle after a gesture.
 */
package com.drarerix.candy.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.CalloutDetailsFragment;
import com.drarerix.candy.selfie.fragment.CalloutFragment;
import com.drarerix.candy.selfie.fragment.DrawImageFragment;
import com.drarerix.candy.selfie.fragment.TextFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.IntPredicate;

import app.sticker.text.StickerLayer;
import app.sticker.text.TextEditFragment;
import app.sticker.text.TextSticker;
import editor.ui.TextDrawFragment;
import sweet.candy.emoji.background.photo.editor.R;

/** The text tool, the callout tool and text drawing, each from the editor's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FolderAssets.class)
public class TextJobsTest {
    /**
     * Scans every pixel row by row, so the cost grows with the bitmap's area. It returns 0 when no
     * pixel matches.
     */
    static int count(Bitmap b, IntPredicate test) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (test.test(b.getPixel(x, y))) n++;
        return n;
    }

    static int count(Bitmap b, int color) {
        // An exact ARGB match, alpha included, so an anti-aliased edge pixel does not count.
        return count(b, p -> p == color);
    }

    static void touch(View view, int action, float x, float y) {
        // Both times come from the current uptime, so the events of one gesture can share a
        // timestamp when the clock stands still.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Idling happens once, after the up event, so the tap's posted work runs only after both
        // events are handled.
        touch(view, MotionEvent.ACTION_UP, x, y);
        EditorStart.idle();
    }

    /** Taps a list item as the user does (on the colour swatch where the item has one). */
    static void clickItem(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at 1080 by 800, gives the item at this position
        // a view holder. Without the layout pass, findViewHolderForAdapterPosition would return
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View swatch = item.findViewById(R.id.colorItem);
        (swatch != null && swatch.getVisibility() == View.VISIBLE ? swatch : item).performClick();
        EditorStart.idle();
    }

    static void click(View view) {
        view.performClick();
        EditorStart.idle();
    }

    static Fragment find(EditActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types the words into the open text prompt and confirms them. */
    static TextFragment addText(EditActivity activity, String words) {
        // The prompt must already be open under this tag; otherwise find returns null and setText
        // throws.
        TextEditFragment edit = (TextEditFragment) find(activity, "myTextLibFragmentTag");
        edit.inputField.setText(words);
        click(edit.okButton);
        return (TextFragment) find(activity, "textFragment");
    }

    static Bitmap done(EditActivity activity, View button) {
        int before = activity.undoHistory.size();
        click(button);
        // Fails unless the click added exactly one history entry, then returns that entry, whose
        // index is the old size.
        assertEquals(before + 1, activity.undoHistory.size());
        return activity.undoHistory.get(before);
    }

    /**
     * Adds "Hello", styles it through every menu and drags it 60 px down. It then checks that the
     * text colour, the outline and the photo all show in the output.
     */
    @Test
    public void textLayerIsStyledMovedAndDrawnIntoThePicture() throws Exception {
        EditActivity activity = EditorStart.open(219).get();
        TextFragment text = addText(activity, "Hello");
        StickerLayer layer = (StickerLayer) text.textViewContainer.getChildAt(0);
        float[] c = layer.mappedCenter();
        // Tapping the layer's mapped centre selects it, and the style changes that follow act on
        // that selection.
        tap(text.textViewContainer, c[0], c[1]);
        assertSame(layer, text.selectedSticker);
        TextSticker data = layer.getTextData();

        clickItem(text.rcvColors, 9);
        click(text.strokeMenu);
        clickItem(text.rcvStrokeColor, 1);
        // Progress 50 on the stroke bar gives an outline width of 10, as asserted below.
        text.strokeWidthSeekBar.setProgress(50);
        click(text.shadowMenu);
        clickItem(text.rcvShadowColor, 5);
        text.shadowSeekBar.setProgress(20);
        click(text.fontMenu);
        clickItem(text.rcvFonts, 2);
        text.lineSeekBar.setProgress(50);
        text.spacingSeekBar.setProgress(10);
        click(text.alignMenu);
        assertEquals(10f, data.outlineWidth, 0.01f);
        assertEquals(Color.parseColor("#3F51B5"), data.shadowDy);
        assertEquals(10f, data.skewX, 0.01f);
        assertEquals(35f, data.skewY, 0.01f);
        // Spacing progress 10 gives a letter spacing of 0.1.
        assertEquals(0.1f, data.textPaint.getLetterSpacing(), 0.001f);
        assertEquals("font_text/" + text.fontNames[2], data.fontName);
        // One click on the align menu leaves the text right-aligned.
        assertEquals(Paint.Align.RIGHT, data.textPaint.getTextAlign());

        touch(text.textViewContainer, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // The container receives the gesture and moves the selected layer; only the vertical move
        // of 60 px is checked.
        touch(text.textViewContainer, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 60);
        touch(text.textViewContainer, MotionEvent.ACTION_UP, c[0] + 20, c[1] + 60);
        assertEquals(c[1] + 60, layer.mappedCenter()[1], 0.5f);

        Bitmap out = done(activity, text.buttonDone);
        assertTrue(count(out, Color.parseColor("#FFEB3B")) > 1000);
        // The black outline, under the blue shadow.
        assertTrue(count(out, p -> Color.red(p) + Color.green(p) + Color.blue(p) < 90) > 1000);
        // At least one pure red pixel shows that the photo is still visible around the text.
        assertTrue(count(out, Color.RED) > 0);
    }

    /**
     * Empty text blocks Done with a toast. With text entered, a bubble, a font, an opacity and a
     * second text layer are added before Done.
     */
    @Test
    public void calloutWithFontOpacityAndTextIsDrawnIntoThePicture() throws Exception {
        // Picasso's provider comes with the library's merged manifest on a device.
        Robolectric.setupContentProvider(PicassoProvider.class);
        EditActivity activity = EditorStart.open(205).get();
        CalloutFragment pick = (CalloutFragment) find(activity, "calloutFragment");
        // Done with empty input shows the emty_toast string and opens no details fragment.
        click(pick.buttonDone);
        assertEquals(activity.getString(R.string.emty_toast), ShadowToast.getTextOfLatestToast());
        assertNull(find(activity, "calloutDetailsFrament"));
        pick.inputText.setText("Hi there");
        // Lets 100 ms of posted work run so the preview can fit its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The preview shrinks its text to the bubble.
        assertTrue(pick.resizeTextView.getTextSize() < pick.resizeTextView.getHeight());
        clickItem(pick.rcvCallout, 4);
        assertEquals(R.drawable.calout_2, pick.selectedBackground);
        click(pick.buttonDone);

        CalloutDetailsFragment details = (CalloutDetailsFragment) find(activity, "calloutDetailsFrament");
        assertEquals("Hi there", details.selectedCallout.getText());
        clickItem(details.reFont, 2);
        assertNotEquals(pick.resizeTextView.getTypeface(), details.selectedCallout.getAutoResizeTextView().getTypeface());
        // The listener is called directly with fromUser true, as a user drag would call it.
        // Progress 50 becomes an alpha of 0.5.
        shadowOf(details.skbOpacityCallout).getOnSeekBarChangeListener().onProgressChanged(details.skbOpacityCallout, 50, true);
        assertEquals(0.5f, details.selectedCallout.getAlpha(), 0.001f);
        click(details.btnAdd);
        click(details.btnText);
        click(addText(activity, "Yo").buttonDone);
        // The details tool keeps its own history, with two entries here, and it stays shown after
        // the added text's Done.
        assertEquals(2, details.history.size());
        assertTrue(details.isVisible());

        Bitmap out = done(activity, details.buttonDone);
        assertTrue(count(out, Color.WHITE) > 1000);
        int middle = out.getPixel(out.getWidth() / 2 - out.getWidth() / 10, out.getHeight() / 2);
        assertNotEquals(Color.RED, middle);
    }

    /**
     * Sets white outlined text, draws a horizontal stroke across the draw view, and checks that
     * both black and white show in the output.
     */
    @Test
    public void textDrawPutsOutlinedTextAlongTheStroke() throws Exception {
        EditActivity activity = EditorStart.open(225).get();
        DrawImageFragment draw = (DrawImageFragment) find(activity, "drawImageFragment");
        draw.llText.performClick();
        // Lets 300 ms of posted work run so the text-draw fragment is open before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextDrawFragment textDraw = (TextDrawFragment) find(activity, "textDrawFragment");
        textDraw.inputText.setText("ABC");
        click(textDraw.resetButton);
        click(textDraw.strokeImage);
        // The stroke image opens a dialog, and its positive button sets the stroke colour, which
        // is white as asserted below.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        textDraw.sizeSeekBar.setProgress(60);
        // Stroke progress 100 gives a stroke width of 10.
        textDraw.strokeSeekBar.setProgress(100);
        assertEquals(Color.WHITE, textDraw.inputText.getStrokeColor());
        assertEquals(10f, textDraw.inputText.getStrokeWidth(), 0.01f);
        click(textDraw.doneButton);
        assertFalse(textDraw.isAdded());

        View view = draw.drawView;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        // Moves every 10 px from x = 30 to x = 300, which is 28 moves, all at mid-height.
        for (int x = 30; x <= 300; x += 10) touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, 300, y);
        EditorStart.idle();
        // The window's next frame: the view draws the text along the stroke and keeps it.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap out = done(activity, draw.btnDone);
        assertTrue(count(out, Color.BLACK) > 500);
        assertTrue(count(out, Color.WHITE) > 500);
    }

    /**
     * Duplicates a layer and reorders it. It then taps where only the first layer lies, showing
     * that a tap picks the layer under the finger.
     */
    @Test
    public void layersStackAndATapPicksTheTextUnderTheFinger() throws Exception {
        EditActivity activity = EditorStart.open(219).get();
        TextFragment text = addText(activity, "One");
        StickerLayer first = (StickerLayer) text.textViewContainer.getChildAt(0);
        float[] c = first.mappedCenter();
        tap(text.textViewContainer, c[0], c[1]);
        click(text.btnDuplicate);
        StickerLayer copy = text.selectedSticker;
        // The copy is added above the original, at index 1, and becomes the selection.
        assertEquals(1, text.textViewContainer.indexOfChild(copy));
        assertEquals(first.getTextData().text, copy.getTextData().text);
        click(text.btnMoveDown);
        assertEquals(0, text.textViewContainer.indexOfChild(copy));
        click(text.btnMoveUp);
        assertEquals(1, text.textViewContainer.indexOfChild(copy));
        // The copy lies 40 dp to the right: the first layer's left edge is under no other text.
        tap(text.textViewContainer, first.mapCorners()[0] + 2, c[1]);
        assertSame(first, text.selectedSticker);
    }

    /**
     * Back closes only the text prompt and keeps the tool. The tool's menu hides while a new
     * prompt is open and returns when the prompt's keyboard button is clicked. Cancel adds no
     * history.
     */
    @Test
    public void closingThePromptKeepsTheToolAndCancelLeavesThePicture() throws Exception {
        EditActivity activity = EditorStart.open(219).get();
        // Lets 600 ms of posted work run so the tool and its prompt are open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextFragment text = (TextFragment) find(activity, "textFragment");
        activity.onBackPressed();
        EditorStart.idle();
        assertNull(find(activity, "myTextLibFragmentTag"));
        assertSame(text, find(activity, "textFragment"));

        click(text.btnNewText);
        assertEquals(View.INVISIBLE, text.textMenu.getVisibility());
        click(((TextEditFragment) find(activity, "myTextLibFragmentTag")).keyboardButton);
        assertEquals(View.VISIBLE, text.textMenu.getVisibility());
        assertEquals(View.VISIBLE, text.layoutHeaderSupport.getVisibility());

        int before = activity.undoHistory.size();
        click(text.buttonCancel);
        assertFalse(text.isAdded());
        assertEquals(before, activity.undoHistory.size());
    }

    /**
     * Round-trips the tool's saved state through a Parcel to check that the layers survive as
     * TextSticker objects.
     */
    @Test
    public void savedStateCarriesTheTextLayers() throws Exception {
        EditActivity activity = EditorStart.open(219).get();
        TextFragment text = addText(activity, "Kept");
        Bundle out = new Bundle();
        text.onSaveInstanceState(out);
        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        // Rewinds the parcel so the bundle is read from its start.
        parcel.setDataPosition(0);
        Bundle back = Bundle.CREATOR.createFromParcel(parcel);
        // Without this class loader, the bundle could not rebuild the TextSticker entries when the
        // array is read.
        back.setClassLoader(TextSticker.class.getClassLoader());
        TextSticker saved = (TextSticker) back.getParcelableArray("base_data_array")[0];
        TextSticker shown = ((StickerLayer) text.textViewContainer.getChildAt(0)).getTextData();
        assertEquals("Kept", saved.text);
        assertEquals(shown.uuid, saved.uuid);
        // The same uuid and an equal matrix tie the saved entry to the shown layer.
        assertEquals(shown.matrix, saved.matrix);
        assertNotNull(saved.textPaint);
    }
}
