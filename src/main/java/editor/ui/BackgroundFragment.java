/*
 * Hosts a background picker. Asset folders under "bg" are listed in a horizontal RecyclerView, and
 * the chosen image is drawn in a TransformImageView inside stickerLayout, with StickerEditor views
 * layered on top. onCreateView builds the views, opens folder 0 and decodes its first file on a
 * worker thread. loadBackground posts the result back to the UI thread; on the first load it also
 * adds a sticker made from defaultBitmap. BackgroundTabListener drives folder and file picks
 * through galleryMode, assetPaths and adapter. Saving draws the background and each StickerEditor
 * child into a new bitmap, which is pushed to EditActivity's history.
 */
package editor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackgroundAdapter;
import app.eraser.TransformImageView;
import app.sticker.picker.StickerEditor;
import app.sticker.picker.StickerLayerListener;
import app.util.helpers.UriPathResolver;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class BackgroundFragment extends Fragment {
    public FrameLayout sponsoredLayout;
    public ImageButton cancelButton;
    public ImageButton saveButton;
    public ImageView imageView;
    public RecyclerView recyclerView;
    public ImageButton galleryButton;
    public Bitmap sourceBitmap;
    public Bitmap defaultBitmap;
    /**
     * True while the list shows one cover image per folder, false while it shows the files of one
     * folder. In folder mode the gallery button opens the system image chooser; in file mode it
     * returns to the covers.
     */
    public boolean galleryMode = true;
    /**
     * Holds "bg/<name>" for each subfolder of assets/bg, in the order AssetManager.list returns
     * them. Positions in the cover list index this list.
     */
    public List<String> folderNames;
    /**
     * This same list instance is handed to the adapter and later assigned to adapter.paths, so it
     * is only cleared and refilled in place. It holds either folder covers or one folder's files,
     * depending on galleryMode.
     */
    public List<String> assetPaths;
    public FrameLayout stickerLayout;
    public BackgroundAdapter adapter;
    public TransformImageView canvasView;

    /**
     * deleteIcon and scaleIcon are decoded lazily once in addStickerView and then shared by every
     * sticker.
     */
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    /**
     * Ensures the defaultBitmap sticker is added only after the first background decode finishes,
     * not on every later pick.
     */
    public boolean firstLoad = true;
    public androidx.fragment.app.FragmentActivity hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewGroup,
                             Bundle bundle) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View fragmentView = inflater.inflate(R.layout.background_fragment, viewGroup, false);
        sponsoredLayout = (FrameLayout) fragmentView.findViewById(R.id.fml_edit_sponsored);
        stickerLayout = (FrameLayout) fragmentView.findViewById(R.id.layout);
        recyclerView = (RecyclerView)fragmentView.findViewById(R.id.reBg);
        galleryButton = (ImageButton)fragmentView.findViewById(R.id.btnGallery);
        imageView = (ImageView)fragmentView.findViewById(R.id.imvBitmap);
        // sourceBitmap is read here, before any asset is decoded, so it holds whatever the host
        // assigned.
        imageView.setImageBitmap(sourceBitmap);
        cancelButton = (ImageButton)fragmentView.findViewById(R.id.buttonCancel);
        saveButton = (ImageButton)fragmentView.findViewById(R.id.buttonSave);
        cancelButton.setOnClickListener(view -> closeEditor());
        saveButton.setOnClickListener(this::onSaveClicked);
        folderNames = new ArrayList<>();
        assetPaths = new ArrayList<>();
        try {
            // Each subfolder becomes "bg/<name>". If listing throws, the catch leaves folderNames
            // and assetPaths partly filled.
            String[] assetFolders = getContext().getAssets().list("bg");
            for (int i = 0; i < assetFolders.length; i++) {
                folderNames.add("bg/"+assetFolders[i]);
            }
            // Builds the cover list from the first entry of each folder; for example, bg/a holding
            // x.jpg and y.jpg gives "bg/a/x.jpg". Each folder must hold at least one file, since
            // index 0 is read.
            for(int i =0;i<folderNames.size();i++) {
                String[] assetPaths = getContext().getAssets().list(folderNames.get(i));
                this.assetPaths.add(folderNames.get(i)+"/"+assetPaths[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter = new BackgroundAdapter(assetPaths);
        adapter.listener = new BackgroundTabListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        galleryButton.setOnClickListener(view -> onGalleryClicked(view));

        TransformImageView canvas = new TransformImageView(getContext(), sourceBitmap);
        canvas.setCanableTouch(false);
        // The image is fitted into the screen width by the screen height minus 96dp. On a
        // 1080x2340 px screen at density 3, 96dp is 288 px, so the box passed to fitCenterMatrix
        // is 1080x2052.
        canvas.setMatrixRoot(AppUtil.fitCenterMatrix(sourceBitmap, getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics()))));

        stickerLayout.addView(canvas);
        canvasView = canvas;
        // The list is about to show folder 0's files, so the button becomes a back button and
        // galleryMode is cleared.
        galleryButton.setImageResource(R.drawable.ic_back);
        galleryMode = false;

        // loadFolder(0) refills assetPaths with folder 0's files, so get(0) below is that folder's
        // first file.
        loadFolder(0);
        adapter.setSelected(0);
        String path = assetPaths.get(0);
        // Decoding runs off the UI thread; loadBackground posts the view updates back.
        Runnable run = () -> loadBackground(path);
        new Thread(run).start();
        // With a single folder there is no cover list to return to, so the button is hidden.
        if(folderNames.size()==1) {
            galleryButton.setVisibility(View.GONE);
        }
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    /**
     * The host must be an EditActivity; otherwise the casts throw ClassCastException.
     */
    public void closeEditor() {
        ((EditActivity) getActivity()).removeFragment(this);
        ((EditActivity) getActivity()).finishIfNeeded();
    }

    public void onSaveClicked(View v) {
        // When isEditorHost returns false, nothing is composed and only a short toast is shown.
        boolean hasPermission = AppUtil.isEditorHost(getActivity());
        if (hasPermission) {
            // The output has the pixel size of the TransformImageView's source bitmap and the
            // config of sourceBitmap.
            Bitmap bit = Bitmap.createBitmap(canvasView.getSrcBitmap().getWidth(), canvasView.getSrcBitmap().getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(bit);
            canvas.drawBitmap(canvasView.getSrcBitmap(), 0, 0, null);
            // Only the translation and scale of the on-screen matrix are read, so rotation or skew
            // in it is not undone.
            Matrix root = canvasView.getCanvasMatrix();
            float[] values = new float[9];
            root.getValues(values);
            float transX = values[Matrix.MTRANS_X];
            float transY = values[Matrix.MTRANS_Y];
            float scaleX = values[Matrix.MSCALE_X];
            float scaleY = values[Matrix.MSCALE_Y];
            for(int i = 0; i< stickerLayout.getChildCount(); i++) {
                View c = stickerLayout.getChildAt(i);
                if(c instanceof StickerEditor) {
                    StickerEditor v1 = (StickerEditor)c;
                    // A copy, so the sticker on screen keeps its own matrix.
                    Matrix mat = v1.getStickerMatrix();
                    // Sticker matrices are in view coordinates. Subtracting the background's
                    // offset and dividing by its scale maps them into bitmap pixels. With offset
                    // (0,150) and scale 0.5, screen point (200,250) becomes (200,100) and then
                    // (400,200).
                    mat.postTranslate(-transX, -transY);
                    mat.postScale(1/scaleX, 1/scaleY);
                    // setMatrix replaces the canvas matrix for each sticker, so transforms from
                    // earlier stickers do not accumulate.
                    canvas.setMatrix(mat);
                    canvas.drawBitmap(v1.getSavedStickerBitmap(), 0, 0, null);
                }
            }
            ((EditActivity) getActivity()).pushBitmapToHistory(bit);
            closeEditor();
        } else {
            Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callers run this on a worker thread. Failing to open the asset only prints the stack trace
     * and changes nothing.
     */
    public void loadBackground(String path) {
        try {
            sourceBitmap = BitmapFactory.decodeStream(getContext().getAssets().open(path));
            // View changes must happen on the UI thread, so they are queued through
            // imageView.post.
            imageView.post(() -> {
                setBackgroundBitmap(sourceBitmap);
                if(firstLoad) {
                    addStickerView(defaultBitmap, null);
                    firstLoad = false;
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * AssetManager.list runs before clear, so an IOException leaves the current list unchanged.
     * Index 1 of ["bg/a","bg/b"], holding p.png and q.png, yields ["bg/b/p.png","bg/b/q.png"].
     */
    public final void loadFolder(int index) {
        try {
            String[] assetPaths = getContext().getAssets().list(folderNames.get(index));
            this.assetPaths.clear();
            for(int i=0;i<assetPaths.length;i++) {
                this.assetPaths.add(folderNames.get(index)+"/"+assetPaths[i]);
            }
            this.adapter.paths = this.assetPaths;
            this.adapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onGalleryClicked(View v) {
        // Clears the highlight in either mode, since the list contents or the source are about to
        // change.
        adapter.setSelected(-1);
        if(galleryMode) {
            // Asks any app that can return an image; the activity, not this fragment, starts it
            // and receives the result.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            getActivity().startActivityForResult(intent, 835);
        } else {
            galleryMode = true;
            galleryButton.setImageResource(R.drawable.ic_gallery);
            assetPaths.clear();
            for(int i =0;i<folderNames.size();i++) {
                // Starts empty so the variable is assigned even when listing throws.
                String[] assetPaths = new String[0];

                try {
                    assetPaths = getContext().getAssets().list(folderNames.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.assetPaths.add(folderNames.get(i)+"/"+assetPaths[0]);
            }
            adapter.paths = this.assetPaths;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The picked Uri is resolved to a file path and decoded. The
        // result is shown in imageView, not in the TransformImageView.
        if(requestCode == 999 && resultCode == -1) {
            sourceBitmap = BitmapFactory.decodeFile(UriPathResolver.getPathFromUri(getContext(), data.getData()));
            imageView.post(() -> imageView.setImageBitmap(sourceBitmap));
        }
    }

    /**
     * Swaps the drawn bitmap and refits it into the same screen box used in onCreateView. It must
     * run on the UI thread.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        canvasView.setBitmapOrigin(bitmap);
        canvasView.setMatrixRoot(AppUtil.fitCenterMatrix(bitmap, getResources().getDisplayMetrics().widthPixels,(int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics()))));
    }

    public final void addStickerView(Bitmap bitmap, Matrix matrix) {
        if(deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_callout);
        }
        if(scaleIcon == null) {
            scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_callout);
        }

        // The edit-mode listener re-enters addStickerView when a sticker reports a newly created
        // bitmap and matrix.
        StickerEditor v = new StickerEditor(getContext(), Bitmap.createBitmap(bitmap), null, deleteIcon, scaleIcon, "", null);
        v.setTextAndStickerSelectedListner(new StickerLayerListener(stickerLayout));
        v.setStickerViewEditModeListener(new StickerEditor.EditModeListener() {
            @Override
            public void onStickerCreated(Bitmap bitmap, Matrix matrix) {
                BackgroundFragment.this.addStickerView(bitmap, matrix);
            }

            @Override
            public void onStickerSelected(StickerEditor sticker) {}

            @Override
            public void onStickerDeselected(StickerEditor sticker) {}
        });
        // A supplied matrix is shifted 100 px to the right in place before it is applied.
        if(matrix != null) {
            matrix.postTranslate(100, 0);
            v.setMatix(matrix);
        }
        stickerLayout.addView(v);
        // Fits the sticker into the same box as the background, then shrinks it to 60% around its
        // fitted centre. If the fit maps the centre to (540,1026), postScale(0.6, 0.6, 540, 1026)
        // keeps that point fixed and shrinks the sticker's size to 0.6 times.
        Matrix matFit = AppUtil.fitCenterMatrix(v.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics())));
        float pts[] = new float[2];
        pts[0] = v.getSavedStickerBitmap().getWidth()/2.0f;
        pts[1] = v.getSavedStickerBitmap().getHeight()/2.0f;
        matFit.mapPoints(pts);
        float s = 0.6f;
        matFit.postScale(s, s, pts[0], pts[1]);
        v.setMatix(matFit);
        v.editable = false;
        v.invalidate();
    }
}
