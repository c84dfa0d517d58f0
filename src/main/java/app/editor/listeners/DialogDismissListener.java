/*
 * Closes the dialog it was built with when a dialog button is pressed. It dismisses the stored
 * dialog rather than the one passed to onClick, and changes nothing else.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarerix.candy.selfie.activity.EditActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final AlertDialog dialog;

    public DialogDismissListener(EditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
