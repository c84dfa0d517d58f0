/*
 * Builds a sticker picker made of a ViewPager with one child fragment per sticker pack and a
 * horizontal header list with icons, where index i in both is used as the same pack. Packs come
 * first from folders under the app's "/s/" storage directory, then from asset folders under
 * "stickers". An optional "selectedSticker" argument picks the starting pack by folder name, and
 * the pager, header highlight and header scroll are set to it. Afterwards, PageChangeListener and
 * selectPage keep the pager and the header selection in step.
 */
package app.sticker.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import d.v.AppUtil;
import app.ui.listener.StickerSelectionListener;
import app.overlay.model.SortableItem;
import app.util.helpers.ScreenSize;

import com.drarerix.candy.selfie.viewCustom.sticker.sticker.StickerChildFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerFragment2 extends Fragment implements StickerSelectionListener{

    public StickerAdapter stickerAdapter;

    public ViewPager stickerPager;
    public RecyclerView stickerRecycler;

    public TabsAdapter pagerAdapter;

    public List<SortableItem> stickerItems;
    /**
     * Asset folder names under "stickers"; if listing fails it stays null, and the asset packs are
     * skipped.
     */
    public String[] assetStickerNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_frame, container, false);
        try {
            assetStickerNames = getActivity().getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
            AppUtil.showToast(getContext(), R.string.not_load_sticker);
        }

        String selectedSticker = null;
        // Index of the pack shown first; it stays 0 when no folder name matches the argument.
        int selectedSticker2 = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedSticker = arguments.getString("selectedSticker", null);
        }
        stickerPager = view.findViewById(R.id.vpg_fragment_sticker_frame);
        stickerPager.getLayoutParams().height = ScreenSize.getLargeSize();
        // The adapter is built before stickerItems is filled; the finished list is assigned to its
        // items after scanning.
        stickerAdapter = new StickerAdapter(stickerItems, getActivity(), this);
        pagerAdapter = new TabsAdapter(getChildFragmentManager());
        stickerItems = new ArrayList<>();
        pagerAdapter.titles.clear();
        pagerAdapter.fragments.clear();
        // Detaches the pager adapter while the page lists are rebuilt.
        stickerPager.setAdapter(null);
        File[] list = AppUtil.getStorageDir(getActivity(), "/s/", "").listFiles();
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                list[i].getName();
                // Only folders with more than one entry are considered; smaller ones are left
                // untouched.
                if (list[i].listFiles().length > 1) {
                    boolean b = true;
                    // A folder becomes a pack only when no entry name has a png or jpg extension;
                    // otherwise it is deleted below.
                    for (String str2 : list[i].list()) {
                        if (AppUtil.getFileExtension(str2).equals("png") || AppUtil.getFileExtension(str2).equals("jpg")) {
                            b = false;
                            break;
                        }
                    }
                    if (b) {
                        pagerAdapter.fragments.add(StickerChildFragment.newSdcardInstance(list[i].getAbsolutePath()));
                        pagerAdapter.titles.add(list[i].getName());
                        // Folder names may contain "%20", which is turned into spaces before
                        // comparing with the argument; a match records the tab just added.
                        String selectedSticker3 = list[i].getName().replaceAll("%20", " ");
                        if (selectedSticker != null && selectedSticker.equals(selectedSticker3)) {
                            selectedSticker2 = pagerAdapter.getCount() - 1;
                        }
                        if (list[i].getAbsolutePath() != null && !list[i].getAbsolutePath().equals("") && list[i].isDirectory()) {
                            File[] listFiles = list[i].listFiles();
                            if (listFiles != null && listFiles.length > 0) {
                                // The first file that AppUtil.isImageFile accepts becomes the
                                // folder's header icon.
                                for (int i2 = 0; i2 < listFiles.length; i2++) {
                                    if (AppUtil.isImageFile(listFiles[i2].getName())) {
                                        stickerItems.add(new SortableItem(listFiles[i2].getAbsolutePath(), "", "", ""));
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Removes the folder and the file whose path is the folder's path plus
                        // ".dat".
                        AppUtil.deleteRecursively(list[i].getAbsolutePath());
                        File file = new File(list[i].getAbsolutePath() + ".dat");
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
        if (assetStickerNames != null && assetStickerNames.length > 0) {
            for (int i3 = 0; i3 < assetStickerNames.length; i3++) {
                try {
                    // Asset packs use the first file listed in their folder as the icon; an
                    // IOException skips both the icon and the page for that folder.
                    SortableItem sortableItem = new SortableItem(-1, "stickers/" + assetStickerNames[i3] + "/" + getActivity().getAssets().list("stickers/" + assetStickerNames[i3])[0]);
                    stickerItems.add(sortableItem);
                    pagerAdapter.fragments.add(StickerChildFragment.newInstance(assetStickerNames[i3]));
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        // Gives the adapter the complete icon list.
        stickerAdapter.items = stickerItems;
        stickerPager.setAdapter(pagerAdapter);

        // Pager swipes move the header highlight.
        stickerPager.addOnPageChangeListener(new PageChangeListener(StickerFragment2.this));


        view.findViewById(R.id.ll_sticker_header).getLayoutParams().height = ScreenSize.getSmallSize();
        stickerRecycler = view.findViewById(R.id.rcv_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(linearLayoutManager);
        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setAdapter(stickerAdapter);

        // Applies the chosen starting pack to the pager, the header highlight and the header
        // scroll.
        if (stickerPager != null) {
            stickerPager.setCurrentItem(selectedSticker2);
        }
        if (stickerAdapter != null) {
            stickerAdapter.setSelectedPosition(selectedSticker2);
        }
        if (stickerRecycler != null) {
            stickerRecycler.scrollToPosition(selectedSticker2);
        }
        return view;
    }


    @Override
    public void selectPage(int position) {

        stickerAdapter.setSelectedPosition(position);
        stickerPager.setCurrentItem(position);
    }
}
