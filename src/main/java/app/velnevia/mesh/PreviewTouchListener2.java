/*
 * Lets the user compare with the original: pressing the before view (action 0) shows sourceBitmap,
 * and release (1) or cancel (3) shows editBitmap again; returning true keeps the rest of the press
 * coming here.
 */
package app.velnevia.mesh;

import android.view.MotionEvent;
import android.view.View;

public class PreviewTouchListener2 implements View.OnTouchListener {
    public final VelneViaEditor editor;

    public PreviewTouchListener2(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.editor.imageView.setImageBitmap(this.editor.sourceBitmap);
                break;
            case 1:
                this.editor.imageView.setImageBitmap(this.editor.editBitmap);
                break;
            case 3:
                this.editor.imageView.setImageBitmap(this.editor.editBitmap);
                break;
        }
        return true;
    }
}
