/*
 * Manages text stickers that sit as StickerLayer children of a parent view group. addTextSticker
 * shows a TextEditFragment in a container. Its confirm callback either builds a new layer for the
 * sticker or updates the existing layer whose sticker has the same uuid. A new layer is sized from
 * its measured text, fitted to the screen, scaled to 60 percent, and given selection and tap
 * listeners that report back to this controller. saveStickers writes the text and picker sticker
 * states of the parent's children into a bundle, and drawStickerText renders a sticker's text onto
 * a canvas in one of two layouts.
 */
package app.sticker.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.candy.selfie.fragment.TextFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;
import app.graphics.state.TypefaceCache;
import app.eraser.DecorateView;
import app.sticker.picker.StickerEditor;

import sweet.candy.emoji.background.photo.editor.R;

public class TextStickerController
{
    /**
     * The icon bitmaps are decoded only when still null on a confirm, and the same instances are
     * passed to every new layer.
     */
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    public Bitmap frameBitmap;
    public Bitmap switchIcon;
    public Bitmap circleBitmap;
    /**
     * Set by TextStickerListenerImpl whenever a layer reports that it was selected.
     */
    public DecorateView selectedSticker;
    /**
     * Optional outside observer; every use of it is guarded by a null check.
     */
    public TextFragment.SelectionListener fragmentListener;
    public View anchorView;

    public FragmentActivity hostActivity;
    /**
     * The current edit fragment; confirm and close hide it rather than remove it.
     */
    public TextEditFragment fragment;
    /**
     * Built once and then reused, so the activity, parent and layer it captured come from the
     * first createStickerListener call.
     */
    public TextEditFragment.TextEditCallback editListener;

    /**
     * When bold is set, the text is measured as one run and centred horizontally within
     * overlayWidth; otherwise computeBounds and drawLines lay it out, using a separate paint in
     * the sticker's colour.
     */
    public static void drawStickerText(Canvas canvas, TextSticker data, int overlayWidth)
    {
        if (data.bold)
        {
            // measure text
            RectF destRect = new RectF();
            Rect textBounds = new Rect();
            int lineWidth = overlayWidth + 1;
            StickerLayer.layoutLine(data, destRect, lineWidth);

            // Horizontal centring, for example an overlay 500 wide and a measured width of 300
            // give offsetLeft (500 - 300) / 2 = 100.
            float offsetLeft = (overlayWidth - StickerLayer.measureWidth(data, textBounds, data.text)) / 2;
            float offsetTop = StickerLayer.getAscentOffset(data) + destRect.top + StickerLayer.getDescentOffset(data) - data.textPaint.descent();
            StickerLayer.drawText(canvas, data, offsetLeft, offsetTop, destRect, StickerLayer.tempMatrix, textBounds);
        }
        else
        {
            Rect checkRect = new Rect();
            RectF bc = new RectF();
            Rect tempRect = new Rect();

            // A new anti-aliased paint carries the sticker's ARGB colour, so the sticker's own
            // textPaint is left unchanged.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(data.getArgbColor());

            StickerLayer.computeBounds(data, bc, checkRect, tempRect, overlayWidth);

            StickerLayer.drawLines(canvas, data.text, data.positionX, data.positionY, data.textPaint, data, checkRect, bc, paint);
        }
    }

    /**
     * Does nothing unless both activity and parent are given. The fragment replaces whatever the
     * container with id layer holds, under a fixed tag that createStickerListener later uses to
     * find it.
     */
    public void addTextSticker(FragmentActivity activity, ViewGroup parent, int layer, View anchor)
    {
        if (activity != null && parent != null)
        {
            if (hostActivity == null)
            {
                hostActivity = activity;
            }
            fragment = new TextEditFragment();
            // fragment is assigned before this call, so createStickerListener skips its lookup by
            // tag here.
            fragment.listener = createStickerListener(activity, parent, layer);
            fragment.setArguments(new Bundle());
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(layer, fragment, "myTextLibFragmentTag");
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, but the change may then be missing after a restore.
            transaction.commitAllowingStateLoss();
            anchorView = anchor;
        }
    }

    /**
     * Overwrites hostActivity on every call, but builds the edit callback only the first time. The
     * callback closes over this call's activity, fragment manager, parent and layer.
     */
    public TextEditFragment.TextEditCallback createStickerListener(final FragmentActivity activity, final ViewGroup parent, final int layer)
    {
        hostActivity = activity;
        final FragmentManager fm = activity.getSupportFragmentManager();
        // When the controller holds no fragment, it finds the one added earlier through the fixed
        // tag.
        if (fragment == null)
        {
            fragment = (TextEditFragment) fm.findFragmentByTag("myTextLibFragmentTag");
        }
        if (editListener == null)
        {
            editListener = new TextEditFragment.TextEditCallback()
            {
                @Override
                public void onConfirm(final TextSticker ts)
                {
                    if (deleteIcon == null)
                    {
                        deleteIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_delete_callout);
                    }
                    if (scaleIcon == null)
                    {
                        scaleIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_scale_callout);
                    }
                    if (frameBitmap == null)
                    {
                        frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_keybroad_frame);
                    }
                    if (switchIcon == null)
                    {
                        switchIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_switch);
                    }

