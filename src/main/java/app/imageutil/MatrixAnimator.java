/*
 * Drives an image's matrix from a ValueAnimator. Each frame starts from a copy of targetMatrix,
 * adds the four deltas times the animated value t to translate X, translate Y, scale X and scale
 * Y, and applies the result to the image. At t = 0 the image shows targetMatrix itself, and with
 * deltaA 100 and t = 0.5 the X translation is targetMatrix's plus 50. workMatrix and valuesBuffer
 * are reused, so a frame allocates no new matrix or array.
 */
package app.imageutil;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.drarerix.candy.selfie.beauty.controls.ScaleImage;

public class MatrixAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final float deltaA;
    public final float deltaB;
    public final float deltaC;
    public final float deltaD;
    public final ScaleImage image;
    public final float[] valuesBuffer;
    public final Matrix workMatrix;
    public final Matrix targetMatrix;

    public MatrixAnimator(ScaleImage image, Matrix targetMatrix, float deltaA, float deltaB, float deltaC, float deltaD) {
        this.image = image;
        this.targetMatrix = targetMatrix;
        this.deltaA = deltaA;
        this.deltaB = deltaB;
        this.deltaC = deltaC;
        this.deltaD = deltaD;
        this.workMatrix = new Matrix(this.image.getImageMatrix());
        this.valuesBuffer = new float[9];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = ((Float) animation.getAnimatedValue()).floatValue();
        this.workMatrix.set(this.targetMatrix);
        this.workMatrix.getValues(this.valuesBuffer);
        float[] fArr = this.valuesBuffer;
        fArr[2] = fArr[2] + (this.deltaA * t);
        fArr = this.valuesBuffer;
        fArr[5] = fArr[5] + (this.deltaB * t);
        fArr = this.valuesBuffer;
        fArr[0] = fArr[0] + (this.deltaC * t);
        fArr = this.valuesBuffer;
        fArr[4] = fArr[4] + (this.deltaD * t);
        this.workMatrix.setValues(this.valuesBuffer);
        this.image.setImageMatrix(this.workMatrix);
    }
}
