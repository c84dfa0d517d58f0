/*
 * Final screen after an image is saved. It reads the saved file's path and the calling screen's
 * code from the intent, shows the image sized to the screen width, and offers sharing, a wallpaper
 * action, a zoomable preview and navigation back home or to the editor. setupListeners does the
 * setup work while initViews is empty. The path, share texts and app context it fills are read
 * later by the click handlers and SetWallpaperTask. Pinned-app handlers send the image with a
 * content Uri from AppUtil.uriForFile, while onShare leaves the target to a chooser. An ad
 * fragment is attached only when ads are enabled and a network is available.
 */
package com.drarerix.candy.selfie.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.drarerix.candy.selfie.AppController;
import com.drarerix.candy.selfie.widget.TouchImageView;

import d.v.AppUtil;

import app.ads.AdsFragment;
import app.mvp.base.BaseActivity;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.editor.common.core.sticker.StickerStore;
import app.util.helpers.EditorResources;
import app.util.helpers.ScreenSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class ShareActivity extends BaseActivity {
    /**
     * Package ids used both to check whether a target app is installed and to pin the share intent
     * to it.
     */
    public String instagramPackage = "com.instagram.android";
    public String messengerPackage = "com.facebook.orca";
    public String whatsappPackage = "com.whatsapp";
    public String twitterPackage = "com.twitter.android";
    public String facebookPackage = "com.facebook.katana";
    public String snapchatPackage = "com.snapchat.android";

    /**
     * Filled in setupListeners: shareText is a caption plus a web store link, and twitterText is
     * the hashtag string followed by a space.
     */
    public String shareText;
    public String twitterText;
    public String imagePath;
    public ImageView imageView;
    public Context appContext;
    public View loadingView;

    /**
     * Code of the launching screen from the "fromAct" extra, -1 when absent; onEditMore reopens
     * the editor only when it is 1.
     */
    public int sourceAct;

    @Override
    public void setupListeners() {
        if (getIntent() == null) {
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        imagePath = getIntent().getExtras().getString("KEY_CHOOSE");
        sourceAct = getIntent().getExtras().getInt("fromAct", -1);

        // A missing KEY_CHOOSE extra ends the screen, since the preview, share and wallpaper
        // handlers all build a File from this path.
        if (imagePath == null) {
            finish();
            return;
        }
        // Application-wide context from AppController, later used by SetWallpaperTask for
        // WallpaperManager and its result toast.
        appContext = AppController.instance;

        // Shape of the caption: two newlines, the save_image_created text, the app label, a
        // period, two newlines, then the web store link for this package name.
        shareText = "\n\n" + getString(R.string.save_image_created) + " " +
                getString(getApplicationInfo().labelRes) + ".\n\n https://play." +
                "google.com/store/apps/details?id=" + getPackageName();
        twitterText = getString(R.string.hashtag_twitter) + " ";

        File file = new File(imagePath);
        imageView = findViewById(R.id.imageSave);

        findViewById(R.id.rlt_save_whatsapp).setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Makes the image square at the screen width minus a fifteenth on each side. For example,
        // a 1080 px wide screen gives 1080 / 15 = 72 px margins and a side of 1080 - 144 = 936 px.
        // Integer division rounds the margin down, and the weight is set to the same number as the
        // height.
        params.weight = params.height = ScreenSize.screenWidth - ScreenSize.screenWidth / 15 * 2;
        int padding = ScreenSize.screenWidth / 15;
        params.setMargins(padding, padding, padding, padding);
        imageView.setLayoutParams(params);

        // Picasso loads asynchronously into the view, with the request tagged by this activity; a
        // missing file leaves the view empty.
        if (file.exists()) {
            RequestCreator creator = Picasso.get().load(file);
            creator.tag(this);
            creator.placeholder(R.color.place_holder_even);
            creator.into(imageView, null);
        }

        imageView.setOnClickListener(this::showImagePreview);
        loadingView = findViewById(R.id.rlt_save_loading);
        ProgressBar proBar = findViewById(R.id.pgb_save_loading);
        // SRC_IN keeps the spinner drawable's shape and paints it white.
        proBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // When ads are disabled, their container is hidden. When enabled, the fragment is attached
        // only while online, and offline the container is hidden.
        if (!AppUtil.adsEnabled()) {
            findViewById(R.id.container_ads).setVisibility(View.GONE);
        } else {
            AdsFragment ads;
            ads = new AdsFragment();
            // Layout and background are set through fields before the fragment is committed into
            // container_ads.
            ads.layoutRes = R.layout.ads_home_2;
            ads.backgroundColor = ContextCompat.getColor(this, R.color.white);

            View adsView = findViewById(R.id.container_ads);
            View adsBannerHolder = findViewById(0);
            if (AppUtil.isNetworkConnected(this)) {
                if (adsView != null) adsView.setVisibility(View.VISIBLE);
                if (adsBannerHolder != null) adsBannerHolder.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.container_ads, ads).commit();
            } else {
                //not show ads
                if (adsView != null) adsView.setVisibility(View.GONE);
                if (adsBannerHolder != null) adsBannerHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews() {
    }

    /**
     * Checks installation first, so a missing app gets no_messager_app formatted with appName
     * instead of an exception. Any failure while building or launching the intent shows
     * no_app_install. Null or empty text leaves out EXTRA_TEXT, and setPackage limits delivery to
     * that one app, so no chooser appears.
     */
    public final void shareToApp(String pkgName, String shareText, String appName) {
        if (isPackageAppInstalled(pkgName)) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces all flags, letting the target app read the content Uri
                    // from AppUtil.uriForFile.
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                Uri uri = AppUtil.uriForFile(this, new File(imagePath), false);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                if (!TextUtils.isEmpty(shareText)) {
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                }
                share.setPackage(pkgName);
                startActivity(share);
            } catch (Exception e) {
                Toast alert = Toast.makeText(this, getString(R.string.no_app_install), Toast.LENGTH_SHORT);
                // Centres the toast and halves its default offsets.
                alert.setGravity(Gravity.CENTER, alert.getXOffset() / 2, alert.getYOffset() / 2);
                alert.show();
            }
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), appName), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is how absence is
     * detected; flags 0 request no extra details.
     */
    private boolean isPackageAppInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    /**
     * Each tap on the thumbnail decodes the file on the main thread into a zoomable TouchImageView
     * inside a dialog using ImagePreviewerTheme.
     */
    public void showImagePreview(View view) {
        Context context = imageView.getContext();
        View imgPrevileViews = LayoutInflater.from(context).inflate(R.layout.dialog_view_image_previewer, null);
        TouchImageView imagePreviewer = imgPrevileViews.findViewById(R.id.imvPreviewer);
        ImageView iv_close = imgPrevileViews.findViewById(R.id.imvClose);
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Above 10 * 1000 * 1024 = 10,240,000 of available memory, in the units
            // EditorResources reports, the image decodes at full size. Otherwise inSampleSize 2
            // halves each dimension, for example 4000x3000 becomes 2000x1500, a quarter of the
            // pixels.
            if (EditorResources.availableMemory() > 10 * 1000 * 1024) {
                options.inSampleSize = 1;
            } else {
                options.inSampleSize = 2;
            }
            Bitmap currentBmp = BitmapFactory.decodeFile(imagePath, options);
            // A file that fails to decode leaves the previewer empty, but the dialog still opens.
            if (currentBmp != null) {
                imagePreviewer.setImageBitmap(currentBmp);
            }
        }
        Dialog dialog = new Dialog(context, R.style.ImagePreviewerTheme);
        dialog.setContentView(imgPrevileViews);
        dialog.show();
        iv_close.setOnClickListener(v -> dialog.cancel());
        // bringToFront keeps the close button drawn above the image within the inflated layout.
        iv_close.bringToFront();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104) {
            if (resultCode != RESULT_CANCELED) {
                throw new NullPointerException();
            }
            try {
                // Clears the in-memory sticker list and the saved "stickerbook" entry. It then
                // deletes the folder under internal files named by "s_wa_id", when that value is
                // set and the folder exists.
                StickerStore.stickers = new ArrayList<>();
                SharedPreferences settings = getSharedPreferences("StickerMaker", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("stickerbook");
                editor.apply();

                SharedPreferences sharedPreferences = getSharedPreferences("FRMART", MODE_PRIVATE);
                String sWaId = sharedPreferences.getString("s_wa_id", null);
                if (sWaId != null && !sWaId.equals("")) {
                    File file = new File(getFilesDir() + "/" + sWaId);
                    if (file.exists()) AppUtil.deleteRecursively(file.getPath());
                }
            } catch (Exception e) {

            }
            throw new NullPointerException();
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    public void onButtonCancel(View view) {
        finish();
    }

    public void onEditMore(View view) {
        // sourceAct is copied before finish. When it is 1, the home activity is brought back with
        // CLEAR_TOP and editMore, which makes it start EditActivity on the same path.
        int activitySource = sourceAct;
        finish();
        if (activitySource == 1) {
            Intent intent = new Intent(this.getApplicationContext(), StartHomeActivity.class);
            intent.putExtra("editMore", true);
            intent.putExtra("imagePath", imagePath);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void onFacebook(View view) {
        shareToApp(facebookPackage, null, "Facebook");
    }

    public void onHomeClick(View view) {
        finish();
        Intent intent = new Intent(this.getApplicationContext(), StartHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onInstagram(View view) {
        // This pinned handler sends twitterText as its caption, while the others pass shareText or
        // no text.
        shareToApp(instagramPackage, twitterText, "Instagram");
    }

    public void onMessenger(View view) {
        shareToApp(messengerPackage, null, "Messenger");
    }

    public void onSetWallpaper(View v) {
        // After confirmation, the decode and the WallpaperManager call run off the main thread in
        // SetWallpaperTask.
        AppUtil.showDialog(this, null,
                "Do you want to set wallpaper?",
                "Ok", true, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SetWallpaperTask().execute();
                    }
                });
    }

    public void onShare(View view) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("image/jpeg");
            String imagePath = this.imagePath;
            // A null path skips sharing without feedback; any exception while building or
            // launching shows no_email_intent.
            if (imagePath != null) {
                File mediaFile = new File(imagePath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                Uri uri = AppUtil.uriForFile(this, mediaFile, false);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share"));
            }
        } catch (Exception e) {
            Toast alert = Toast.makeText(this, getString(R.string.no_email_intent), Toast.LENGTH_LONG);
            alert.setGravity(Gravity.CENTER, alert.getXOffset() / 2, alert.getYOffset() / 2);
            alert.show();
        }
    }

    public void onSnapchat(View view) {
        shareToApp(this.snapchatPackage, this.shareText, "Snapchat");
    }

    public void onTwitter(View view) {
        // Unlike shareToApp, this does not pin the package. It queries every activity that accepts
        // the image intent and uses the first whose class name contains "twitter". When none
        // matches, it falls back to a chooser titled "Choose one".
        String pkgName = twitterPackage;
        if (isPackageAppInstalled(pkgName)) {
            String shareText = twitterText;
            if (imagePath != null) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File shareFile = new File(imagePath);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    Uri uri = AppUtil.uriForFile(this, shareFile, false);
                    share.putExtra(Intent.EXTRA_STREAM, uri);

                    boolean callbackFound = false;
                    PackageManager packManager = getPackageManager();
                    List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : resolvedInfoList) {
                        // The match is on the activity class name, not the package name, so it
                        // depends on how the installed app names its share activity.
                        if (resolveInfo.activityInfo.name.contains("twitter")) {
                            share.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                            callbackFound = true;
                            break;
                        }
                    }
                    //no callback,show Choose one dialog
                    if (!callbackFound) {
                        Intent chooserShare = Intent.createChooser(share, "Choose one");
                        startActivity(chooserShare);
                    } else {
                        startActivity(share);
                    }
                } catch (Exception e) {
                    Toast alert = Toast.makeText(this, getString(R.string.save_image_no_twitter_app), Toast.LENGTH_LONG);
                    alert.setGravity(Gravity.CENTER, alert.getXOffset() / 2, alert.getYOffset() / 2);
                    alert.show();
                }
            }
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), "Twitter"), Toast.LENGTH_SHORT).show();
        }
    }

    public void onWhatsapp(View view) {
        shareToApp(whatsappPackage, shareText, "Whatsapp");
    }

    /**
     * onPreExecute and onPostExecute show and hide loadingView on the UI thread, and the Boolean
     * result picks the success or error toast.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            // Returns false when the file is missing, fails to decode, or setBitmap throws
            // IOException.
            if (new File(imagePath).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decodes at full resolution, unlike the preview, which may subsample.
                Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
                if (bmp != null) {
                    WallpaperManager wpManager = WallpaperManager.getInstance(appContext);
                    try {
                        wpManager.setBitmap(bmp);
                        return true;
                    } catch (IOException e) {
                        return false;

                    }
                }
                return false;
            }

            return false;
        }

        @Override
        public void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Boolean isSuccess) {
            loadingView.setVisibility(View.GONE);
            AppUtil.showToast(appContext, isSuccess ? R.string.photo_has_been_set_wallpaper : R.string.error_set_wallpaper);
        }
    }
}
