/*
 * Coordinates the pattern picker. It keeps the adapters that share one RecyclerView and swaps them
 * in selectTab, loads a photo from a path into the host fragment's view in loadPhoto, and turns a
 * style choice into a color in applyStyleItem. These paths cast host to
 * FitFragment.PickerCallback, so the host must be of that type. selectTab sets the view's
 * backgroundMode to 0, and loadPhoto sets it to 1 after drawing a photo.
 */
package app.photo.pattern;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.candy.selfie.fragment.FitFragment;

import d.v.AppUtil;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import app.adapter.ColorFitAdapter;
import app.ads.adapter.SimpleAdapter;
import app.util.helpers.LoadingDialog;
import app.overlay.model.NamedString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class PatternPickerController {

    public Activity activity;
    /**
     * Indexed by selectTab's argument: entry 0 is what -1 shows, and any positive argument must be
     * a valid index into this list.
     */
    public ArrayList<SimpleAdapter> adapters = new ArrayList<>();
    public LoadingDialog.Listener placeholderListener = new LoadingDialog.Listener() {
    };
    /**
     * The previous bitmap is recycled at the start of every loadPhoto call.
     */
    public Bitmap pickedBitmap;
    public LinearLayout contentLayout, placeholderLayout;
    public RecyclerView recyclerView;
    public PickerHost host;
    public LoadingDialog loadingDialog;

    public PatternAdapter patternAdapter;

    static {
        new ArrayList<>();
    }

    /**
     * The first LinearLayout becomes placeholderLayout and the second becomes contentLayout;
     * selectTab shows the content layout and hides the placeholder.
     */
    public PatternPickerController(androidx.fragment.app.FragmentActivity activity, PickerHost host, LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView) {
        this.host = host;
        this.contentLayout = linearLayout2;
        this.placeholderLayout = linearLayout;
        this.recyclerView = recyclerView;
        new ArrayList<>();
        this.activity = activity;
    }

    public void loadPhoto(String str) {
        Activity currentActivity = this.activity;
        Bitmap bitmapFrom = null;
        // size comes from AppUtil.screenWidthPart, or is 800 when there is no activity, and half
        // of it is the decode target, so 800 becomes 400.
        int size = currentActivity != null ? AppUtil.screenWidthPart(currentActivity, 1, 800.0f) : 800;
        Bitmap bitmap = this.pickedBitmap;
        if (bitmap != null) {
            // Recycled before decoding starts, even if the new decode later fails.
            bitmap.recycle();
        }
        int i2 = size / 2;
        // Stays -1 if reading the EXIF data throws, and that value later falls to the no-transform
        // branch.
        int attributeInt = -1;
        try {
            attributeInt = new ExifInterface(str).getAttributeInt("Orientation", 0);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        Bitmap photoBitmap = AppUtil.decodeSampled(str, i2);
        if (photoBitmap != null) {
            // Rotate or mirror the decoded bitmap to match its EXIF orientation
            Matrix matrix = new Matrix();
            boolean transform = true;
            // Orientation values 2 through 8 each get a matrix, and the mirrored ones add a
            // post-scale of -1 on x, while 0, 1, -1 or anything else keep the bitmap as decoded.
            // For example, 6 rotates by 90 degrees, which swaps width and height.
            if (attributeInt == 2) {
                matrix.setScale(-1.0f, 1.0f);
            } else if (attributeInt == 3) {
                matrix.setRotate(180.0f);
            } else if (attributeInt == 4) {
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
            } else if (attributeInt == 5) {
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
            } else if (attributeInt == 6) {
                matrix.setRotate(90.0f);
            } else if (attributeInt == 7) {
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
            } else if (attributeInt == 8) {
                matrix.setRotate(-90.0f);
            } else {
                transform = false;
            }
            if (transform) {
                Bitmap createBitmap = null;
                try {
                    // Filtering is on. The decoded bitmap is recycled only when createBitmap
                    // returned a new object, since createBitmap can return its source unchanged.
                    createBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                    if (createBitmap != photoBitmap) {
                        photoBitmap.recycle();
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                    // On OutOfMemoryError createBitmap stays null, so nothing reaches the view and
                    // pickedBitmap is not replaced.
                    outOfMemoryError.printStackTrace();
                }
                bitmapFrom = createBitmap;
            } else {
                bitmapFrom = photoBitmap;
            }
        }
        Bitmap copyBitmap = null;
        if (bitmapFrom != null) {
            copyBitmap = bitmapFrom;
            this.pickedBitmap = bitmapFrom;
        }
        if (copyBitmap != null) {
            // host is cast without a null test, so it must be set before a photo is loaded.
            FitFragment.PickerCallback callback = (FitFragment.PickerCallback) this.host;
            FitFragment fragmentReference = callback.fragment;
            if (fragmentReference.fitView == null) {
                fragmentReference.fitViewMissing = true;
            } else {
                fragmentReference.fitViewMissing = false;
            }
            FitFragment.FitView fitView = callback.fragment.fitView;
            if (fitView != null && fitView.backgroundBitmap != null) {
                // The view's old background bitmap is recycled before it is replaced, so nothing
                // else may keep drawing it.
                fitView.backgroundBitmap.recycle();
            }
            FitFragment.FitView fitView2 = callback.fragment.fitView;
            if (fitView2 != null) {
                // Draws the decoded photo and sets background mode 1.
                fitView2.setBitmap(copyBitmap, false);
                fitView2.backgroundMode = 1;
                fitView2.invalidate();
            }
        }
    }

    /**
     * Looks up the style value at i2: "pickColor" opens a color wheel dialog whose OK button goes
     * through ColorPickListener, "none" sends -1, and any other value is parsed as a color string
     * such as "#FF0000". The adapter row is marked selected in every case, even while the dialog
     * is still open.
     */
    public void applyStyleItem(List<NamedString> list, Activity activity, final ColorFitAdapter colorAdapter, final int i2) {
        String value = list.get(i2).value;
        if (value.equals("pickColor")) {
            ColorPickerDialogBuilder colorPickerDialog = ColorPickerDialogBuilder.with(activity);
            colorPickerDialog.setTitle("Color Picker");
            colorPickerDialog.initialColor(-1);
            colorPickerDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPickerDialog.density(12);
            colorPickerDialog.setPositiveButton("OK", new ColorPickListener(this));
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
            colorPickerDialog.setNegativeButton("Cancel", listener);

            colorPickerDialog.build().show();
        } else if (value.equals("none")) {
            PickerHost pickerHost = this.host;
            if (pickerHost != null) {
                ((FitFragment.PickerCallback) pickerHost).onColorSelected(-1);
            }
        } else {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // entries other than the two keywords must be valid color strings.
            PickerHost pickerHost2 = this.host;
            if (pickerHost2 != null) {
                ((FitFragment.PickerCallback) pickerHost2).onColorSelected(Color.parseColor(value));
            }
        }
        colorAdapter.setSelected(i2);
    }

    /**
     * Builds a cancelable dialog with a loading animation; the dialog from builder.create() is
     * discarded, so it is never shown.
     */
    public void showLoadingDialog() {
        Activity currentActivity = this.activity;
        if (currentActivity != null) {
            // Each call replaces loadingDialog with a new instance, and nothing happens when
            // activity is null.
            loadingDialog = new LoadingDialog(currentActivity);
            Activity dialogActivity = this.activity;
            @SuppressLint("InflateParams") View inflate = dialogActivity.getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(dialogActivity);

            builder.setView(inflate);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) inflate.findViewById(R.id.animation_view);
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.setAnimation("loading.json");
            builder.setCancelable(true);
            builder.create();
            new Handler(Looper.getMainLooper());

        }
    }

    /**
     * Every call with a host first sets the fragment view's backgroundMode to 0, whichever branch
     * follows, and with no host the call does nothing.
     */
    public void selectTab(int spos) {
        if (this.host != null) {
            ((FitFragment.PickerCallback) this.host).fragment.fitView.backgroundMode = 0;
            // -1 shows the first adapter again
            if (spos == -1) {
                // An empty or null list skips the adapter swap, but the layouts are still toggled
                // below.
                if (adapters != null && !adapters.isEmpty()) {
                    adapters.get(0).reset();

                    recyclerView.setAdapter(adapters.get(0));
                    adapters.get(0).notifyDataSetChanged();
                }

                if (contentLayout != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                if (placeholderLayout != null) {
                    placeholderLayout.setVisibility(View.GONE);
                }
                return;
            }

            // 0 clears the background bitmap
            if (spos == 0) {
                PickerHost pickerHost = this.host;
                ((FitFragment.PickerCallback) pickerHost).onBitmapSelected(-1, null);
                return;
            }

            // Other values index adapters directly, so spos must be less than adapters.size(). A
            // newly attached adapter is reset right after setAdapter, while one already attached
            // is reset and fully rebound with notifyDataSetChanged so its old highlight is
            // cleared.
            if (!(adapters == null || adapters.isEmpty())) {
                if (adapters.get(spos) != recyclerView.getAdapter()) {
                    recyclerView.setAdapter(adapters.get(spos));
                    adapters.get(spos).reset();
                } else {
                    adapters.get(spos).reset();
                    adapters.get(spos).notifyDataSetChanged();
                }
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                if (placeholderLayout != null) {
                    placeholderLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface PickerHost {
    }
}
