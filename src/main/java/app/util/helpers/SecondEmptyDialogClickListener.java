/*
 * Dialog click listener whose onClick ignores both arguments and does nothing.
 */
package app.util.helpers;

import android.content.DialogInterface;

public final class SecondEmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // empty
    }
}
