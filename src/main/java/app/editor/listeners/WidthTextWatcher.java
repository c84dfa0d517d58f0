/*
 * Keeps the resize dialog's height field in step as the user types a width. The width is capped at
 * the current bitmap width, and the height is found by dividing by imageAspectRatio. Before
 * writing the height field, this watcher sets the activity's scale flag, and the height watcher
 * clears that flag instead of writing back. When the height watcher has set flip, this watcher
 * clears it instead of recomputing.
 */
package app.editor.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.drarerix.candy.selfie.activity.EditActivity;

public class WidthTextWatcher implements TextWatcher {

    public final Activity context;
    public final EditText widthField;
    public final EditText heightField;
    public final EditActivity activity;

    public WidthTextWatcher(EditActivity activity, EditText widthField, Activity context, EditText heightField) {
        this.activity = activity;
        this.widthField = widthField;
        this.context = context;
        this.heightField = heightField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String widthValue = widthField.getText().toString();
        // An empty field is ignored, so clearing the width leaves the height as it was.
        if (!widthValue.equals("")) {
            // the flag skips the change made by the height watcher
            if (!activity.flip) {
                activity.scale = true;
                // Text that is not an int, for example a number too large for an int, is
                // treated as larger than the bitmap and clamped below.
                int width;
                try {
                    width = Integer.parseInt(widthValue);
                } catch (NumberFormatException e) {
                    width = Integer.MAX_VALUE;
                }
                // For example, take a bitmap 1200 wide with an aspect of 1.5. Typing 1500 is reset
                // to 1200, a toast is shown and the height becomes 800, while typing 1000 gives
                // 666.
                if (width > activity.currentBitmap.getWidth()) {
                    width = activity.currentBitmap.getWidth();
                    // Writing the capped value back runs this watcher again with a value inside
                    // the cap, so the height is derived once more from that value.
                    widthField.setText(width + "");
                    Toast.makeText(context, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // Division by the aspect ratio truncates, so 1000 / 1.5 = 666.67 becomes 666.
                int height = (int) (width / activity.imageAspectRatio);
                heightField.setText(height + "");
            } else {
                activity.flip = !activity.flip;
            }
        }
    }
}
