/*
 * A shared do-nothing dialog click handler, used as the color picker's Cancel action so pressing
 * Cancel runs no extra code.
 */
package app.editor.slim;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    private EmptyDialogClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
