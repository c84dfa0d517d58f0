/*
 * Builds the home screen inside the StartHomeActivity held in activity. restoreState sets the
 * layout, shows or hides the ad container, wires the buttons and fills a three-page image slider.
 * Each button leads to an inherited flow: gallery pick with ACTIONS_FEATURE or ACTIONS_BANNER,
 * camera capture with ACTIONS_CAMERA, the album screen, the store dialog or the privacy policy.
 * All views are looked up on activity, not on this object, so activity must be set through the
 * one-argument constructor first.
 */
package app.editor.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drarerix.candy.selfie.activity.StartHomeActivity;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import app.adapter.FragmentListPagerAdapter;
import app.ads.AdsFragment;
import app.ads.listener.AdHelper;
import editor.ui.RoundedImageFragment;

import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class HomeScreen
        extends StartHomeActivity
        implements RoundedImageFragment.ImageClickCallback {
    public ViewPager viewPager;
    public WormDotsIndicator dotsIndicator;
    public StartHomeActivity activity;

    @Override
    public void restoreState(Bundle bundle) {
        this.activity.setContentView(R.layout.activity_home_1);
        this.activity.findViewById(R.id.btn_feature).setOnClickListener(this::onFeatureClicked);
        final StartHomeActivity hma = this.activity;
        // With ads on and a network connection, the container is shown and an AdsFragment using
        // ads_home_2 replaces its content. Offline, the container is hidden and the other view, if
        // found, is shown instead. The null checks let a layout lack either view.
        if (AppUtil.adsEnabled()) {
            AdsFragment fragment = new AdsFragment();
            fragment.layoutRes = R.layout.ads_home_2;
            View container = hma.findViewById(R.id.container_ads);
            View secondary = hma.findViewById(0);
            boolean networkOnline = AppUtil.isNetworkConnected(hma);
            if (networkOnline) {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                if (secondary != null) {
                    secondary.setVisibility(View.GONE);
                }
                FragmentManager fragmentManager = hma.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container_ads, fragment, null);
                transaction.commit();
            } else {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                if (secondary != null) {
                    secondary.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Unlike the branch above, this requires the layout to have container_ads.
            View container = hma.findViewById(R.id.container_ads);
            container.setVisibility(View.GONE);
        }

        this.activity.findViewById(R.id.btn_camera).setOnClickListener(this::onCameraClicked);
        this.activity.findViewById(R.id.btn_album).setOnClickListener(this::onAlbumClicked);
        this.activity.findViewById(R.id.btn_rate).setOnClickListener((View viw) -> promptRateApp(this.activity));
        this.activity.findViewById(R.id.btn_policy).setOnClickListener(this::onPolicyClicked);
        this.activity.findViewById(R.id.btn_banner_1).setOnClickListener(this::onBannerClicked);
        this.viewPager = (ViewPager) this.activity.findViewById(R.id.vpg_slider);
        this.dotsIndicator = (WormDotsIndicator) this.activity.findViewById(R.id.wdi_slider);
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Each slide gets this object as its click callback, so a tap on any slide reaches
        // onImageClick.
        RoundedImageFragment frag1 = new RoundedImageFragment();
        frag1.clickCallback = this;
        frag1.resId = R.drawable.pager_01;
        fragments.add(frag1);

        RoundedImageFragment frag2 = new RoundedImageFragment();
        frag2.clickCallback = this;
        frag2.resId = R.drawable.pager_02;
        fragments.add(frag2);

        RoundedImageFragment frag3 = new RoundedImageFragment();
        frag3.clickCallback = this;
        frag3.resId = R.drawable.pager_03;
        fragments.add(frag3);

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(this.activity.getSupportFragmentManager());
        pagerAdapter.fragments = fragments;
        this.viewPager.setAdapter(pagerAdapter);
        this.dotsIndicator.setViewPager(this.viewPager);
    }

    /**
     * Pages 0, 1 and 2 all start the same gallery pick with ACTIONS_FEATURE; any other page index
     * does nothing.
     */
    public void onImageClick() {
        StartHomeActivity hma = this.activity;
        int item = this.viewPager.getCurrentItem();
        switch (item) {
            case 0:
            case 1:
            case 2: {
                requestGalleryPick(ACTIONS_FEATURE, hma);
            }
        }
    }

    public void onFeatureClicked(View v) {
        requestGalleryPick(ACTIONS_FEATURE, this.activity);
    }

    /**
     * Goes through AdHelper.runWithAd and then the inherited permission check, which leads to
     * captureImage with ACTIONS_CAMERA.
     */
    public void onCameraClicked(View v) {
        BaseMediaActivity act = this.activity;
        AdHelper.runWithAd(act, () -> ensureCameraPermission(act, ACTIONS_CAMERA));
    }

    public void onAlbumClicked(View v) {
        Activity act = this.activity;
        AdHelper.runWithAd(act, () -> openAlbum(act));
    }

    /**
     * Online, shows a dialog whose WebView loads the policy page with JavaScript on; the Agree
     * button has no listener and only closes the dialog. Offline, a toast reports the connection
     * error, and 1 is the value of Toast.LENGTH_LONG.
     */
    public void onPolicyClicked(View v) {
        Activity activity = this.activity;
        boolean networkOnline = AppUtil.isNetworkConnected(activity);
        if (networkOnline) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.policy_view, null, false);
            WebView webView = (WebView) view.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://docs.example/privacy/Privacy.html");
            builder.setView(view);
            builder.setNegativeButton("Agree", null);
            builder.show();
        } else {
            int toastLength = 1;
            String message = activity.getString(R.string.connection_error);
            Toast t = Toast.makeText(activity, message, toastLength);
            t.show();
        }
    }

    /**
     * ACTIONS_BANNER lets the returned image be told apart from the feature pick.
     */
    public void onBannerClicked(View v) {
        requestGalleryPick(ACTIONS_BANNER, this.activity);
    }

    /**
     * Leaves activity null, and restoreState and the click handlers dereference it.
     */
    public HomeScreen() {
    }

    public HomeScreen(StartHomeActivity hma) {
        this.activity = hma;
    }
}
