/*
 * Redraws the cut-out edge of the cut screen's path view with a new softness whenever the blur
 * slider changes. It commits the view's current path, replaces the view's stroke paint with a
 * DST_IN stroke carrying a normal blur mask, and draws the path again onto that view's scratch
 * canvas.
 */
package app.editor.listeners;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.drarerix.candy.selfie.activity.CutActivity;

import app.eraser.PathEraserView;

import editor.ui.BlurFragment;

public class BlurStrokeListener implements BlurFragment.BlurChangeListener {
    public final CutActivity activity;

    public BlurStrokeListener(CutActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onBlurChanged(int percent) {
        PathEraserView pathEraserView = activity.blurView;
        pathEraserView.commitPath();
        pathEraserView.strokePaint = new Paint();
        pathEraserView.strokePaint.setAlpha(0);
        pathEraserView.strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke keeps the view's current brush size, so only the edge softness changes.
        pathEraserView.strokePaint.setStrokeWidth(pathEraserView.strokeSize);
        pathEraserView.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The radius is percent / 2 with integer division, with a floor of 10. For example, 15
        // gives 10, 20 gives 10, 45 gives 22 and 100 gives 50.
        if (percent < 20) {
            pathEraserView.strokePaint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            pathEraserView.strokePaint.setMaskFilter(new BlurMaskFilter((float) (percent / 2), BlurMaskFilter.Blur.NORMAL));
        }
        pathEraserView.scratchCanvas.drawPath(pathEraserView.path, pathEraserView.strokePaint);
        pathEraserView.invalidate();
    }
}
