/*
 * Click listener that does nothing and ignores the editor passed to its constructor.
 */
package app.eraser;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener{
    public NoOpClickListener(BlurEditorFragment editor) {
    }

    @Override
    public void onClick(View v) {
        // No operation
    }
}
