/*
 * Fits the blur editor's bitmap into the screen space left over once the frame has been laid out.
 * It removes itself first, so it runs only once even if the matrix changes below cause another
 * layout.
 */
package app.eraser;

import android.graphics.Matrix;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

public class FitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BlurEditorFragment host;

    public FitLayoutListener(BlurEditorFragment host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            host.frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            //noinspection deprecation
            host.frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        int width = host.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = host.getActivity().getWindowManager().getDefaultDisplay().getHeight()
                - host.frame.getHeight()
                - host.tabLayout.getHeight();
        int targetHeight = host.displayBitmap.getHeight();
        // The available height is the display height minus the frame and the tab bar. A bitmap
        // taller than that is scaled to that height and centred across the width: height 1500, a
        // 2000 by 3000 bitmap and width 1080 give scale 0.5 and an x offset of (1080 - 1000) / 2 =
        // 40. Otherwise the fit uses the screen height less 186dp and the ad height.
        if (targetHeight > height) {
            float scale = (float) height / (float) targetHeight;
            host.editorView.setScale(scale);
            host.editorView.setTranslate((width - host.displayBitmap.getWidth() * scale) / 2f);
        } else {
            host.editorView.setCavasMatrix(AppUtil.fitCenterMatrix
                    (
                    host.displayBitmap,
                    host.getResources().getDisplayMetrics().widthPixels,
                    (int) (host.getResources().getDisplayMetrics().heightPixels
                            - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 186, host.getResources().getDisplayMetrics()))
                            - EditActivity.adHeight));
        }
    }
}