                    if (circleBitmap == null)
                    {
                        circleBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_text_circle);
                    }

                    StickerLayer sv = null;

                    // Checks every child and skips any that is not a StickerLayer. No loop exit is
                    // taken, so when several layers share the uuid, the last one wins.
                    for (int i = 0; i < parent.getChildCount(); i++)
                    {
                        View child = parent.getChildAt(i);
                        if (child instanceof StickerLayer)
                        {
                            StickerLayer temp = (StickerLayer) child;
                            if (temp.textSticker.uuid.compareTo(ts.uuid) == 0)
                            {
                                sv = temp;
                            }
                        }
                    }
                    if (sv == null)
                    {
                        Rect r = new Rect();
                        String[] lines = ts.text.split("\n");
                        int length = 0;
                        for (String l : lines)
                        {
                            int asc = (int) ts.textPaint.ascent();
                            int desc = (int) ts.textPaint.descent();
                            ts.textPaint.getTextBounds(l, 0, l.length(), r);
                            if (r.width() > length)
                            {
                                length = r.width();
                            }
                        }
                        int asc = (int) ts.textPaint.ascent();
                        int desc = (int) ts.textPaint.descent();
                        // The screen size in pixels is the area the new sticker's text rectangle
                        // is fitted into.
                        float height = activity.getResources().getDisplayMetrics().heightPixels;
                        float width = activity.getResources().getDisplayMetrics().widthPixels;
                        // A new sticker starts at the origin, and its placement comes entirely
                        // from the matrix set below.
                        ts.positionX = 0;
                        ts.positionY = 0;

                        sv = new StickerLayer(activity, ts, deleteIcon, scaleIcon, frameBitmap, switchIcon, circleBitmap);

                        sv.setTextAndStickerViewSelectedListener(createStickerSelectedListener(parent));
                        sv.setSingleTapListener(createOverlaySingleTapListener(activity, parent, layer));

                        sv.setPreview(false);
                        RectF targetRect = sv.getRectText();
                        // This blank bitmap, the size of the text rectangle, only gives
                        // fitCenterMatrix the dimensions to fit. createBitmap rejects a zero width
                        // or height, so the rectangle must not be empty.
                        Bitmap tempBitmap = Bitmap.createBitmap((int) targetRect.width(), (int) targetRect.height(), Bitmap.Config.ARGB_8888);
                        ParcelableMatrix tempMatrix = new ParcelableMatrix();
                        tempMatrix.set(AppUtil.fitCenterMatrix(tempBitmap, (int) width, (int) height));
                        // After mapping, targetRect is the fitted rectangle on screen, and its
                        // centre anchors the 0.6 scale; for example, a fitted rectangle 1000 px
                        // wide ends up 600 px wide around the same centre.
                        tempMatrix.mapRect(targetRect);
                        tempMatrix.postScale(0.6f, 0.6f, targetRect.centerX(), targetRect.centerY());
                        sv.setMatrix(tempMatrix);
                        parent.addView(sv);
                    }
                    else
                    {
                        // An existing layer keeps its view and matrix and takes only the edited
                        // sticker's fields. The typeface is then looked up by font name and
                        // applied only when TypefaceCache returns one, so an unknown name keeps
                        // the current typeface.
                        sv.textSticker.copyFrom(ts);
                        if (ts.fontName != null)
                        {
                            TextSticker ts2 = sv.textSticker;
                            ts2.fontName = ts.fontName;
                            Typeface tf = TypefaceCache.loadTypeface(activity, ts2.fontName);
                            if (tf != null)
                            {
                                ts2.textPaint.setTypeface(tf);
                            }
                        }
                    }
                    // Both paths end the same way: hide the keyboard, redraw the layer, hide the
                    // edit fragment, install a canvas listener with empty methods, and notify the
                    // observer.
                    AppUtil.hideKeyboard(activity);
                    sv.invalidate();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commitAllowingStateLoss();
                    sv.setTextCanvasListener(new StickerLayer.TextCanvasListener()
                    {
                        @Override
                        public void onLayerReleased(StickerLayer view)
                        {
                        }

                        @Override
                        public void onLayerPressed(StickerLayer view)
                        {
                        }
                    });
                    // onTextConfirmed is reported whether the sticker was just created or updated.
                    if (fragmentListener != null)
                    {
                        fragmentListener.onTextConfirmed();
                    }
                }

                @Override
                public void onClose()
                {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.hide(fragment);
                    transaction.commitAllowingStateLoss();
                    if (fragmentListener != null)
                    {
                        fragmentListener.onTextConfirmed();
                    }
                }
            };
        }
        return editListener;
    }

    /**
     * Each call returns a new listener bound to this controller; parent is only checked for null.
     */
    private TextStickerListenerImpl createStickerSelectedListener(ViewGroup parent)
    {
        return parent == null ? null : new TextStickerListenerImpl(this);
    }

    /**
     * Returns null when either the activity or the holder is missing.
     */
    private OverlayHolder createOverlaySingleTapListener(FragmentActivity activity, ViewGroup holder, int layer)
    {
        return (activity == null || holder == null) ? null : new OverlayHolder(this, activity, holder, layer);
    }

    /**
     * Saves only when both arguments are non-null and the holder has at least one child. The array
     * has one slot per child, so a child that is neither a StickerLayer nor a StickerEditor leaves
     * a null entry; for example, three children with one plain view give an array of length 3
     * holding one null.
     */
    public void saveStickers(Bundle outState, ViewGroup overlayHolder, Matrix templateMatrix)
    {
        if (overlayHolder != null && outState != null)
        { // need at least one sticker to save
            int count = overlayHolder.getChildCount();
            if (count > 0)
            {
                ShapeState[] parcelables = new ShapeState[count];
                for (int i = 0; i < count; i++)
                {
                    View btn = overlayHolder.getChildAt(i);
                    // A StickerLayer contributes its TextSticker object itself, which is stored as
                    // a ShapeState.
                    if (btn instanceof StickerLayer)
                    {
                        parcelables[i] = ((StickerLayer) btn).textSticker;
                    }
                    if (btn instanceof StickerEditor)
                    {
                        parcelables[i] = ((StickerEditor) btn).getStickerData();
                    }
                }
                // save into bundle
                outState.putParcelableArray("base_data_array", parcelables);
            }
        }
    }


}
