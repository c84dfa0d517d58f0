/*
 * Lets the user trace an outline over the bitmap in image on a CropView, then either cut it out
 * through CutActivity or render the result at source size. onCreateView builds the CropView from
 * image and a fit-center matrix, so image and offset must be set before the view is created. The
 * eraser button writes the cropped bitmap to the internal file "temp" and starts CutActivity with
 * request code 2312; onActivityResult reads "temp" back into the same CropView. Apply and cancel
 * report through ResultCallback, and onDetach drops callback, drawView and rootView.
 */
package editor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import app.eraser.CropView;

import com.drarerix.candy.selfie.activity.CutActivity;

import d.v.AppUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class MotionEraserFragment extends Fragment implements View.OnClickListener, CropView.CropListener {
    /**
     * Match-parent parameters used when the CropView is added to drawContainer.
     */
    public LinearLayout.LayoutParams layoutParams;
    /**
     * Extra pixels taken from the screen height when the image is fitted; it only counts if set
     * before onCreateView.
     */
    public int offset = 0;

    /**
     * Receives the rendered bitmap or a done signal; it may be null and is cleared in onDetach.
     */
    public ResultCallback callback;
    public View rootView;
    /**
     * Source bitmap; it must be assigned before onCreateView, where both the CropView and the fit
     * matrix read it.
     */
    public Bitmap image;
    public CropView drawView;
    public LinearLayout drawContainer;
    public LinearLayout footerLayout;
    public androidx.fragment.app.FragmentActivity activity;
    public LinearLayout supportFooter;
    public AppCompatSeekBar sizeSeekBar;
    public TextView countText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2312, the code used by the eraser button, with RESULT_OK and non-null
        // data is handled; every other result is ignored.
        if (requestCode == 2312 && resultCode == Activity.RESULT_OK && data != null) {
            if (drawView != null) {
                try {
                    // Reads the internal file "temp" as it stands when the result arrives; if the
                    // file is missing, the stack trace is printed and the CropView keeps its
                    // current bitmap.
                    FileInputStream fis = getActivity().openFileInput("temp");
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    drawView.setCroppedBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_motion, viewGroup, false);
        rootView.findViewById(R.id.button_apply_action).setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        rootView.findViewById(R.id.btnReset).setOnClickListener(this);
        rootView.findViewById(R.id.btnEraser).setOnClickListener(this);
        // The demo button gets a touch listener rather than a click listener, so the outline can
        // be hidden for as long as it is held.
        rootView.findViewById(R.id.btnDemo).setOnTouchListener(touchListener);
        drawContainer = (LinearLayout) rootView.findViewById(R.id.linear);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.apply_header);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.footer);
        supportFooter = (LinearLayout) rootView.findViewById(R.id.supportFooter);
        sizeSeekBar = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar);
        countText = (TextView) rootView.findViewById(R.id.tvCount);

        // The listener is attached before setProgress(5) below, which triggers it, so drawView
        // must exist before that call.
        sizeSeekBar.setOnSeekBarChangeListener(progressListener);

        AppUtil.tintSeekBarAccent(getActivity(), sizeSeekBar);
        Toast.makeText(getActivity(), getResources().getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();

        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;
        getResources().getDimension(R.dimen.height_toolbar);
        getResources().getDimension(R.dimen.dp100);

        drawView = new CropView(getContext(), image, this);
        // 146 dp is converted to pixels for the footer area; e.g. at density 3 this gives 438 px.
        int footerHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146, getResources().getDisplayMetrics());

        // The image is fitted into the screen width and the height left over; e.g. 1080 x 2220 px
        // at density 2.75 with offset 0 leaves 2220 - 401 = 1819 px of height.
        Matrix ma = AppUtil.fitCenterMatrix(image, deviceWidth, deviceHeight - footerHeightPx - offset);
        drawView.setupMatrix(ma);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        drawContainer.addView(drawView, layoutParams);
        // The header was added to the layout before the CropView, so it is raised to stay drawn
        // over it.
        layout.bringToFront();
        // The footer starts hidden, and reset hides it again.
        footerLayout.setVisibility(View.INVISIBLE);
        // setProgress fires progressListener, whose fromUser is ignored, so the CropView's image
        // count is set to 5 here too.
        sizeSeekBar.setProgress(5);
        countText.setText("5");
        return rootView;
    }

    /**
     * Matches the DialogInterface.OnClickListener signature; both arguments are ignored and only
     * callback.onDone runs, when a callback is set.
     */
    public void onDialogClick(DialogInterface i, int j) {
        if (callback != null)
            callback.onDone();
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap;
        ArrayList<Point> cropPoints;
        switch (v.getId()) {
            case R.id.btnEraser:
                // Cutting needs a finished outline (cropReady); otherwise the user gets the draw
                // prompt again.
                if (drawView == null || !drawView.cropReady) {
                    Toast.makeText(getActivity(), getText(R.string.toast_draw), Toast.LENGTH_SHORT).show();
                } else {
                    bitmap = drawView.getCroppedBitmap();
                    cropPoints = (ArrayList<Point>) drawView.getPointsList();

                    try {
                        // The crop is stored as PNG at quality 100, replacing any earlier "temp";
                        // any exception is caught and ignored, and CutActivity is started either
                        // way.
                        FileOutputStream out = getActivity().openFileOutput("temp", Context.MODE_PRIVATE);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                    }

                    // The outline points, the drawn points and the crop bounds go as extras, and
                    // the request code 2312 is the one onActivityResult checks.
                    Intent i = new Intent(getActivity(), CutActivity.class);
                    i.putParcelableArrayListExtra("crop_path", cropPoints);
                    i.putExtra("from", 999);
                    i.putParcelableArrayListExtra("points", drawView.getListPoint());
                    i.putExtra("boundLeft", drawView.getBoundLeft());
                    i.putExtra("boundTop", drawView.getBoundTop());
                    startActivityForResult(i, 2312);
                }
                break;
            case R.id.btnReset:
                if (drawView != null) {
                    // Reset puts the CropView back into its start state: a fresh dashed stroke
                    // paint with its width and colour, an empty point list, collecting on and
                    // every crop flag and the anchor cleared.
                    drawView.points.clear();
                    drawView.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    drawView.linePaint.setStyle(Paint.Style.STROKE);
                    drawView.linePaint.setPathEffect(drawView.dashEffect);
                    drawView.linePaint.setStrokeWidth(drawView.strokeWidth);
                    drawView.linePaint.setColor(drawView.strokeColor);
                    drawView.points = new ArrayList<>();
                    drawView.collecting = true;
                    drawView.cropReady = false;
                    drawView.cropClosed = false;
                    drawView.readyToDraw = false;
                    drawView.anchorPoint = null;
                    drawView.hasAnchor = false;
                    // invalidate makes the cleared outline disappear at once, and the footer is
                    // hidden again as on first display.
                    drawView.invalidate();
                    rootView.findViewById(R.id.footer).setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.button_apply_action:
                if (drawView == null) {
                    return;
                }
                // Resetting the matrix makes the draw map one to one onto an output the size of
                // the source bitmap. cropClosed is set before drawing, so the outline is left out. callback must be
                // non-null on this path.
                if (drawView.readyToDraw) {
                    drawView.cropClosed = true;
                    drawView.invalidate();
                    drawView.drawMatrix.reset();
                    Bitmap output = Bitmap.createBitmap(drawView.sourceBitmap.getWidth(), drawView.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    drawView.draw(canvas);
                    this.callback.onResult(output);
                } else {
                    if (callback != null) {
                        callback.onDone();
                    }
                }
                break;
            case R.id.button_cancel_action:
                if (callback != null) {
                    callback.onDone();
                }
                break;
        }
    }

    /**
     * Hides the CropView's overlay while the demo button is pressed and shows it again on release.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN && drawView != null) {
                drawView.hidden = true;
                drawView.invalidate();
            }
            if (event.getAction() == MotionEvent.ACTION_UP && drawView != null) {
                drawView.hidden = false;
                drawView.invalidate();
            }
            // Returning false leaves the gesture to the button's own touch handling; ACTION_UP
            // only reaches this listener if that handling takes the gesture on DOWN.
            return false;
        }
    };

    /**
     * Shows the seek bar value and passes it to the CropView as its image count, never going below
     * 1.
     */
    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Progress 0 and 1 both become 1; e.g. 0 shows "1" and sets count 1, while 7 shows "7"
            // and sets 7.
            if (progress <= 1) {
                countText.setText(String.valueOf(1));
                // Runs for changes from code as well, and uses drawView without a null check, so
                // it relies on drawView being set.
                drawView.setImageCount(1);
            } else {
                countText.setText(String.valueOf(progress));
                drawView.setImageCount(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        drawView = null;
        rootView = null;
    }

    /**
     * onResult carries the source-size render produced by apply; onDone signals closing without a
     * result.
     */
    public interface ResultCallback {
        void onResult(Bitmap result);

        void onDone();
    }
}
