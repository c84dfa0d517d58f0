/*
 * Lets the user trace a free-hand outline on a bitmap and cuts that shape out of it. Each frame
 * redraws sourceBitmap into maskBitmap and strokes the current path on it as a dashed red line, so
 * the path lives in bitmap pixels. Touches reach bitmap space through inverseMatrix, which onDraw
 * refreshes from matrix. In translate mode, touches pan and pinch-zoom matrix instead of drawing.
 * Releasing a stroke that moved more than 20 px fills the path, keeps only the source pixels
 * inside it, reports the result through EditCallback and sets finished, after which touches are
 * declined.
 */
package app.eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

public class PathEraserView extends View implements View.OnTouchListener {

	public EditCallback callback; 
	/**
	 * When true, onTouch consumes events without drawing or moving, and commitPath reports only
	 * through onMaskApplied.
	 */
	public boolean blurMode = false;
	 public Bitmap sourceBitmap, resultBitmap, maskBitmap;
    
    //Canvas
    public Canvas maskCanvas, scratchCanvas;
    
    //Path
    public Path path;
    
    //Paint
    public Paint strokePaint;
    
    //Modo
    public boolean finished;
    
    
    /**
     * Maps view touch points to bitmap pixels; refreshed from matrix in onDraw and onScale.
     */
    public Matrix inverseMatrix = new Matrix();
    /**
     * Scratch point for zoom pivots: the path center in bitmap pixels, then mapped to view
     * coordinates.
     */
    public float[] center = {0, 0};
    
    //ScaleGesture
  	public ScaleGestureDetector scaleDetector;
  	public PointF lastTouch = new PointF();
  
  	
  	/**
  	 * Set while a pinch is under way so single-finger moves do not also pan; cleared on ACTION_UP.
  	 */
  	public boolean scaling = false;
  	public boolean translateMode = false;
  	
  	public float[] matrixValues = new float[9];
  	public float scaleFactor;
  	 /**
  	  * Outline width in bitmap pixels; stays 0 until setupMatrix computes it.
  	  */
  	 public int strokeSize;
  	
  	public float downX = 0;
  	public float downY = 0;
  	/**
  	 * Becomes true once a stroke strays more than 20 screen pixels from its touch-down point; only
  	 * then does release commit.
  	 */
  	public boolean dragged = false;
  	public Region clipRegion;
  	public Region pathRegion;
  	public Matrix matrix = new Matrix();
  	/**
  	 * Raw screen coordinates of the down, move and up events of drawing strokes, kept across
  	 * strokes and never mapped to bitmap space.
  	 */
  	public ArrayList<Point> points = new ArrayList<>();
  	
  	public PathEraserView(Context applicationContext,  Bitmap bitmap, EditCallback callback) {
  		 super(applicationContext);
         sourceBitmap = bitmap;
         scaleDetector = new ScaleGestureDetector(applicationContext, new ScaleListener());
         pathRegion = new Region();
         setOnTouchListener(this);
         initBitmaps();
         
      
         
         path = new Path();
         // matrix is still identity here, so inverseMatrix also starts as identity.
         matrix.invert(inverseMatrix);
         configurePaint();
         this.callback = callback;
  	}
  	
  
  	
  	
  	
  	 public final void configurePaint() {
         strokePaint = new Paint();
         strokePaint.setStyle(Paint.Style.STROKE);
         strokePaint.setAntiAlias(true);
         strokePaint.setStrokeJoin(Paint.Join.ROUND);
         strokePaint.setStrokeCap(Paint.Cap.ROUND);
         strokePaint.setStrokeWidth(strokeSize);
         // Dashes are 6 stroke widths long with gaps of 3; width 2 gives 12 on and 6 off.
         strokePaint.setPathEffect(new DashPathEffect(new float[]{strokeSize * 6, strokeSize * 3}, 0));
         strokePaint.setColor(Color.RED);
     }
  	 
  	 /**
  	  * maskCanvas stays bound to the bitmap object created here.
  	  */
  	 public final void initBitmaps() {
         maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
         maskCanvas = new Canvas(maskBitmap);
         maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
     }
  	
  	@SuppressLint("DrawAllocation")
  	@Override
      public void onDraw(Canvas canvas) {
          super.onDraw(canvas);
          // This redraw always goes into the bitmap from initBitmaps. Once commitPath or setBitmap
          // assigns another maskBitmap, the view shows that new bitmap as it is.
          maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
          maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
          canvas.setMatrix(matrix);
          // Refreshed every frame, so pans from translate mode reach touch mapping after the next
          // draw.
          matrix.invert(inverseMatrix);
          if (path != null) {
              maskCanvas.drawPath(path, strokePaint);
          }
          canvas.drawBitmap(maskBitmap, 0, 0, null);
      }
  	
