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
    public void onDragEnd(StartPointSeekBar seekBar) {
        // Drawing the snapshot erases the radius-preview circle. snapshot has to be non-recycled
        // here: onDragStart took a fresh copy. It is recycled unless a touch drag is in progress.
        this.editor.canvas.drawBitmap(this.editor.snapshot, 0.0f, 0.0f, null);
        if (!this.editor.dragging) {
            this.editor.snapshot.recycle();
            this.editor.bottomBar.setVisibility(View.VISIBLE);
        }
        this.editor.imageView.invalidate();
        // Image touches are off while the slider is dragged (onDragStart clears the touch
        // interface) and come back to the editor here.
        this.editor.imageView.setOnTouchInterface(this.editor);
    }

    @Override
    public void onProgressChanged(StartPointSeekBar seekBar, long position) {
        this.editor.canvas.drawBitmap(this.editor.snapshot, 0.0f, 0.0f, null);
        // Position 0..100 maps the radius linearly from 3 to 9 cell widths, with 50 giving the
        // starting 6 cell widths.
        this.editor.radius = (int) ((position / 50.0f + 1.0f) * (this.editor.cellWidth * 3.0f));
        this.editor.canvas.drawCircle((float) (this.editor.sourceBitmap.getWidth() / 2), (float) (this.editor.sourceBitmap.getHeight() / 2), (float) this.editor.radius, this.editor.circlePaint);
    }

    @Override
    public void onDragStart(StartPointSeekBar seekBar) {
        // Takes a fresh copy so this slider preview has a clean image to restore from.
        if (this.editor.snapshot.isRecycled()) {
            this.editor.snapshot = this.editor.editBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        this.editor.imageView.setOnTouchInterface(null);
    }
}
