/*
 * Previews a blur effect over a photo. The sharp bitmap is drawn first, and a blurred layer built
 * by one of four modes goes on top. Setters store a parameter and call restartBlur, whose task
 * redraws blurBitmap in bitmap space and then invalidates; onDraw composites that layer under
 * drawMatrix. Touches are mapped through inverseMatrix to move focusPoint, and lifting the finger
 * rebuilds the layer. setMatrixSetup must run before any touch, and before drawing or blurring in
 * FADEFOCAL or FADERADIAL mode, because it creates focusPoint and the inverse matrix.
 */
package app.eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import sweet.candy.emoji.background.photo.editor.R;

@SuppressLint("ClickableViewAccessibility")
public class BlurEditView extends View {
    //Bitmaps
    public Bitmap  blurBitmap, resultBitmap;
    
    //PaintMode
    public Paint maskPaint, fadePaint, blurPaint;
    public Bitmap targetIcon, sourceBitmap;
    //Config
    public float focalSize = 50f;
    /**
     * Width handed to blurPaint; together with hardness it sets the feather radius of the focal
     * circle's edge.
     */
    public float focalWidth = 50f;
    /**
     * Read as 0 to 100: 100 or more gives a hard edge and 0 or less the widest feather, as
     * computed in configurePaint.
     */
    public float hardness = 50f;
    /**
     * Radius passed to the RenderScript blur, used only when building the BLUR mode layer.
     */
    public float blurStrength = 10f;
    /**
     * True only while getBitmap renders, so onDraw leaves the target icon out of exported images.
     */
    public boolean exporting = false;
    
    //Matrix
    public Matrix savedMatrix, drawMatrix, tempMatrix, inverseMatrix;
    
    /**
     * Scratch buffer reused by getXScale and getYScale.
     */
    public float[] matrixValues = new float[9];
    
    //Canvas
    public Canvas blurCanvas, resultCanvas;
    
    //XferModes
	public PorterDuffXfermode xfermode;
    
    //Tipos de efeito
    public float blurFocal;
    /**
     * Center of the focal and radial effects in bitmap pixels; stays null until setMatrixSetup
     * sets it to the bitmap center.
     */
    public float[] focusPoint;
	//Motion
    public float motionDistance = 0;
    /**
     * Subtracted from the per-step motion offset to tilt the motion direction; see the FADEMOTION
     * loop.
     */
    public float angle = 0;
      
    //Radial - spinBlur
    public float blurRadius = 0;
    
    //Config Fade
    public float alpha = 255;
    /**
     * Subtracted from the alpha of every faded copy after the first in FADERADIAL mode, dimming
     * the rotated trail.
     */
    public float fadeRadialOffset = 0;
    
    
    //Mode
    public static final int FADEFOCAL = 0, FADEMOTION = 1, FADERADIAL = 2, BLUR = 3;
    /**
     * One of the four constants above; it selects both how doInBackground builds blurBitmap and
     * how onDraw composites it.
     */
    public int mode = BLUR;
    
	public Context context;
    
    /**
     * Thread para bluar
     */
    public BlurAsyncTask blurTask;
    
    /**
     * img is first capped at 1200 px wide with its aspect ratio kept, then stretched to imgSizeW
     * by imgSizeH, so sourceBitmap, blurBitmap and resultBitmap all share that size. A 2400x1600
     * image becomes 1200x800 before the final stretch.
     */
    public BlurEditView(Context context, Bitmap img, int imgSizeW, int imgSizeH) {
        super(context);
        this.context = context;
        
        //Limite de tamanho da bitmap
        if (img.getWidth() > 1200) {
			float imgRateio = 1200f / img.getWidth();
			img = Bitmap.createScaledBitmap(img,
					(int) (img.getWidth() * imgRateio),
					(int) (img.getHeight() * imgRateio), false);
		}
        
        sourceBitmap = img.copy(img.getConfig(), true);
	  	 Bitmap bitmapFinal = Bitmap.createScaledBitmap(sourceBitmap, imgSizeW, imgSizeH, false);
		
	  	sourceBitmap  = bitmapFinal;
		resultBitmap = Bitmap.createBitmap(imgSizeW, imgSizeH, sourceBitmap.getConfig());
		
		Resources res = getResources();
		targetIcon = BitmapFactory.decodeResource(res, R.drawable.ic_taget);
		fadePaint = new Paint();
		fadePaint.setAlpha(255);
		blurBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
		blurCanvas = new Canvas(blurBitmap);
		maskPaint = new Paint();
		configurePaint();
		
        //Matrix
        savedMatrix = new Matrix();
        drawMatrix = new Matrix();
        tempMatrix = new Matrix();
        inverseMatrix = new Matrix();

        
       
        new Handler();
        
        // SRC_IN keeps the blurred layer only where resultBitmap is still opaque; used in onDraw's
        // focal branch.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Starts with no bitmap; onDraw attaches resultBitmap to it each frame.
        resultCanvas = new Canvas();
        
    }
    
