/*
 * Keeps the resize dialog's width field in step as the user types a height. The height is capped
 * at the current bitmap height, and the width is derived from the activity's imageAspectRatio. It
 * pairs with the width watcher through two activity booleans. This watcher sets flip before
 * writing the width field, and the width watcher clears flip instead of writing back. In the same
 * way, this watcher clears scale when the width watcher has set it. This keeps the two fields from
 * rewriting each other without end.
 */
package app.editor.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.drarerix.candy.selfie.activity.EditActivity;

public class HeightTextWatcher implements TextWatcher {

    public final Activity context;
    public final EditText heightField;
    public final EditText widthField;
    public final EditActivity activity;

    public HeightTextWatcher(EditActivity activity, EditText heightField, Activity context, EditText widthField) {
        this.activity = activity;
        this.heightField = heightField;
        this.context = context;
        this.widthField = widthField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String heightValue = heightField.getText().toString();
        // An empty field is ignored, so clearing the height leaves the width as it was.
        if (!heightValue.equals("")) {
            // the flag skips the change made by the width watcher
            if (!activity.scale) {
                activity.flip = true;
                // Text that is not an int, for example a number too large for an int, is
                // treated as larger than the bitmap and clamped below.
                int height;
                try {
                    height = Integer.parseInt(heightValue);
                } catch (NumberFormatException e) {
                    height = Integer.MAX_VALUE;
                }
                // For example, take a bitmap 800 high with an aspect of 1.5. Typing 1000 is reset
                // to 800, a toast is shown and the width becomes 1200, while typing 600 gives a
                // width of 900.
                if (height > activity.currentBitmap.getHeight()) {
                    height = activity.currentBitmap.getHeight();
                    heightField.setText(height + "");
                    Toast.makeText(context, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // The cast truncates, so 333 * 1.5 = 499.5 becomes 499.
                int width = (int) (height * activity.imageAspectRatio);
                widthField.setText(width + "");
            } else {
                activity.scale = !activity.scale;
            }
        }
    }
}