  	 public boolean onTouch(View v, MotionEvent event) {

         // After a commit, every touch is declined.
         if (finished) {
             return false;
         }
         if (!blurMode) {

             float currX = event.getX();
             float currY = event.getY();
             if (translateMode) {
                 // The detector sees every event so it can track pinches; pans use raw screen
                 // deltas.
                 scaleDetector.onTouchEvent(event);
                 switch (event.getAction()) {
                     case MotionEvent.ACTION_DOWN:
                         lastTouch.set(currX, currY);
                         break;
                     case MotionEvent.ACTION_MOVE:
                         if (!scaling) {
                             matrix.postTranslate(currX - lastTouch.x, currY - lastTouch.y);
                             lastTouch.set(currX, currY);
                         }
                         break;

                     // Clears the pinch flag so the next drag pans again.
                     case MotionEvent.ACTION_UP:
                         scaling = false;
                         break;
                 }

             } else {
                 // Path points are in bitmap pixels, while the drag distance and the points list
                 // use raw screen coordinates.
                 float[] pts = new float[]{event.getX(), event.getY()};
                 inverseMatrix.mapPoints(pts);
                 float x = pts[0];
                 float y = pts[1];
             if (points == null)
                 points = new ArrayList<>();
                 switch (event.getAction()) {

                     case MotionEvent.ACTION_DOWN:
                         downX = event.getX();
                         downY = event.getY();
                         // Each touch-down starts a fresh path, dropping any earlier uncommitted
                         // stroke; the first move supplies its moveTo.
                         path = new Path();
                         dragged = false;
                         points.add(new Point((int) event.getX(), (int) event.getY()));
                         break;
                     case MotionEvent.ACTION_MOVE:
                         if (path.isEmpty()) {
                             path.moveTo(pts[0], pts[1]);
                         }
                         path.lineTo(pts[0], pts[1]);
                         float dx2 = event.getX() - downX;
                         // Distance from touch-down in screen pixels. Starting at (100,100), a
                         // move to (112,116) is exactly 20 and does not count, while (112,117) is
                         // about 20.8 and sets dragged.
                         double dist = Math.sqrt((dx2 * dx2 + (event.getY() - downY) * (event.getY() - downY)));
                         if (dist == 0)
                             dist = .1f;
                         if (dist > 20) {
                             dragged = true;
                         }
                         points.add(new Point((int) event.getX(), (int) event.getY()));
                         invalidate();
                         break;
                     case MotionEvent.ACTION_UP:
                         points.add(new Point((int) event.getX(), (int) event.getY()));
                         // Taps and strokes that never left the 20 px radius are not committed.
                         if (dragged)
                             commitPath();
                         invalidate();
                         break;
                     // Other action codes, including CANCEL and extra-pointer events, return false
                     // without repainting.
                     default:
                         return false;
                 }

             }
             invalidate();
         }
         return true;
     }
  	 
 
       /**
        * Fills path into a blank bitmap of the source's size using a default fill paint with
        * corners rounded at radius 10. It then draws sourceBitmap in SRC_IN mode, so only pixels
        * inside the shape remain. Both branches replace maskBitmap with this cut-out and set
        * finished. Blur mode reports through onMaskApplied; otherwise onBitmapApplied and then
        * onPathSaved are called and the view repaints.
        */
       public final void commitPath() {
 		if(blurMode){
 			
 			resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
             scratchCanvas = new Canvas(resultBitmap);
             Paint resultPaint = new Paint();
             resultPaint.setDither(true);
             resultPaint.setStrokeJoin(Paint.Join.ROUND);
             resultPaint.setStrokeCap(Paint.Cap.ROUND);
             resultPaint.setPathEffect(new CornerPathEffect(10));
             resultPaint.setAntiAlias(true);
             scratchCanvas.drawPath(path, resultPaint);
             resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
             scratchCanvas.drawBitmap(sourceBitmap, 0, 0, resultPaint);
             maskBitmap = resultBitmap; 
             callback.onMaskApplied(maskBitmap);
 			
 		}else{
 			 resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
             scratchCanvas = new Canvas(resultBitmap);
             Paint resultPaint = new Paint();
             resultPaint.setDither(true);
             resultPaint.setStrokeJoin(Paint.Join.ROUND);
             resultPaint.setStrokeCap(Paint.Cap.ROUND);
             resultPaint.setPathEffect(new CornerPathEffect(10));
             resultPaint.setAntiAlias(true);
             scratchCanvas.drawPath(path, resultPaint);
             resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
             scratchCanvas.drawBitmap(sourceBitmap, 0, 0, resultPaint);

             callback.onBitmapApplied(resultBitmap);
             callback.onPathSaved(path);
             maskBitmap = resultBitmap;
             this.invalidate();
 			
 		}
 		
 		finished = true;
 	}

