/*
 * Lets the user pick photos from the device's MediaStore image collection and hands them to an
 * AddPhotoDetailsFragment as stickers. onResume queries every image newest first and groups the
 * rows into Album entries by bucket id. It then appends a trailing Album whose items are one cover
 * per bucket and shows those covers first; onItemClick opens an album on a cover tap, and later
 * taps append picks to a footer strip and to the parallel lists selectedIds, selectedPaths and
 * selectedOrientations. The strip's child order and those three lists share indexes, and
 * ClickHandler keeps them and each item's selectionCount in step on delete or remove-all.
 * submitSelection either swaps the first pick into the selected sticker or builds one Matrix per
 * pick from a fixed layout for that count and adds a StickerEditor for each, then removes the
 * gallery fragment.
 */
package editor.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment;
import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment.AddPhotoDetailsCallback;

import app.photo.gallery.FolderAdapter;
import app.photo.gallery.GalleryItem;
import app.photo.gallery.GalleryRecyclerAdapter;
import app.photo.gallery.GridImageAdapter;
import app.sticker.picker.StickerEditor;
import app.sticker.picker.StickerLayerListener;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import d.v.AppUtil;

import sweet.candy.emoji.background.photo.editor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The grid is the only item-click target, and it shows either bucket covers or one album's images;
 * showingAlbums decides how a click position is read.
 */
