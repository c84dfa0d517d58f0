/*
 * Dialog click listener built from a BorderFragment; the constructor keeps no reference and
 * onClick changes no state.
 */
package editor.ui;

import android.content.DialogInterface;

import com.drarerix.candy.selfie.fragment.BorderFragment;

public class BorderDialogClickListener implements DialogInterface.OnClickListener {

    public BorderDialogClickListener(BorderFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }


}
