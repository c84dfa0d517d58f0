/*
 * Hosts an EraserView2 built from the mask and source bitmaps, destination path and matrix, which
 * a caller assigns to the public fields before the view is created. Either button hands the view's
 * current path and paint to doneListener, then hides this fragment through the host activity's
 * fragment manager, which leaves it in place rather than removing it. The host activity is
 * captured in onCreate, so the fragment must be attached before onCreateView builds the eraser
 * view.
 */
package editor.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.eraser.EraserView2;

public class EraserFragment extends Fragment {
    public FragmentActivity hostActivity;
    public RelativeLayout rootLayout;
    public View contentView;
    public ImageButton cancelButton;
    public ImageButton doneButton;
    public OnEraseDoneListener doneListener;
    public Bitmap sourceBitmap;
    public Path destPath;
    public EraserView2 eraserView;
    public Bitmap maskBitmap;
    public Matrix matrix;

    public interface OnEraseDoneListener {
        void onEraseDone(Path destPath, Paint destPaint);
    }

    @Override
    public void onDestroyView() {
        // Drops the view references when the view hierarchy goes away. If the view is created
        // again, onCreateView builds a new eraser view from the fields.
        this.eraserView = null;
        this.contentView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(sweet.candy.emoji.background.photo.editor.R.layout.fragment_eraser_image, container, false);
        this.rootLayout = (RelativeLayout) this.contentView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.rootImage);
        this.doneButton = (ImageButton) this.contentView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.buttonDone);
        this.cancelButton = (ImageButton) this.contentView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.buttonCancel);
        // The eraser view is created in code and added to the root layout rather than inflated,
        // and it takes the destination path and matrix right after construction.
        this.eraserView = new EraserView2(hostActivity, this.maskBitmap, this.sourceBitmap);
        this.eraserView.setDestPath(this.destPath);
        this.eraserView.setupMatrix(matrix);
        this.rootLayout.addView(this.eraserView);
        this.cancelButton.setOnClickListener((v) -> {
            // Without a listener the click does nothing and the fragment stays visible.
            if (this.doneListener != null) {
                Path mask = this.eraserView.getDestPath();
                Paint paint = this.eraserView.getDestPaint();
                this.doneListener.onEraseDone(mask, paint);
                hostActivity.getSupportFragmentManager().beginTransaction().hide(this).commit();
            }
        });
        this.doneButton.setOnClickListener((v) -> {
            if (this.doneListener != null) {
                Path mask = this.eraserView.getDestPath();
                Paint paint = this.eraserView.getDestPaint();
                this.doneListener.onEraseDone(mask, paint);
                hostActivity.getSupportFragmentManager().beginTransaction().hide(this).commit();
            }
        });
        return this.contentView;
    }
}
