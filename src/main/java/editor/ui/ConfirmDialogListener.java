/*
 * Dialog click handler that removes the fragment tagged photoFragment from the hosting
 * EditActivity.
 */
package editor.ui;

import android.content.DialogInterface;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment;

import d.v.AppUtil;

public class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    public final AddPhotoDetailsFragment fragment;

    public ConfirmDialogListener(final AddPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // The cast to EditActivity happens only after AppUtil.isEditorHost accepts the activity;
        // otherwise the click does nothing. The button index n is not checked, so any button acts
        // the same.
        if (AppUtil.isEditorHost(this.fragment.getActivity())) {
            ((EditActivity)this.fragment.getActivity()).removeFragmentByTag("photoFragment");
        }
    }
}
