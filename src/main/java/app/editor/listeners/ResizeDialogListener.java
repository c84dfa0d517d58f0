/*
 * Applies the resize dialog. It parses the width and height fields, replaces the activity's
 * current bitmap with a scaled copy, adds that copy to the history and closes the dialog. Invalid
 * input shows a toast and leaves the dialog open, with the bitmap and history unchanged.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Toast;

import com.drarerix.candy.selfie.activity.EditActivity;

public class ResizeDialogListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final EditText widthField;
    public final EditText heightField;
    public final AlertDialog dialog;

    public ResizeDialogListener(EditActivity activity, EditText widthField, EditText heightField, AlertDialog dialog) {
        this.activity = activity;
        this.widthField = widthField;
        this.heightField = heightField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both fields must hold positive integers; for an empty or zero value the picture is
        // left as it is. The final false disables filtering during scaling.
        try {
            activity.currentBitmap = Bitmap.createScaledBitmap(
                    activity.currentBitmap,
                    Integer.parseInt(widthField.getText().toString()),
                    Integer.parseInt(heightField.getText().toString()),
                    false
            );
        } catch (IllegalArgumentException e) {
            Toast.makeText(activity, "Enter a width and height above 0", Toast.LENGTH_SHORT).show();
            return;
        }
        // This line is reached only after scaling succeeds, and the scaled bitmap becomes the
        // newest history entry.
        activity.pushBitmapToHistory(activity.currentBitmap);
        this.dialog.dismiss();
    }
}