    /**
     * Cancels the running pass through its future if a task exists, then starts a new task with
     * the current settings; its onPostExecute repaints.
     */
    public void restartBlur(){
    	if (blurTask != null) {
			blurTask.future.cancel(true);
			blurTask = new BlurAsyncTask();
	    	blurTask.execute(new Void[0]);
		} else {
			blurTask = new BlurAsyncTask();
	    	blurTask.execute(new Void[0]);
			
		}
    }
    
    /**
     * Builds blurBitmap in bitmap coordinates, either by drawing sourceBitmap many times with a
     * growing transform and fading alpha, or once through the RenderScript blur.
     */
    public class BlurAsyncTask extends app.tasks.AsyncTaskBase {

		@Override
		public Object doInBackground(Object[] arg0) {
			// Each pass starts from a cleared layer and an identity transform; savedMatrix takes a
			// copy of drawMatrix for getXScale and getYScale.
			blurCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	    	tempMatrix.reset();
	    	savedMatrix.reset();
	    	savedMatrix.set(drawMatrix);
	    	int alphaStart = 0;
			if (BlurEditView.this.mode == FADEFOCAL) {
				
				// Fifteen copies, each scaled about focusPoint. The factors compound because
				// postScale builds on tempMatrix: step i multiplies the previous transform by 1 +
				// i * blurFocal. The alpha picked at step i applies to the copy drawn at step i +
				// 1.
				for (int i = 0; i < 15; i++) {
					blurCanvas.setMatrix(tempMatrix);
					blurCanvas.drawBitmap(sourceBitmap, 0, 0, fadePaint);
					float scale = 1 + (i * blurFocal);
					tempMatrix.postScale(scale, scale, focusPoint[0], focusPoint[1]);
					// Integer division: steps 1 to 3 give 245, 235 and 224. From step 4 the extra
					// 100 drops alpha to 114, and it falls to 11 at step 14.
					if (i < 4) {
						alphaStart = 255 - (i * 155 / 15);
					} else {
						alphaStart = 255 - (i * 155 / 15) - 100;
					}
					
					if (alphaStart < 0) {
						alphaStart = 0;
					}
					fadePaint.setAlpha(alphaStart);
				}
			} else if (BlurEditView.this.mode == FADEMOTION) {
				
				for (int i = 0; i < 20; i++) {
					blurCanvas.setMatrix(tempMatrix);
					blurCanvas.drawBitmap(sourceBitmap, 0, 0, fadePaint);
					// Offsets grow with i: distance = 5 * i * motionDistance and xDist = i * (5 *
					// motionDistance - angle), with yDist the other leg of the right triangle.
					// With motionDistance 2 and angle 4, step 1 gives distance 10, xDist 6 and
					// yDist 8.
					float distance = i * motionDistance * 5;
					float xDist = distance - (i * angle);
					float yDist = (float) Math
							.sqrt((distance * distance) - (xDist * xDist));
					// When angle pushes xDist below zero, the step neither moves nor changes
					// alpha. Even steps shift forward and odd steps back, and the shifts
					// accumulate in tempMatrix, so successive copies land on alternating sides.
					if (!(xDist < 0)) {
						if (i % 2 == 0) {
							tempMatrix.postTranslate(xDist, yDist);
						} else {
							tempMatrix.postTranslate(-xDist, -yDist);
						}
						if (i == 0) {
							alphaStart = 255;
						} else if (i < 4) {
							alphaStart = 255 - (i * 155 / 20);
						} else {
							alphaStart = (int) (100 - (i * 100f / 20));
						}
						fadePaint.setAlpha(alphaStart);
					}
					
				}
			} else if (BlurEditView.this.mode == FADERADIAL) {
				for (int i = 0; i < 15; i++) {
					blurCanvas.setMatrix(tempMatrix);
					blurCanvas.drawBitmap(sourceBitmap, 0, 0, fadePaint);
					// Rotations about focusPoint accumulate, so the copy drawn at step i is turned
					// by blurRadius * i * (i - 1) / 2 degrees. With blurRadius 1, step 4 sits at 6
					// degrees.
					float angle = blurRadius * i;
					tempMatrix.postRotate(angle, focusPoint[0], focusPoint[1]);
					if (i == 0) {
						alphaStart = 255;
					} else if (i < 4) {
						// With no offset, steps 1 to 3 give 245, 235 and 224, and step 4 gives 73.
						// fadeRadialOffset lowers all of these, and the clamp stops at 0.
						alphaStart = (int) (255 - (i * 155 / 15) - fadeRadialOffset);
					} else {
						alphaStart = (int) (100 - (i * 100f / 15) - fadeRadialOffset);
					}
					if (alphaStart < 0) {
						alphaStart = 0;
					}
					fadePaint.setAlpha(alphaStart);
				}
			} else if (BlurEditView.this.mode == BLUR) {

				// A single fully blurred copy, rebuilt by blurBitmap on every pass.
				blurCanvas.setMatrix(tempMatrix);
				blurCanvas.drawBitmap(blurBitmap(sourceBitmap, blurStrength), 0, 0, null);
			}
			return null;
		}