     //Bounds
     public float getCenterX(){
     	 // Center of the path's bounds, clipped to the bitmap, in bitmap pixels. The sum is halved
     	 // as an int, so bounds 10 to 25 give 17. An empty path has empty bounds and yields 0; a
     	 // null path falls back to half the bitmap width.
     	 if(path != null){
             clipRegion = new Region(0,0, maskBitmap.getWidth(), maskBitmap.getHeight());
             pathRegion.setPath(path, clipRegion);
             Rect rect = pathRegion.getBounds();
             float centerX = (rect.right + rect.left)/2;
     		return centerX;
     	 }else{
     		 float centerX = maskBitmap.getWidth()/2;
     		 return centerX;
     	 }
     }
     
     /**
      * Same as getCenterX, along the vertical axis.
      */
     public float getCenterY(){
     	 if(path != null){
             clipRegion = new Region(0,0, maskBitmap.getWidth(), maskBitmap.getHeight());
             pathRegion.setPath(path, clipRegion);
             Rect rect = pathRegion.getBounds();
             float centerY = (rect.bottom + rect.top)/2;
     		return centerY;
     	 }else{
     		 float centerY = maskBitmap.getHeight()/2;
     		 return centerY;
     	 }
     }
     
     /**
      * Receives the results of commitPath; which methods run depends on blurMode.
      */
     public interface EditCallback {
         void onPathSaved(Path path);
         void onMaskApplied(Bitmap bitmap);
         void onBitmapApplied(Bitmap result);
     }

    


	/**
	 * Replaces the displayed bitmap without rebinding maskCanvas.
	 */
	public void setBitmap(Bitmap bitmap) {
		maskBitmap = bitmap;
		invalidate();
	}

 public Path getPath(){
 	return path;
 }
 
 
 /**
  * While on, touches pan and pinch-zoom instead of drawing.
  */
 public void setTranslate(boolean translateMode) {
     this.translateMode = translateMode;
     invalidate();
 }
  //ScaleListener
  	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
  		@Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaling = true;
            scaleFactor = detector.getScaleFactor();
            //Scale around the center of the path, in view coordinates
            center[0] = getCenterX();
            center[1] = getCenterY();
            matrix.mapPoints(center, center);
            scaleFactor = detector.getScaleFactor();
            if ((getScale() < .2) && scaleFactor < 1) {
                scaleFactor = 1;
            }
            matrix.postScale(scaleFactor, scaleFactor, center[0],center[1]);
            matrix.invert(inverseMatrix);
            invalidate();
            return true;
        }
  	}
  	
  	  /**
  	   * Returns the list the view keeps adding to.
  	   */
  	  public ArrayList<Point> getPointsList() {
                return points;
        }
         public void setSourceBitmap(Bitmap bal) {
                 this.sourceBitmap = bal;
                invalidate();
        }

       /**
        * Keeps the caller's Matrix object itself, so later pans and zooms here also change it. At
        * density 3 and scale 2, the width is 4.5 / 2 = 2.25, truncated to 2.
        */
       public void setupMatrix(Matrix matrix2) {
                 this.matrix = matrix2;

                 float[] c = new float[]{sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f};
                 matrix.mapPoints(c);
                 matrix.postScale(1, 1, c[0], c[1]);
                 // Stroke width is 1.5dp divided by the matrix scale from AppUtil.getScale, so the outline keeps
                 // the same on-screen thickness after the view zooms.
                 strokeSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics())/d.v.AppUtil.getScale(matrix2));
                 configurePaint();
                 invalidate();
         }
         /**
          * Length of the matrix's first column, which gives the zoom even when the matrix is
          * rotated. Scale 2 turned 90 degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2.
          */
         public float getScale() {
                 matrix.getValues(matrixValues);
                 float x = matrixValues[Matrix.MSCALE_X];
                 float y = matrixValues[Matrix.MSKEW_Y];
                 float currentScale = (float) Math.sqrt(x * x + y * y);
                 return currentScale;
         }

        /**
         * Scales by factorSel about the path center in view coordinates; inverseMatrix catches up
         * at the next onDraw.
         */
        public void setScaleFit(float factorSel) {
                 center[0] = getCenterX();
                 center[1] = getCenterY();
                 matrix.mapPoints(center, center);
                 matrix.postScale(factorSel, factorSel, center[0],center[1]);
                 invalidate();
         }

       /**
        * Only the flag changes; no repaint is requested.
        */
       public void setStateBlur(boolean blurMode) {
    	   this.blurMode = blurMode;
       	
       }
     
       /**
        * Replaces the path used for drawing, centering and commits, without repainting.
        */
       public void setPath(Path p){
    	   this.path = p;
       }
}