public class GalleryChooserFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Images of one MediaStore bucket; the last entry of the album list holds the bucket overview items.
     */
    public class Album {
        /**
         * Taken from the first row seen for the bucket; it stays null for the trailing overview
         * entry, which onResume creates with only items set.
         */
        public String bucketName;
        public int bucketId;
        /**
         * Media id of the first row seen for the bucket, which is the newest image of that bucket
         * because the query sorts by date_modified descending.
         */
        public long coverId;
        public String coverPath;
        /**
         * Built by buildAlbumItems in onResume after all cursor rows are read; for the trailing
         * entry it holds one cover GalleryItem per bucket instead.
         */
        public List<GalleryItem> items;
        /**
         * imageIds, orientations and paths are parallel lists filled row by row, so index i in
         * each describes the same image and also matches index i in items.
         */
        public List<Long> imageIds = new ArrayList<>();
        public List<Integer> orientations = new ArrayList<>();
        public List<String> paths = new ArrayList<>();
    }

    /**
     * Set in onAttach from getActivity(); passed to every GalleryItem built here, including the
     * ones handed on in submitSelection.
     */
    public Activity activity;

    public RecyclerView albumRecycler;

    /**
     * Rebuilt from scratch on each onResume; the last element is the cover list, so real buckets
     * occupy indexes 0 to size - 2.
     */
    public List<Album> albums;

    /**
     * When true, the next accepted pick in onItemClick calls submitSelection straight away, after
     * which the flag is reset to false.
     */
    public boolean pendingSubmit = false;
    /**
     * True while the grid shows bucket covers; onItemClick sets it false when a cover is tapped,
     * and onResume reads it to decide whether to reopen selectedAlbumIndex.
     */
    public boolean showingAlbums = true;
    /**
     * When true, onItemClick refuses any pick once one image is selected, capping the selection at
     * one; handleBack resets it.
     */
    public boolean addingFromEdit = false;

    public Context context;

    /**
     * maxSelection caps the number of footer children checked in onItemClick and is shown through
     * gallery_lib_max. minSelection is exclusive, so submitSelection needs at least minSelection +
     * 1 picks, which is one with the default of 0.
     */
    public int maxSelection = 10;
    public int minSelection = 0;
    /**
     * Index into albums of the bucket opened from the cover grid; onItemClick reads imageIds,
     * paths and orientations at this index, and onResume reopens it when showingAlbums is false.
     */
    public int selectedAlbumIndex;

    public GridView gridView;

    /**
     * Its items list is swapped between the cover list and an album's items; the delete handlers
     * compare it by reference with an album's items to learn whether that album is on screen.
     */
    public GridImageAdapter gridAdapter;
    public FolderAdapter spinnerAdapter;
    public GalleryRecyclerAdapter albumAdapter;

    /**
     * Footer strip with one child per pick, in pick order; a child's index matches its index in
     * the three selected lists, and its child count is the number shown on the footer controls.
     */
    public LinearLayout selectedImagesLayout;

    /**
     * Every path that adds to or removes from the strip rewrites this text and the two count
     * labels from the strip's child count.
     */
    public Button footerCountButton;

    public TextView deleteAllText, removeAllText, maxText;

    public ImageButton nextButton;

    public TextView countText;

    /**
     * Spinner and collapsible album selector; onResume wires the selector click to
     * ExpandToggleListener and the spinner selection to GridItemSelectedListener.
     */
    public Spinner            albumSpinner;
    public LinearLayout       albumSelectorLayout;
    public TextView           albumNameText;
    public ImageView          albumArrowImage;

    /**
     * Parallel lists of picked images in pick order. The same media id may appear more than once
     * when one image is picked repeatedly, and selectionCount on its grid item counts those picks.
     */
    public List<Long> selectedIds = new ArrayList<>();
    public List<String> selectedPaths = new ArrayList<>();
    public List<Integer> selectedOrientations = new ArrayList<>();

    public View backButton;

    /**
     * Grid scroll state captured at the start of onResume from the grid built by the previous
     * resume, and reapplied after layout when an album was open.
     */
    public Parcelable gridState;

    /**
     * One listener for the header back button, the footer buttons and every footer item's delete
     * icon; it dispatches on the clicked view's id, so each branch is independent.
     */
    public class ClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.gallery_header_back_button){
                handleBack();
            }
            // The delete icon's parent is its footer item, and that item's position in the strip
            // is the index to remove from selectedIds, selectedOrientations and selectedPaths.
            if (id == R.id.imageView_delete) {
                View footerItem = (View) v.getParent();
                if (footerItem != null && footerItem.getParent() != null) {
                    // The index is read before removeView because after removal the child has no
                    // position. E.g. deleting the third thumbnail gives footerIndex 2, and entry 2
                    // is then removed from each selected list.
                    int footerIndex = ((ViewGroup) footerItem.getParent()).indexOfChild(footerItem);
                    selectedImagesLayout.removeView(footerItem);
                    // Counts are read from the strip after the removal, so they already show the
                    // new total.
                    footerCountButton.setText("" + selectedImagesLayout.getChildCount());
                    deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
                    countText.setText("(" + selectedImagesLayout.getChildCount() + ")");
                    // remove(int) returns the removed id, unboxed to long here, which is then used
                    // to find the grid item whose counter must drop.
                    long mediaId = selectedIds.remove(footerIndex);
                    selectedOrientations.remove(footerIndex);
                    selectedPaths.remove(footerIndex);
                    // Null when the id is in no real bucket, e.g. the image left MediaStore since
                    // the last onResume; then only the footer and the lists change.
                    Point point = findItemPosition(mediaId);
                    if (point != null) {
                        albums.get(point.x).items.get(point.y).selectionCount--;
                        int selectionCount = albums.get(point.x).items.get(point.y).selectionCount;
                        // update the visible grid cell if the grid shows this album
                        if (albums.get(point.x).items == gridAdapter.items) {
                            // Only on-screen cells have a child view, and getChildAt takes an
                            // index relative to the first visible position. E.g. with first
                            // visible position 12, item 15 is child 3.
                            int first = gridView.getFirstVisiblePosition();
                            if (first <= point.y && point.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(point.y - first) != null) {
                                TextView cellCountText = gridView.getChildAt(point.y - first).findViewById(R.id.textViewSelectedItemCount);
                                cellCountText.setText("" + selectionCount);
                                // The badge and choose overlay are hidden only once the count
                                // reaches zero, so an image picked twice keeps its badge, showing
                                // 1, after one delete.
                                if (selectionCount <= 0 && cellCountText.getVisibility() == View.VISIBLE) {
                                    cellCountText.setVisibility(View.INVISIBLE);
                                    gridView.getChildAt(point.y - first).findViewById(R.id.choose).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            // Clears the strip first, then walks every selected id and lowers its item's
            // selectionCount once per occurrence, so an image picked several times drops back to
            // zero.
            if (id == R.id.gallery_remove_all) {
                if (selectedImagesLayout != null) {
                    selectedImagesLayout.removeAllViews();
                    if (selectedIds != null && selectedIds.size() > 0) {
                        for (int i = 0; i < selectedIds.size(); i++) {
                            Point point = findItemPosition(selectedIds.get(i));
                            if (point != null) {
                                albums.get(point.x).items.get(point.y).selectionCount--;
                                int selectionCount = albums.get(point.x).items.get(point.y).selectionCount;
                                // update the visible grid cell if the grid shows this album
                                if (albums.get(point.x).items == gridAdapter.items) {
                                    // Same on-screen cell update as the single delete: the cell is
                                    // found by its offset from the first visible grid position.
                                    int first = gridView.getFirstVisiblePosition();
                                    if (first <= point.y && point.y <= gridView.getLastVisiblePosition() && gridView.getChildAt(point.y - first) != null) {

                                        TextView cellCountText = gridView.getChildAt(point.y - first).findViewById(R.id.textViewSelectedItemCount);
                                        cellCountText.setText("" + selectionCount);
                                        if (selectionCount <= 0 && cellCountText.getVisibility() == View.VISIBLE) {
                                            cellCountText.setVisibility(View.INVISIBLE);
                                            gridView.getChildAt(point.y - first).findViewById(R.id.choose).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The lists are cleared only after the loop, because the loop reads
                    // selectedIds by index.
                    selectedIds.clear();
                    selectedOrientations.clear();
                    selectedPaths.clear();
                    // The strip is empty at this point, so each count label shows 0.
                    footerCountButton.setText("" + selectedImagesLayout.getChildCount());
                    deleteAllText.setText("(" + selectedImagesLayout.getChildCount() + ")");
                    countText.setText("ADD (" + selectedImagesLayout.getChildCount() + ")");

                    // Shows the maximum-count hint and the delete-all label again once nothing is
                    // selected.
                    getView().findViewById(R.id.gallery_max).setVisibility(View.VISIBLE);
                    deleteAllText.setVisibility(View.VISIBLE);


                }
            }
            // Three controls lead to the same submit: the footer count button, the next button and
            // the count text.
            if (id == R.id.button_footer_count || id == R.id.gallery_next || id == R.id.tv_count) {
                submitSelection();
            }
        }
    }

    /**
     * Shared by onCreateView for the fixed buttons and by onItemClick for each new footer item's
     * delete icon.
     */
    public View.OnClickListener clickListener = new ClickHandler();

    // Finds album and item index of a media id; the trailing overview entry is skipped
    public Point findItemPosition(long mediaId) {
        // Returns the first match as Point(album index, item index); an id found in two buckets
        // resolves to the lower album index. The search is linear over all images and needs items
        // to be built, which onResume does first.
        for (int i = 0; i < albums.size() - 1; i++) {
            List<GalleryItem> items = albums.get(i).items;
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).mediaId == mediaId) {
                    return new Point(i, j);
                }
            }
        }
        return null;
    }

    /**
     * Closes the gallery when it was opened from an AddPhotoDetailsFragment: clears addingFromEdit
     * and isReplacing, removes the fragment tagged galleryFragment through that fragment's
     * activity, and, when stickerBitmapMap is empty and the host is the editor activity, also
     * removes photoFragment. It returns false in every case; without a callback it only clears
     * addingFromEdit.
     */
    public boolean handleBack() {
        boolean handled = false;
        addingFromEdit = false;
        if (callback != null) {
            // callback must be an AddPhotoDetailsCallback; every effect on the editor goes through
            // the fragment reached by this cast.
            AddPhotoDetailsFragment addPhotoDetailsFragment = ((AddPhotoDetailsCallback) callback).fragment;
            addPhotoDetailsFragment.isReplacing = false;
            // The gallery is looked up by its tag through the editor's activity, so the removal
            // targets whichever instance was added as galleryFragment.
            Fragment fr = addPhotoDetailsFragment.activity.getSupportFragmentManager().findFragmentByTag("galleryFragment");
            if (fr instanceof GalleryChooserFragment) {
                FragmentManager fm = ((AddPhotoDetailsCallback) callback).fragment.activity.getSupportFragmentManager();
                if (fm == null) throw null;
                // commit() schedules the removal on the main thread; it has not taken effect yet
                // when this method returns.
                FragmentTransaction fe = fm.beginTransaction();
                fe.remove(fr);
                fe.commit();
            }
            // An empty stickerBitmapMap means no sticker is recorded on the canvas, so the photo
            // screen is closed as well when the host is the editor.
            if (((AddPhotoDetailsCallback) callback).fragment.stickerBitmapMap.size() == 0
                    && AppUtil.isEditorHost(((AddPhotoDetailsCallback) callback).fragment.activity)) {
                ((EditActivity) ((AddPhotoDetailsCallback) callback).fragment.activity).removeFragmentByTag("photoFragment");
            }
        }
        return handled;
    }

    /**
     * Has no methods; the code here only uses it by casting it to AddPhotoDetailsCallback.
     */
    public interface GalleryCallback {
    }

    /**
     * When null, submitSelection just removes this fragment, and handleBack does nothing beyond
     * clearing addingFromEdit.
     */
    public GalleryCallback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // only marks the lifecycle call as handled
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Checks the pick count, then hands the picks to the callback's fragment: in replace mode the
     * first image becomes the selected sticker's bitmap, otherwise each image becomes a new
     * StickerEditor placed by a layout for that count. In both modes it then removes the gallery
     * fragment.
     */
    public void submitSelection() {
        int count = selectedIds.size();
        // minSelection is exclusive: with the default 0, an empty selection shows the toast and
        // returns, and the message is formatted with minSelection + 1, the smallest accepted
        // count.
        if (count <= minSelection) {
            Toast toast = Toast.makeText(context, String.format(getString(R.string.gallery_message_select_one), minSelection + 1), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = selectedIds.get(i);
        }
        int[] orientations = new int[count];
        for (int i = 0; i < count; i++) {
            orientations[i] = selectedOrientations.get(i);
        }

        if (callback != null) {

            List<GalleryItem> items = new ArrayList<>();

            // Rebuilds GalleryItems from the three parallel lists in pick order; the same index in
            // each describes one image.
            for (int i = 0; i < selectedIds.size(); i++) {
                items.add(new GalleryItem(activity, "", 0, false, selectedIds.get(i), selectedOrientations.get(i), selectedPaths.get(i)));
            }


            AddPhotoDetailsFragment addPhotoDetailsFragment =   ((AddPhotoDetailsCallback) callback).fragment;
            // Replace mode uses only the first item in pick order, decoded at full size; this path
            // does not sort the items.
            if(addPhotoDetailsFragment.isReplacing) {
                Bitmap thumb = items.get(0).loadFullSize();
                if(addPhotoDetailsFragment.isReplacing){
                    if(addPhotoDetailsFragment.selectedSticker != null){
                        // The matrix is read before setBitmapSticker and passed to setMatix
                        // afterwards, so the sticker ends with the matrix it had before the swap.
                        Matrix stickerMatrix = addPhotoDetailsFragment.selectedSticker.getStickerMatrix();
                        addPhotoDetailsFragment.selectedSticker.setBitmapSticker(thumb);
                        addPhotoDetailsFragment.selectedSticker.setMatix(stickerMatrix);
                    }
                    // Clearing isReplacing makes the next submit take the placement path.
                    addPhotoDetailsFragment.isReplacing = false;
                }
                ((AddPhotoDetailsCallback) callback).fragment.isReplacing = false;


            } else {

                // Reorders the items with DescendingHeightComparator before layout; the layout
                // slots below follow this order, so slot 0 gets the first item after sorting.
                Collections.sort(items, new DescendingHeightComparator(addPhotoDetailsFragment));
                // The delete and scale icons are decoded once here and shared by every
                // StickerEditor created below.
                addPhotoDetailsFragment.deleteIconBitmap = BitmapFactory.decodeResource(addPhotoDetailsFragment.getResources(), R.drawable.ic_delete_callout);
                addPhotoDetailsFragment.flipIconBitmap = BitmapFactory.decodeResource(addPhotoDetailsFragment.getResources(), R.drawable.ic_scale_callout);
                List<Matrix> matrixForShowImages = new ArrayList<>();

                // Layout inputs from the edit view: center for the centred slots, availableWidth
                // for column spacing, and a usable height measured from offsetY down to the
                // bottom-right corner.
                PointF center = addPhotoDetailsFragment.editView.getCenterPoint();

                float width = addPhotoDetailsFragment.editView.availableWidth;
                float offset = addPhotoDetailsFragment.editView.offsetY;
                // E.g. a bottom-right y of 1400 with offsetY 200 gives a height of 1200.
                float height = (addPhotoDetailsFragment.editView.getBottomRightPoint().y - offset);

                // Cleared for counts that have no layout, which skips adding stickers while the
                // gallery is still closed below.
                boolean placeStickers = true;

                // One branch per picked count. Each builds one Matrix per image: a pre-scale that
                // caps the drawn width, then a translation to that image's slot, added in item
                // order.
                switch (items.size()) {

                    case 1: {


                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            // Landscape images are capped at viewWidth / 2.5, portrait and square
                            // ones at viewWidth / 4. E.g. viewWidth 1000 gives 400 for a 4000x3000
                            // photo and 250 for a 3000x4000 one.
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            // Only images wider than the cap shrink. scy works out to
                            // maxImageWidth / width, the same as scx, so the aspect ratio is kept.
                            // E.g. 4000x3000 with a cap of 400 gives scx = scy = 0.1, drawn as
                            // 400x300.
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                // Narrower images keep their size, since a pre-scale by 1 leaves
                                // the matrix unchanged.
                                m.preScale(1.0f, 1.0f);
                            }

                            // Centres the scaled image on the edit view's centre. E.g. centre
                            // (500, 700) and a 400x300 result give a translation of (300, 550).
                            float dx = ((center.x) - ((((float) bitmap.getWidth() * scx) / 2)));
                            float dy = (center.y - ((float) bitmap.getHeight() * scy) / 2);
                            m.postTranslate(dx, dy);
                            matrixForShowImages.add(m);
                        }
                        break;
                    }

                    case 2: {

                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            // Slot spacing is half the scaled width plus a third of the available
                            // width. E.g. scaled width 400 and width 900 give 200 + 300 = 500, so
                            // image 0 lands at x 500 and image 1 at 2 * 500 + 400 = 1400.
                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = logoWidth * (i + 1);
                            if (i != 0) {
                                x = (((float) bitmap.getWidth()) * scx) + x;
                            }
                            // Both images are centred vertically on the edit view's centre line.
                            float y = center.y - (((float) bitmap.getHeight()) * scy) / 2;

                            m.postTranslate(x,y);
                            matrixForShowImages.add(m);
                        }
                        break;
                    }


                    case 3: {
                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            // The top row sits a fifth of the usable height below offsetY. E.g.
                            // height 1200 and offset 200 give y 440.
                            float m_offset = height / 5 + offset;

                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = (i + 1) * logoWidth;
                            float y = m_offset;

                            // The first two images share the top row at x = logoWidth and at
                            // scaled width + 2 * logoWidth; the third is centred horizontally at
                            // height / 1.5 + offset, e.g. 1000 for height 1200 and offset 200.
                            if (i == 0) {
                                m.postTranslate(x, y);
                            }
                            if (i == 1) {
                                float xx = (((float) bitmap.getWidth() * scx)) + logoWidth * (i + 1);
                                m.postTranslate(xx, y);
                            }
                            if (i == 2) {
                                float xx = (center.x) - (((((float) bitmap.getWidth() * scx)) / 2));
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            matrixForShowImages.add(m);
                        }
                        break;
                    }


                    case 4: {
                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            // Two rows of two: the first pair on the top row as in the three-image
                            // layout, the second pair at height / 1.5 + offset, at x = logoWidth
                            // and at 2 * logoWidth + scaled width.
                            float m_offset = height / 5 + offset;

                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = (i + 1) * logoWidth;
                            float y = m_offset;

                            if (i == 0) {
                                m.postTranslate(x, y);
                            }
                            if (i == 1) {
                                m.postTranslate((((float) bitmap.getWidth() * scx)) + x, y);
                            }
                            if (i == 2) {
                                float xx = logoWidth * 1;
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 3) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            matrixForShowImages.add(m);
                        }
                        break;
                    }

                    case 5: {

                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            // From five images on, the top row moves up to height / 7.5 below
                            // offsetY, e.g. 160 + 200 = 360 for height 1200, which leaves room for
                            // a middle row.
                            float m_offset = height / 7.5f + offset;

                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = (i + 1) * logoWidth;
                            float y = m_offset;

                            if (i == 0) {
                                m.postTranslate(x, y);
                            }
                            if (i == 1) {
                                m.postTranslate((((float) bitmap.getWidth() * scx)) + x, y);
                            }
                            // The middle image is centred on the edit view's centre, and the other
                            // four form the top and bottom pairs.
                            if (i == 2) {
                                float xx = (center.x) - (((((float) bitmap.getWidth() * scx)) / 2));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 3) {
                                float xx = logoWidth * 1;
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 4) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }

                            matrixForShowImages.add(m);
                        }
                        break;
                    }
                    case 6: {

                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            float m_offset = height / 7.5f + offset;

                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = (i + 1) * logoWidth;
                            float y = m_offset;

                            if (i == 0) {
                                m.postTranslate(x, y);
                            }
                            if (i == 1) {
                                m.postTranslate((((float) bitmap.getWidth() * scx)) + x, y);
                            }
                            // Six images form three rows of two; the middle pair is centred
                            // vertically on center.y at the same x positions as the outer rows.
                            if (i == 2) {
                                float xx = logoWidth * 1;
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 3) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 4) {
                                float xx = logoWidth * 1;
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 5) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }

                            matrixForShowImages.add(m);
                        }
                        break;
                    }


                    case 7: {

                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            float m_offset = height / 7.5f + offset;

                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = (i + 1) * logoWidth;
                            float y = m_offset;

                            if (i == 0) {
                                m.postTranslate(x, y);
                            }
                            if (i == 1) {
                                m.postTranslate((((float) bitmap.getWidth() * scx)) + x, y);
                            }
                            if (i == 2) {
                                float xx = logoWidth * 1;
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 3) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 4) {
                                float xx = logoWidth * 1;
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 5) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            // The seventh image takes the same translation as slot 3 when the two
                            // have the same scaled width, so it lands on the right image of the
                            // middle row.
                            if (i == 6) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }


                            matrixForShowImages.add(m);
                        }
                        break;
                    }

                    case 8: {

                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            float m_offset = height / 7.5f + offset;

                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = (i + 1) * logoWidth;
                            float y = m_offset;

                            if (i == 0) {
                                m.postTranslate(x, y);
                            }
                            if (i == 1) {
                                m.postTranslate((((float) bitmap.getWidth() * scx)) + x, y);
                            }
                            if (i == 2) {
                                float xx = logoWidth * 1;
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 3) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 4) {
                                float xx = logoWidth * 1;
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 5) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 6) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                                // postRotate after postTranslate tilts the image 20 degrees about
                                // a pivot at half its scaled size measured from the view origin,
                                // so the rotation also moves it as well as tilting it.
                                m.postRotate(20f, ((float) (bitmap.getWidth()) * scx) / 2, ((float) (bitmap.getHeight()) * scy) / 2);
                            }
                            if (i == 7) {
                                float xx = logoWidth * 1 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                                // Tilts the eighth image the other way; the pivot x is half of
                                // scaled width plus 2 * logoWidth, and the pivot y is center.y
                                // minus a quarter of the scaled height.
                                m.postRotate(-20f, ((bitmap.getWidth() * scx) + (logoWidth * 2)) / 2, (center.y) - ((float) (bitmap.getHeight()) * scy) / 2 / 2);
                            }

                            matrixForShowImages.add(m);
                        }
                        break;
                    }

                    // Nine to eleven share one branch with slots up to index 10; for nine or ten
                    // images the later slot checks simply never match.
                    case 9:
                    case 10:
                    case 11: {

                        for (int i = 0; i < items.size(); i++) {
                            Bitmap bitmap = items.get(i).loadFullSize();
                            float maxImageWidth = bitmap.getWidth() > bitmap.getHeight() ? addPhotoDetailsFragment.editView.viewWidth / 2.5f : addPhotoDetailsFragment.editView.viewWidth / 4f;
                            float m_offset = height / 7.5f + offset;

                            Matrix m = new Matrix();
                            float scx = 1;
                            float scy = 1;
                            if (bitmap.getWidth() > maxImageWidth) {
                                scx = maxImageWidth / bitmap.getWidth();
                                scy = (bitmap.getHeight() / (float) bitmap.getWidth()) * maxImageWidth / bitmap.getHeight();
                                m.preScale(scx, scy);
                            } else {
                                m.preScale(1.0f, 1.0f);
                            }

                            float logoWidth = (bitmap.getWidth() * scx) / 2 + (1 * width) / 3;
                            float x = (i + 1) * logoWidth;
                            float y = m_offset;

                            if (i == 0) {
                                m.postTranslate(x, y);
                            }
                            if (i == 1) {
                                m.postTranslate((((float) bitmap.getWidth() * scx)) + x, y);
                            }
                            if (i == 2) {
                                float xx = logoWidth * 1;
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 3) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 4) {
                                float xx = logoWidth * 1;
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 5) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = height / 1.5f + offset;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 6) {
                                float xx = logoWidth * 2 + (((float) bitmap.getWidth() * scx));
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 7) {
                                float xx = (logoWidth * 1) + (((float) bitmap.getWidth()) * scx);
                                float yy = (center.y) - ((float) (bitmap.getHeight()) * scy) / 2;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 8) {
                                // Slots 8 to 10 sit one scaled height above or below the middle
                                // row and are shifted left by 30; slots 9 and 10 get the same
                                // translation when their scaled sizes match.
                                float xx = (((float) bitmap.getWidth()) * scx) + (2 * logoWidth) - 30;
                                float yy = ((center.y) - ((float) (bitmap.getHeight()) * scy) / 2) - (float) (bitmap.getHeight()) * scy;
                                m.postTranslate(xx, yy);
                            }
                            if (i == 9) {
                                float xx = (((float) bitmap.getWidth()) * scx) + (logoWidth) - 30;
                                float yy = (((center.y) - ((float) (bitmap.getHeight()) * scy) / 2) + (float) (bitmap.getHeight()) * scy);
                                m.postTranslate(xx, yy);
                            }
                            if (i == 10) {
                                float xx = (((float) bitmap.getWidth()) * scx) + (logoWidth) - 30;
                                float yy = (((center.y) - ((float) (bitmap.getHeight()) * scy) / 2) + (float) (bitmap.getHeight()) * scy);
                                m.postTranslate(xx, yy);
                            }

                            matrixForShowImages.add(m);
                        }
                        break;
                    }

                    case 12:
                    case 13:
                    case 14:
                    case 15: {
                        // no layout for these counts: no sticker is placed
                        placeStickers = false;
                        break;
                    }


                }


                // Index p pairs each item with the matrix built at the same position, so the two
                // lists must line up in length and order.
                if (placeStickers) {
                    for (int p = 0; p < items.size(); p++) {

                        Matrix sticker_Mtx = matrixForShowImages.get(p);

                        Bitmap selectedImage = items.get(p).loadFullSize();

                        // Each sticker gets the shared delete and scale icons, with empty strings
                        // for its last two arguments.
                        StickerEditor backgroundStickerView = new StickerEditor(
                                addPhotoDetailsFragment.context, selectedImage, null, addPhotoDetailsFragment.deleteIconBitmap, addPhotoDetailsFragment.flipIconBitmap, "", "");

                        // Both listeners and the matrix are set before the view joins the
                        // container.
                        backgroundStickerView.setTextAndStickerSelectedListner(new StickerLayerListener(addPhotoDetailsFragment.textAndStickerViewContainer));
                        backgroundStickerView.setStickerViewEditModeListener(addPhotoDetailsFragment.stickerListener);
                        backgroundStickerView.setMatix(sticker_Mtx);

                        // selectSticker is called for each new sticker in turn, before its view is
                        // added to textAndStickerViewContainer.
                        addPhotoDetailsFragment.selectSticker(backgroundStickerView);
                        addPhotoDetailsFragment.textAndStickerViewContainer.addView(backgroundStickerView);
                        // Recording the sticker makes stickerBitmapMap non-empty, which handleBack
                        // checks before deciding whether to close the photo screen.
                        addPhotoDetailsFragment.stickerBitmapMap.put(backgroundStickerView, backgroundStickerView.getSavedStickerBitmap());
                    }
                }
            }


            // Same tag-based removal as in handleBack, run after both the replace and the place
            // path.
            Fragment fr = ((AddPhotoDetailsCallback) callback).fragment.activity.getSupportFragmentManager().findFragmentByTag("galleryFragment");
            if (fr instanceof GalleryChooserFragment) {
                FragmentManager fm = ((AddPhotoDetailsCallback) callback).fragment.activity.getSupportFragmentManager();
                if (fm == null) throw null;
                FragmentTransaction fe = fm.beginTransaction();
                fe.remove(fr);
                fe.commit();
            }


            // Returning here limits the fallback below to the case with no callback.
            return;
        }
        // Without a callback the fragment removes itself through its own activity.
        // commitAllowingStateLoss lets the removal go ahead even after state was saved, and any
        // exception, e.g. from a null activity after detach, is swallowed.
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm == null) throw null;
            FragmentTransaction fe = fm.beginTransaction();
            fe.remove(this);
            fe.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }


    @Override
    public void onAttach(Activity activity) {
        // Caches the host as both context and activity. onResume, onItemClick and submitSelection
        // read these fields, and the lifecycle runs this before any of them.
        super.onAttach(activity);
        context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the header and footer controls; the grid itself is looked
        // up later, in onResume.
        View v = inflater.inflate(R.layout.fragment_gallery_chooser, container, false);
        backButton = v.findViewById(R.id.gallery_header_back_button);
        backButton.setOnClickListener(clickListener);
        selectedImagesLayout = v.findViewById(R.id.selected_image_linear);
        footerCountButton = v.findViewById(R.id.button_footer_count);
        deleteAllText = v.findViewById(R.id.gallery_delete_all);
        removeAllText = v.findViewById(R.id.gallery_remove_all);
        maxText = v.findViewById(R.id.gallery_max);
        nextButton = v.findViewById(R.id.gallery_next);
        countText = v.findViewById(R.id.tv_count);

        albumSelectorLayout  = v.findViewById(R.id.spinnerGroup);
        albumNameText        = v.findViewById(R.id.textSpinnerGroup);
        albumArrowImage      = v.findViewById(R.id.imageSpinnerGroup);
        albumRecycler        = v.findViewById(R.id.recyclerGroupAlbum);
        // These controls share clickListener, which routes each click by view id.
        footerCountButton.setOnClickListener(clickListener);
        deleteAllText.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        countText.setOnClickListener(clickListener);
        removeAllText.setOnClickListener(clickListener);


        albumSpinner  =  v.findViewById(R.id.spinner_lv);

        AnimationUtils.loadAnimation(getContext(),R.anim.slide_right_to_left_for_start);

        albumSpinner  =  v.findViewById(R.id.spinner_lv);



        // Formats the hint with maxSelection at view creation, so a later change to maxSelection
        // is not reflected in this text.
        maxText.setText(String.format(getString(R.string.gallery_lib_max), maxSelection));

        return v;
    }

    @Override
    public void onResume() {
        // Rebuilds all gallery data on every resume so it follows the current MediaStore contents,
        // then restores counts for images already picked and reopens the album that was open.
        super.onResume();

        // Saves the old grid's scroll state before any adapter is replaced, so it can be applied
        // again after the rebuild.
        GridView gridView1 = this.gridView;
        if (gridView1 != null) {
            try {
                this.gridState = gridView1.onSaveInstanceState();
            } catch (Exception ignored) {
            }
        }
        this.albums = new ArrayList<>();
        List<Integer> bucket_ids = new ArrayList<>();
        // Requests id, bucket name, bucket id, id again, orientation and file path, newest first
        // by date_modified.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "bucket_id", "_id", "orientation", "_data"}, null, null, "date_modified DESC");
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex("bucket_display_name");
            int column_index2 = cursor.getColumnIndex("bucket_id");
            int column_index3 = cursor.getColumnIndex("_id");
            int column_index4 = cursor.getColumnIndex("orientation");
            int column_index5 = cursor.getColumnIndex("_data");

            // Rows are grouped by bucket id. bucket_ids holds the ids in the order buckets were
            // first seen, so an id's index there equals its album's index in albums.
            do {
                Album album = new Album();
                int bucketId = cursor.getInt(column_index2);
                album.bucketId = bucketId;
                // For a bucket already seen, reuse its Album, found through the id's index in
                // bucket_ids, and append this row's id and path.
                if (bucket_ids.contains(bucketId)) {
                    album = this.albums.get(bucket_ids.indexOf(album.bucketId));
                    album.imageIds.add(cursor.getLong(column_index3));
                    album.paths.add(String.valueOf(cursor.getString(column_index5)));
                } else {
                    String bucketName = cursor.getString(column_index);
                    // Buckets with a null name or the name "0" are skipped. continue in a do-while
                    // still runs moveToNext, so the loop carries on, and later rows of that bucket
                    // skip too because its id never enters bucket_ids.
                    if (bucketName == null || bucketName.equalsIgnoreCase("0")) {
                        continue;
                    }
                    bucket_ids.add(bucketId);
                    album.bucketName = bucketName;
                    album.coverId = cursor.getLong(column_index3);
                    album.imageIds.add(album.coverId);
                    album.paths.add(String.valueOf(cursor.getString(column_index5)));
                    album.coverPath = cursor.getString(column_index5);
                    this.albums.add(album);
                }

                // Appended in both branches, which keeps orientations the same length as imageIds
                // and paths.
                album.orientations.add(cursor.getInt(column_index4));
            } while(cursor.moveToNext());
        }
        if (cursor != null) {
            // The cursor is closed whether or not it returned rows.
            cursor.close();
        }

        // Prepare spinner data
        List<GalleryItem> spinnerItems = new ArrayList<>();
        // One cover item per real bucket with its name, image count, newest image id, that image's
        // orientation and path, and the flag set true, unlike the per-image items.
        for (int i = 0; i < this.albums.size(); i++) {
            Activity ctx = this.activity;
            String bucketName = this.albums.get(i).bucketName;
            int imageCount = this.albums.get(i).imageIds.size();
            long mediaId = this.albums.get(i).coverId;
            // Index 0 is the cover's orientation, since the cover is the first row recorded for
            // the bucket.
            int orientation = this.albums.get(i).orientations.get(0);
            String str = this.albums.get(i).coverPath;
            spinnerItems.add(new GalleryItem(ctx, bucketName, imageCount, true, mediaId, orientation, str));
        }

        // Appended after the real buckets so they keep indexes that match bucket_ids; only items
        // is set on this entry.
        this.albums.add(new Album());
        Album lastAlbum = this.albums.get(this.albums.size() - 1);
        lastAlbum.items = spinnerItems;

        // Stops before the trailing entry, which already holds its cover items.
        for (int i = 0; i < this.albums.size() - 1; ++i) {
            this.albums.get(i).items = this.buildAlbumItems(i);
        }


        // Selections survive onResume, but the items are new objects with counters at zero, so
        // each selected id adds one to its item's selectionCount again. E.g. an image picked twice
        // gets a count of 2.
        if (this.selectedIds != null && !this.selectedIds.isEmpty()) {
            for (int i = 0; i < this.selectedIds.size(); ++i) {
                Point point = this.findItemPosition(this.selectedIds.get(i));
                if (point != null) {
                    (this.albums.get(point.x)).items.get(point.y).selectionCount++;
                }
            }
        }

        // getView() is available here because onResume runs after onCreateView.
        this.gridView = this.getView().findViewById(R.id.gridView);
        // The grid starts on the cover list, which is the last album entry.
        this.gridAdapter = new GridImageAdapter(this.context, this.albums.get(this.albums.size() - 1).items, this.gridView);
        this.gridView.setAdapter(this.gridAdapter);
        this.gridView.setOnItemClickListener(this);

        // albums holds at least the trailing entry by now, so the first branch is the one taken.
        List<GalleryItem> folderItems = this.albums.size() > 0 ? this.albums.get(this.albums.size() - 1).items : new ArrayList<>();
        this.spinnerAdapter = new FolderAdapter(this.context, folderItems, null);

        Context albumCtx = this.context;
        List<GalleryItem> albumItems = this.albums.get(this.albums.size() - 1).items;
        // PanelCallbackHolder, GridItemSelectedListener and ExpandToggleListener each receive this
        // fragment to act on.
        PanelCallbackHolder cb    = new PanelCallbackHolder(this);
        this.albumAdapter         = new GalleryRecyclerAdapter(albumCtx, albumItems, null, cb);
        LinearLayoutManager lm         = new LinearLayoutManager(this.getContext(), 1, false);
        albumRecycler.setLayoutManager(lm);
        albumRecycler.setHasFixedSize(true);
        albumRecycler.setAdapter(this.albumAdapter);
        this.albumSpinner.setAdapter(this.spinnerAdapter);
        this.albumSpinner.setOnItemSelectedListener(new GridItemSelectedListener(this));


        albumSelectorLayout.setOnClickListener(new ExpandToggleListener(this));


        // Starts with the album list visible and the grid hidden.
        albumRecycler.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        // Restore the previously opened album and the grid scroll position
        if (!this.showingAlbums && this.albums != null && this.selectedAlbumIndex >= 0 && this.selectedAlbumIndex < this.albums.size()) {
            // Points the adapter at the open album's items; the saved scroll state is applied in a
            // post so that it runs after the grid has laid out.
            this.gridAdapter.items = this.albums.get(this.selectedAlbumIndex).items;
            GridView gv = this.gridView;
            if (gv != null) {
                gv.post(new Runnable() {
                    @Override
                    public void run() {
                        GalleryChooserFragment fragment = GalleryChooserFragment.this;
                        Parcelable state = fragment.gridState;
                        if (state != null) {
                            fragment.gridView.onRestoreInstanceState(state);
                        }
                    }
                });
            }
        }
        // Runs in both cases so the grid redraws with whichever list it now holds.
        this.gridAdapter.notifyDataSetChanged();
    }

    /**
     * In cover mode the position is an album index, and the grid switches to three columns and
     * opens that album. In image mode the position indexes the open album's items and imageIds;
     * the image is appended to the selection while below maxSelection, otherwise a toast names the
     * limit.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (this.showingAlbums) {
            this.gridView.setNumColumns(3);
            // Position i is used directly as an album index, which matches because cover item i
            // was built from albums.get(i).
            this.gridAdapter.items = this.albums.get(i).items;
            this.gridAdapter.notifyDataSetChanged();
            this.gridView.smoothScrollToPosition(0);
            this.showingAlbums = false;
            // Remembered so onResume can reopen this album and so later picks read this album's
            // lists.
            this.selectedAlbumIndex = i;
        } else if (this.selectedImagesLayout.getChildCount() < this.maxSelection) {
            // When adding from the edit screen only one pick is allowed, so the toast is formatted
            // with 1.
            if (this.addingFromEdit && this.selectedIds != null && this.selectedIds.size() >= 1) {
                String message = String.format(getString(R.string.gallery_no_more), 1);
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                Bitmap viewBitmap = null;
                // Each pick gets its own footer item, whose delete icon uses clickListener; the
                // item joins the strip only when the index checks below pass.
                View footerItem = inflater.inflate(R.layout.layout_footer_item, null);
                footerItem.findViewById(R.id.imageView_delete).setOnClickListener(this.clickListener);
                ImageView imageView = footerItem.findViewById(R.id.imageView);
                // The bounds checks guard against a position that does not fit the open album,
                // e.g. after onResume rebuilt albums with fewer images.
                if (this.selectedAlbumIndex >= 0 && this.selectedAlbumIndex < this.albums.size() && i >= 0 && i < this.albums.get(this.selectedAlbumIndex).imageIds.size()) {
                    long mediaId = this.albums.get(this.selectedAlbumIndex).imageIds.get(i);
                    this.selectedIds.add(mediaId);
                    String s = this.albums.get(this.selectedAlbumIndex).paths.get(i);
                    this.selectedPaths.add(s);
                    this.selectedOrientations.add(this.albums.get(this.selectedAlbumIndex).orientations.get(i));
                    Context context1 = this.context;
                    int orientation = this.albums.get(this.selectedAlbumIndex).orientations.get(i);
                    if (context1 != null) {
                        Bitmap photo = null;

                        try {
                            // Thumbnail errors are ignored; the footer item is then added without
                            // an image.
                            photo = MediaStore.Images.Thumbnails.getThumbnail(context1.getContentResolver(), mediaId, 1, null);
                        } catch (Exception ignored) {
                        }

                        if (photo != null) {
                            Matrix matrix = new Matrix();
                            // Only 90, 180 and 270 rotate; any other non-zero value keeps an
                            // unrotated matrix, yet a bitmap is still created from it.
                            if (orientation != 0) {
                                if (orientation == 90) {
                                    matrix.postRotate(90.0F);
                                } else if (orientation == 180) {
                                    matrix.postRotate(180.0F);
                                } else if (orientation == 270) {
                                    matrix.postRotate(270.0F);
                                }

                                // createBitmap with filtering applies the rotation to the whole
                                // thumbnail; for 90 or 270 the width and height swap.
                                viewBitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                            }

                            // With no rotated copy the thumbnail is shown directly; when a
                            // distinct copy exists the thumbnail is recycled because only the copy
                            // is kept. createBitmap can return its own source, which the identity
                            // check covers.
                            if (viewBitmap == null) {
                                viewBitmap = photo;
                            } else if (viewBitmap != photo) {
                                photo.recycle();
                            }
                        }
                    }

                    if (viewBitmap != null) {
                        imageView.setImageBitmap(viewBitmap);
                    }

                    // The strip grows before the count labels are rewritten, so they read the new
                    // total.
                    this.selectedImagesLayout.addView(footerItem);
                    this.footerCountButton.setText("" + this.selectedImagesLayout.getChildCount());
                    this.deleteAllText.setText("(" + this.selectedImagesLayout.getChildCount() + ")");
                    this.countText.setText("ADD (" + this.selectedImagesLayout.getChildCount() + ")");
                    // selectionCount lives on the item the grid shows, the same object
                    // findItemPosition later finds, so deletes lower the counter raised here.
                    this.gridAdapter.items.get(i).selectionCount++;
                    TextView selectedCountText = view.findViewById(R.id.textViewSelectedItemCount);
                    View chooseWrapLayout = view.findViewById(R.id.choose);
                    selectedCountText.setText("" + this.gridAdapter.items.get(i).selectionCount);
                    // The badge and choose overlay appear on the first pick of this image; later
                    // picks only update the number.
                    if (selectedCountText.getVisibility() == View.INVISIBLE) {
                        selectedCountText.setVisibility(View.VISIBLE);
                        chooseWrapLayout.setVisibility(View.VISIBLE);
                    }

                    // Submits immediately after this pick when requested, then clears the flag.
                    if (this.pendingSubmit) {
                        this.submitSelection();
                        this.pendingSubmit = false;
                    }
                }
            }
        } else {
            // At the limit the toast names maxSelection, and the pick is not added.
            String message = String.format(getString(R.string.gallery_no_more), this.maxSelection);
            Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }


    /**
     * Turns an Album's parallel id, path and orientation lists into GalleryItems in the same
     * order, so item index i matches imageIds index i, which onItemClick relies on. The three
     * lists must have equal length, as onResume builds them.
     */
    public final List<GalleryItem> buildAlbumItems(int albumIndex) {
        ArrayList<GalleryItem> result = new ArrayList<>();
        Album album = this.albums.get(albumIndex);
        List<Long> ids = album.imageIds;
        List<String> paths = album.paths;
        List<Integer> orientations = album.orientations;

        for(int i = 0; i < ids.size(); i++) {
            long id = ids.get(i);
            String path = paths.get(i);
            int orientation = orientations.get(i);
            GalleryItem item = new GalleryItem(this.activity, "", 0, false, id, orientation, path);
            result.add(item);
        }

        return result;
    }


}
