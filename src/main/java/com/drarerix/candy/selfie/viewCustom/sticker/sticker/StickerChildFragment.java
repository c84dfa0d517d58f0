/*
 * Fills a four-column grid with sticker entries taken from either an app asset folder or a
 * directory path on storage. Which source is used depends on the argument key set by the chosen
 * factory method. loadData collects the paths into SortableItem entries and builds the
 * StickerAdapter with itemListener. It then sizes the items and the list before attaching the
 * adapter. recyclerView is filled in by the generated view binding.
 */
package com.drarerix.candy.selfie.viewCustom.sticker.sticker;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import d.v.AppUtil;

import app.adapter.StickerAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.SortableItem;
import app.util.helpers.ScreenSize;
import app.sticker.picker.OnStickerClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerChildFragment extends BaseFragment {

    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;
    /**
     * Must be assigned before loadData runs, because it is handed to the adapter when the adapter
     * is built.
     */
    public OnStickerClickListener itemListener;
    public StickerAdapter adapter;

    /**
     * Stores the folder under "assets"; the folder is then resolved below "stickers/" in the app's
     * assets.
     */
    public static StickerChildFragment newInstance(String folder) {
        Bundle bundle = new Bundle();
        bundle.putString("assets", folder);
        StickerChildFragment fragment = new StickerChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores a directory path under "sdcard"; a non-empty value makes loadData read the file
     * system instead of assets.
     */
    public static StickerChildFragment newSdcardInstance(String folder) {
        Bundle bundle = new Bundle();
        bundle.putString("sdcard", folder);
        StickerChildFragment fragment = new StickerChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void findViews() {

    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void setupViews() {

    }


    @Override
    public void loadData() {
        String folder = getArguments().getString("assets");
        String folder_sdcard = getArguments().getString("sdcard");
        ArrayList<SortableItem> items = new ArrayList<>();
        // A missing or empty "sdcard" argument selects the asset source. If listing fails, the
        // error is printed and the grid is built from whatever was collected.
        if (folder_sdcard == null || folder_sdcard.equals("")) {
            try {
                String[] stickers = getActivity().getAssets().list("stickers/" + folder);
                int num_of_stickers = stickers.length;
                for (int i = 0; i < num_of_stickers; i++) {
                    String stickerUri = "stickers/" + folder + "/" + stickers[i];
                    items.add(new SortableItem(-1, stickerUri));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File folder_path = new File(folder_sdcard);
            if (folder_path.isDirectory()) {
                File listFile[] = folder_path.listFiles();
                if (listFile != null && listFile.length > 0) {
                    // Files are sorted by path, so the grid order does not depend on the order
                    // listFiles returns.
                    Arrays.sort(listFile);
                    for (int index = 0; index < listFile.length; index++) {
                        // Only the files that pass AppUtil.isImageFile by name are added.
                        if (AppUtil.isImageFile(listFile[index].getName())) {
                            String stickerUri = listFile[index].getAbsolutePath();
                            items.add(new SortableItem(stickerUri, "", "", ""));
                        }
                    }
                }
            }
        }
        adapter = new StickerAdapter(items, getActivity(), itemListener);
        // Both dimensions divide by 2 in integer arithmetic first. For example, a large size of
        // 600 gives items 390 wide and 300 high.
        adapter.itemLayoutParams = new LinearLayout.LayoutParams(
                (int) ((double) (ScreenSize.getLargeSize() / 2) * 1.3),
                ScreenSize.getLargeSize() / 2);
        recyclerView.getLayoutParams().height = ScreenSize.getLargeSize();
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        // The value 1 is the vertical orientation constant, so the four columns scroll vertically.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_frame;
    }
}
