/*
 * Dialog click handler that ignores its fragment argument and every click, so it has no effect.
 */
package editor.ui;

import android.content.DialogInterface;

import com.drarerix.candy.selfie.fragment.BorderFragment;

public class BorderDialogListener implements DialogInterface.OnClickListener {

    public BorderDialogListener(BorderFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