		@Override
		public void onPostExecute(Object result) {
			// Repaint so onDraw picks up the rebuilt blurBitmap.
			invalidate();
			
		}
    }

    //Blur
    public void setBlur(final float strength) {
    	this.blurStrength = strength;
    	// BLUR mode rebuilds the layer right away on the calling thread and repaints. The other
    	// modes do not read blurStrength and go through restartBlur.
    	if (mode == BLUR) {
			blurCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	    	tempMatrix.reset();
	    	savedMatrix.reset();
	    	savedMatrix.set(drawMatrix);
	    	blurCanvas.setMatrix(tempMatrix);
	    	blurCanvas.drawBitmap(blurBitmap(sourceBitmap, blurStrength), 0, 0, null);
	    	invalidate();
		}else{
			
			restartBlur();
		}
        
    }
    
    
    /**
     * Fill paint whose SRC_OUT mode clears opaque destination pixels wherever it draws, feathered
     * by a BlurMaskFilter of radius (100 - hardness) * focalWidth * 1.8 / 200. Hardness 50 and
     * width 50 give 22.5; hardness 0 gives 45, the same value the formula yields at 0; hardness
     * 100 gives a hard edge.
     */
    public void configurePaint() {
        blurPaint = new  Paint();
        blurPaint.setAlpha(255);
        blurPaint.setAntiAlias(true);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(focalWidth);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        if (hardness >= 100 || focalWidth <= 0) {
        	blurPaint.setMaskFilter(null);
        } else if (hardness <= 0) {
        	blurPaint.setMaskFilter(new BlurMaskFilter(1.8f * focalWidth/2, BlurMaskFilter.Blur.NORMAL));
        } else {
        	blurPaint.setMaskFilter(new 
        			BlurMaskFilter((100 - hardness) * focalWidth * 1.8f / 200, BlurMaskFilter.Blur.NORMAL));
        }
    }
    /**
     * Returns a blurred copy of image using ScriptIntrinsicBlur on four 8-bit channels; below API
     * 17 the copy comes back unblurred. A RenderScript context is created and destroyed on every
     * call.
     */
    public Bitmap blurBitmap(Bitmap image,float radius) {
            
              
     
             Bitmap blurFilteredBitmap = Bitmap.createBitmap(image);

             // Initialize Our Renderscript
        final     RenderScript rs = RenderScript.create(context);

             // Create the in/out Allocations with the Renderscript and the in/out 
             // bitmaps
            final Allocation allIn = Allocation.createFromBitmap(rs, blurFilteredBitmap);
           final  Allocation allOut = Allocation.createTyped(rs, allIn.getType());

             // Set the radius of our blur
             // Note: Radius must be > 0 and <= 25
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

             // Create an Intrinsic Blur Script using the Renderscript
             final   ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            
            	 blurScript.setRadius(radius);
            // Set the Renderscript Blur Script with the Input Allocation
            blurScript.setInput(allIn);

             // Execute the Renderscript Blur Script
            blurScript.forEach(allOut);

             // Copy the final blurred image to our Blurred Bitmap
            allOut.copyTo(blurFilteredBitmap);
            blurScript.destroy();
            
            }

