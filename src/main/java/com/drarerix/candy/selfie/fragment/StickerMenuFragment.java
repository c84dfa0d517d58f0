/*
 * Builds a two-part sticker picker. setupViews lists the subfolders of the assets folder stickers
 * and records the first file of each as a preview path. loadData then makes each folder a
 * StickerChildFragment page of a ViewPager and each preview path an item of a horizontal
 * RecyclerView. Pager and strip stay in step both ways: selecting a page moves the strip's
 * highlight, and selectPage, which this fragment offers the adapter as its
 * StickerSelectionListener, moves the pager. Index i in both always means folder i.
 */
package com.drarerix.candy.selfie.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.drarerix.candy.selfie.viewCustom.sticker.sticker.StickerChildFragment;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.SortableItem;
import app.sticker.picker.OnStickerClickListener;
import app.sticker.picker.StickerAdapter;
import app.sticker.picker.TabsAdapter;
import app.ui.listener.StickerSelectionListener;
import app.util.helpers.ScreenSize;

import java.io.IOException;
import java.util.ArrayList;

public class StickerMenuFragment extends BaseFragment implements StickerSelectionListener {

    public FragmentActivity hostActivity7;
    public TabsAdapter pagerAdapter;
    public StickerAdapter stickerAdapter;
    public String[] stickerFolders;
    public String[] stickerPaths;

    @BindView(sweet.candy.emoji.background.photo.editor.R.id.view_pagger)
    public ViewPager viewPager;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.rcv_data)
    public RecyclerView recyclerView;

    /**
     * Must be assigned before loadData runs. It is copied into each child fragment as the pages
     * are built, so a later change does not reach pages already created.
     */
    public OnStickerClickListener stickerCallback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity7 = getActivity();

    }

    @Override
    public int getLayoutId() {
        return sweet.candy.emoji.background.photo.editor.R.layout.fragment_sticker_menu;
    }

    /**
     * No presenter or MVP view is used here; both factories return null.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void findViews() {
    }

    @Override
    public void setupViews() {
        try {
            // If listing fails, stickerFolders stays null and a long toast is shown. The loop
            // below is then skipped, which leaves stickerPaths null as well.
            stickerFolders = hostActivity7.getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(hostActivity7,"Không load được sticker", Toast.LENGTH_LONG).show();
        }
        if (stickerFolders != null && stickerFolders.length > 0) {
            stickerPaths = new String[stickerFolders.length];
            for (int i = 0; i < stickerFolders.length; i++) {
                try {
                    String[] files = hostActivity7.getAssets().list("stickers/" + stickerFolders[i]);
                    // Takes the first entry the asset manager lists. For example, a folder a
                    // listing x.png then y.png gives stickers/a/x.png. An empty folder makes
                    // files[0] throw ArrayIndexOutOfBoundsException, which the IOException catch
                    // does not handle.
                    stickerPaths[i] = "stickers/" + stickerFolders[i] + "/" + files[0];
                } catch (IOException e) {
                    // A failed listing leaves stickerPaths[i] null, while that folder still gets
                    // its page in loadData.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Reads stickerFolders and stickerPaths as filled by setupViews. Both must be non-null
        // here, or the loops throw NullPointerException.
        pagerAdapter = new TabsAdapter(getFragmentManager());
        for (int i = 0; i < stickerFolders.length; i++) {
            StickerChildFragment stickerChildFragment = StickerChildFragment.newInstance(stickerFolders[i]);
            stickerChildFragment.itemListener = stickerCallback;
            pagerAdapter.fragments.add(stickerChildFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page index equals folder index, which equals strip item index, so the page
                // position can be passed straight to the adapter.
                stickerAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        recyclerView.getLayoutParams().height = ScreenSize.getSmallSize();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        ArrayList<SortableItem> list = new ArrayList<SortableItem>();
        for (String stickerPath : stickerPaths) {
            list.add(new SortableItem(-1, stickerPath));
        }
        stickerAdapter = new StickerAdapter(list,getActivity(),this);
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.showSelectionHighlight = true;
        // The highlight is set directly as well, rather than relying on a page-change callback for
        // the initial page.
        viewPager.setCurrentItem(0);
        stickerAdapter.setSelectedPosition(0);
    }

    @Override
    public void selectPage(int index) {
        // When the index differs from the current page, the pager fires onPageSelected above, so
        // the strip highlight follows the pager.
        viewPager.setCurrentItem(index);
    }
}
