package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

/**
 * Stand-in for wysaid's ImageGLSurfaceView (org.wysaid, a native GL renderer that no registry here
 * serves), written from the app's calls. There is no GL renderer: the view draws the bitmap it is
 * given, fitted or filling as the display mode says, filter configs and intensities are kept but
 * change no pixel, queued GL work runs on the UI thread, and the result bitmap is the image given.
 * The surface-created callback runs once the view is attached to a window.
 */
public class ImageGLSurfaceView extends GLSurfaceView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    /** Told when the view is ready for setImageBitmap and filters. */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Receives the rendered image asked for with getResultBitmap. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    protected CGEImageHandler mImageHandler;
    protected Bitmap mBitmap;
    protected String mFilterConfig;
    protected float mFilterIntensity = 1.0f;
    protected DisplayMode mDisplayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    protected OnSurfaceCreatedCallback mSurfaceCreatedCallback;
    protected final TextureRenderer.Viewport mRenderViewport = new TextureRenderer.Viewport();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDrawRect = new Rect();

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageHandler = new CGEImageHandler();
        // GLSurfaceView normally leaves onDraw unused; turning drawing on lets onDraw paint the
        // bitmap on the UI thread in place of a GL frame.
        setWillNotDraw(false);
    }

    public CGEImageHandler getImageHandler() {
        return mImageHandler;
    }

    public TextureRenderer.Viewport getRenderViewport() {
        return mRenderViewport;
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        mSurfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            post(callback::surfaceCreated);
        }
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        calcViewport();
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        calcViewport();
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        mFilterConfig = config;
        invalidate();
    }

    public void setFilterIntensity(float intensity) {
        mFilterIntensity = intensity;
        invalidate();
    }

    /** Runs the task now (there is no GL thread) and redraws when asked. */
    public void flush(boolean shouldProcess, Runnable runnable) {
        queueEvent(runnable);
        if (shouldProcess) {
            requestRender();
        }
    }

    /** As flush: without a GL thread there is no queue of deform tasks to shorten. */
    public void lazyFlush(boolean shouldProcess, Runnable runnable) {
        flush(shouldProcess, runnable);
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        queueEvent(() -> callback.get(mBitmap == null ? null : mBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /** Lets go of the image handle; later filter calls on the view are not expected. */
    public void release() {
        if (mImageHandler != null) {
            queueEvent(() -> mImageHandler = null);
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        post(r);
    }

    @Override
    public void requestRender() {
        // In GLSurfaceView this wakes the GL thread to render a frame; here it only schedules
        // onDraw.
        invalidate();
    }

    /**
     * Ignored, as there is no GL thread whose continuous or on-demand rendering it could switch.
     */
    @Override
    public void setRenderMode(int renderMode) {
    }

    /**
     * GLSurfaceView resumes and pauses its GL thread in these; here they do nothing, since none
     * exists.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Empty, so no EGL surface is ever made; GLSurfaceView hands these surface events to its GL
     * thread.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        // Runs at once; GLSurfaceView calls it only after its GL thread has drawn a frame.
        finishDrawing.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSurfaceCreatedCallback != null) {
            post(mSurfaceCreatedCallback::surfaceCreated);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calcViewport();
    }

    protected void calcViewport() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (mBitmap == null || viewWidth == 0 || viewHeight == 0 || mDisplayMode == DisplayMode.DISPLAY_SCALE_TO_FILL) {
            mRenderViewport.x = 0;
            mRenderViewport.y = 0;
            mRenderViewport.width = viewWidth;
            mRenderViewport.height = viewHeight;
            return;
        }
        float scaleX = viewWidth / (float) mBitmap.getWidth();
        float scaleY = viewHeight / (float) mBitmap.getHeight();
        float scale = mDisplayMode == DisplayMode.DISPLAY_ASPECT_FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int width = Math.round(mBitmap.getWidth() * scale);
        int height = Math.round(mBitmap.getHeight() * scale);
        mRenderViewport.x = (viewWidth - width) / 2;
        mRenderViewport.y = (viewHeight - height) / 2;
        mRenderViewport.width = width;
        mRenderViewport.height = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        mDrawRect.set(mRenderViewport.x, mRenderViewport.y, mRenderViewport.x + mRenderViewport.width,
                mRenderViewport.y + mRenderViewport.height);
        canvas.drawBitmap(mBitmap, null, mDrawRect, mPaint);
    }
}
