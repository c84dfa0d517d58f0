package app.velnevia.mesh;

import android.graphics.Bitmap;
import android.view.View;

import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

public class SeekBarListener implements StartPointSeekBar.OnSeekBarDragListener {
    public final VelneViaEditor editor;

    public SeekBarListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDragStart(StartPointSeekBar seekBar) {
        // Drawing the snapshot erases the radius-preview circle. snapshot has to be non-recycled
        // here. It is recycled unless a touch drag is in progress.
        this.editor.canvas.drawBitmap(this.editor.snapshot, 0.0f, 0.0f, null);
        if (!this.editor.dragging) {
            this.editor.snapshot.recycle();
            this.editor.bottomBar.setVisibility(View.VISIBLE);
        }
        this.editor.imageView.invalidate();
        // The editor is set as the image touch interface while the slider is dragged and cleared
        // again on drag end.
        this.editor.imageView.setOnTouchInterface(this.editor);
    }

    @Override
    public void onDragProgress(StartPointSeekBar seekBar, long position) {
        this.editor.canvas.drawBitmap(this.editor.snapshot, 0.0f, 0.0f, null);
        // Position 0..100 maps the radius linearly from 0 to 6 cell widths, with 50 giving 3 cell
        // widths.
        this.editor.radius = (int) ((position / 50.0f + 1.0f) * (this.editor.cellWidth * 3.0f));
        this.editor.canvas.drawCircle((float) (this.editor.sourceBitmap.getWidth() / 2), (float) (this.editor.sourceBitmap.getHeight() / 2), (float) this.editor.radius, this.editor.circlePaint);
    }

    @Override
    public void onDragEnd(StartPointSeekBar seekBar) {
        // Takes a fresh copy so the next slider preview has a clean image to restore from.
        if (this.editor.snapshot.isRecycled()) {
            this.editor.snapshot = this.editor.editBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        this.editor.imageView.setOnTouchInterface(null);
    }
}
