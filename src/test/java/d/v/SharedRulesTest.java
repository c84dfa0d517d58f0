/*
 * Checks AppUtil's fit-centre matrix, scale reading and rotation, and SharedHelpers' two ways of
 * indexing a list from its end, against small bitmaps and lists with hand-worked answers.
 */
package d.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import f.b.a.a.SharedHelpers;

/** The shared rules that every editor tool rests on: the fit matrix, rotation and the list index helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedRulesTest {
    @Test
    public void fitMatrixScalesUniformlyAndCentres() {
        Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        RectF mapped = new RectF(0, 0, 400, 100);
        AppUtil.fitCenterMatrix(wide, 200, 200).mapRect(mapped);
        // Scale is min(200/400, 200/100) = 0.5, giving 200 by 50, centred vertically at (200 - 50)
        // / 2 = 75 to 125.
        assertEquals(new RectF(0, 75, 200, 125), mapped);

        Matrix rotated = new Matrix();
        rotated.setScale(2f, 2f);
        rotated.postRotate(90f);
        // A 90° rotation moves the scale into the skew entries, so the result shows the scale is
        // read independently of rotation.
        assertEquals(2f, AppUtil.getScale(rotated), 1e-4f);
    }

    @Test
    public void rotationTurnsTheBitmapAndZeroKeepsIt() {
        Bitmap bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        Bitmap turned = AppUtil.rotateOrKeep(bitmap, 90);
        assertEquals(10, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // An angle of 0 leaves the 40-wide bitmap unturned.
        assertEquals(40, AppUtil.rotateOrKeep(bitmap, 0).getWidth());
    }

    @Test
    public void historyHelpersBothReadTheNewestEntry() {
        List<String> history = Arrays.asList("first", "middle", "newest");
        assertSame("newest", SharedHelpers.getFromEndByNegative(history, -1));
        // getFromEnd counts from one at the end, so 1 is the newest and 2 the one before;
        // getFromEndByNegative reaches the newest with -1.
        assertSame("newest", SharedHelpers.getFromEnd(history, 1));
        assertSame("middle", SharedHelpers.getFromEnd(history, 2));
    }
}