             allIn.destroy();
             allOut.destroy();
             rs.destroy();

             // Return the Blurred Image
             return blurFilteredBitmap;

      }
  
    /**
     * Same feather rule as configurePaint, applied to the existing blurPaint without rebuilding
     * it.
     */
    public void updateMaskFilter() {
        if (hardness >= 100 || focalWidth <= 0) {
        	blurPaint.setMaskFilter(null);
        } else if (hardness <= 0) {
        	blurPaint.setMaskFilter(new BlurMaskFilter(1.8f * focalWidth/2, BlurMaskFilter.Blur.NORMAL));
        } else {
        	blurPaint.setMaskFilter(new 
        			BlurMaskFilter((100 - hardness) * focalWidth * 1.8f / 200, BlurMaskFilter.Blur.NORMAL));
        }
    }
    
    //Export
    public Bitmap getBitmap() {
    
    	// Renders the view at bitmap size. drawMatrix is swapped for identity so pixels land 1:1,
    	// and exporting hides the target icon; afterwards the saved matrix is put back.
    	exporting = true;
    	Bitmap result = Bitmap.createBitmap(blurBitmap.getWidth(), blurBitmap.getHeight(), blurBitmap.getConfig());
    	
    	Canvas save = new Canvas(result);
    	Matrix sM = new Matrix(drawMatrix);
    	drawMatrix.reset();
    	this.draw(save);
    	drawMatrix = sM;
    	exporting = false;
    	return result;

    }
    
    
    //Get
    public float getDistanceMotion() {
        // Matches the step size of the FADEMOTION loop, where each step adds five times
        // motionDistance.
        return motionDistance * 5;
    }
    
    /**
     * Reads savedMatrix, which holds the drawMatrix copied by setMatrixSetup or at the start of
     * the latest blur pass.
     */
    public float getXScale() {
        savedMatrix.getValues(matrixValues);
        float value = matrixValues[Matrix.MSCALE_X];
        return value;
    }

    public float getYScale() {
        savedMatrix.getValues(matrixValues);
        float value = matrixValues[Matrix.MSCALE_Y];
        return value;
    }
    
    @Override
	    public void onDraw(Canvas canvas) {
             super.onDraw(canvas);
             
             canvas.drawColor(Color.TRANSPARENT);
            // The source is drawn first; every layer that follows shares drawMatrix and bitmap
            // coordinates.
            canvas.setMatrix(drawMatrix);
             canvas.drawBitmap(sourceBitmap, 0, 0, null);
           
           
          
			// Copies made each frame and recycled at its end.
			Bitmap blurClone = Bitmap.createBitmap(blurBitmap);
			Bitmap resultClone = Bitmap.createBitmap(resultBitmap);
           
		// resultBitmap gets the source, and then blurPaint clears a feathered circle of radius
		// focalSize at focusPoint. Drawing the blur with SRC_IN keeps it only where resultBitmap
		// is still opaque, so the focus area shows the sharp source beneath and the blur takes
		// over outside. maskPaint's alpha from setFadeFocal sets the overall strength.
		if (mode == FADEFOCAL) {
				resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				resultCanvas.setBitmap(resultBitmap);
				resultCanvas.drawBitmap(sourceBitmap, 0, 0, null);
				resultCanvas.drawCircle(focusPoint[0], focusPoint[1], focalSize, blurPaint);
				maskPaint.setXfermode(xfermode);
				resultCanvas.drawBitmap(blurClone, 0, 0, maskPaint);
				maskPaint.setXfermode(null);
				canvas.drawBitmap(resultBitmap, 0, 0, maskPaint);
			} else if (mode == FADEMOTION || mode == FADERADIAL) {
           		// Drawn with maskPaint, so setFadeFocal's alpha fades these layers too.
           		canvas.drawBitmap(blurClone, 0, 0, maskPaint);
			} else if (mode == BLUR) {
				canvas.drawBitmap(blurBitmap, 0, 0, null);
			}
             // The marker centered on focusPoint appears only in the focal and radial modes, and
             // never in exported images.
             if (mode != FADEMOTION && mode != BLUR && !exporting ) {
            	 exporting = false;
            	   canvas.drawBitmap(targetIcon, focusPoint[0] - (targetIcon.getWidth()/2), focusPoint[1]-(targetIcon.getHeight()/2), null);
            	
			}
             resultClone.recycle();
             blurClone.recycle();
         }
         
           @Override
             public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
           //Array
         float[] ptsMatriz = new float[]{event.getX(), event.getY()};
            // Screen coordinates are mapped back to bitmap pixels with the inverse stored by
            // setMatrixSetup.
            inverseMatrix.mapPoints(ptsMatriz);
            switch (action) {
            case MotionEvent.ACTION_DOWN:
              	focusPoint[0] = ptsMatriz[0];
                focusPoint[1] = ptsMatriz[1];
                break;
                case MotionEvent.ACTION_MOVE:
           	focusPoint[0] = ptsMatriz[0];
                focusPoint[1] = ptsMatriz[1];
                break;
                // Lifting the finger rebuilds the layer at the new focus. The task repaints when
                // it completes, so this branch returns before invalidate.
                case MotionEvent.ACTION_UP:
               	restartBlur();
                return true;
                // Other actions are consumed without moving the focus.
                default:
                return true;
            }
           invalidate();
           return true;
             }
         
         
         /**
          * Mode 0 (FADEFOCAL) rebuilds blurPaint from the current focalWidth and hardness before
          * the new layer is built.
          */
         public void setModeView(int i) {
                 mode = i;
                 if (mode == 0) {
                         configurePaint();
                 }
                 restartBlur();
         }
       
       
        /**
         * Sets the focal circle's radius; through focalWidth it also changes the feather radius.
         */
        public void setSizeFocal(float p){
                 focalSize = p;
                 focalWidth = p;
                 updateMaskFilter();
                 restartBlur();
         }
         
         public void setHardness(float p) {
                 hardness = p;
                 updateMaskFilter();
                 restartBlur();
         }

        public void setValueBlurRadius(float p) {
                 blurRadius = p;
                 restartBlur();
         }

       
         // Fade Radial
         public void setFadeRadial(float p) {
                 fadeRadialOffset = p;
                 restartBlur();
         }

         // Fade Blur
         public void setBlurFocal(float p) {
                 blurFocal = p;
                 restartBlur();
         }

       
       // Fade motion
         public void setFadeMotion(int p) {
                 restartBlur();
         }

        public void setAngleMotion(float p) {
                 angle = p;
                 restartBlur();
         }

        /**
         * Applied to maskPaint, which onDraw uses for the composited blur layers.
         */
        public void setFadeFocal(float p) {
                 alpha = p;
                 maskPaint.setAlpha((int) p);
                 restartBlur();
         }

        /**
         * Adopts the display matrix and stores its inverse for touch mapping. It also resets
         * focusPoint to the bitmap center using integer halves, so a width of 1001 gives 500, and
         * rescales the target icon.
         */
        public void setMatrixSetup(Matrix m) {
                 savedMatrix.set(m);
                 drawMatrix.set(m);
                 savedMatrix.invert(inverseMatrix);
                 
                float cent[] = { sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2 };
                 focusPoint = cent;
                 
                float iconEscala = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
                 // The icon is 30dp divided by the matrix scale from AppUtil.getScale, so it keeps a steady
                 // on-screen size.
                 iconEscala = iconEscala/d.v.AppUtil.getScale(m);
                 targetIcon = Bitmap.createScaledBitmap(targetIcon, (int)iconEscala, (int)iconEscala, false);
                 invalidate();
         }
}
