/*
 * Settings screen with three rows wired in onCreate. One shares a store link to this app as plain
 * text. One shows a remote privacy policy page in a WebView dialog when a network is available.
 * One opens the app's store listing after a confirmation dialog. The toolbar becomes the action
 * bar with an up arrow, and selecting it finishes the activity.
 */
package com.drarerix.candy.selfie.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import d.v.AppUtil;

import sweet.candy.emoji.background.photo.editor.R;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Tries the market: scheme first, which needs an app that handles it. If no activity is found,
     * it falls back to the web listing URL, and if that also fails it shows a toast. Both URLs use
     * the runtime package name.
     */
    public static void openStorePage(Activity activity, DialogInterface dialog, int id) {
        {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + activity.getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                } catch (Exception e2) {
                    Toast.makeText(activity, "Can't open browser to go to store", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Method references fit View.OnClickListener because each handler takes the clicked View.
        findViewById(R.id.rlt_setting_share).setOnClickListener(this::shareApp);
        findViewById(R.id.rlt_setting_policy).setOnClickListener(this::showPrivacyPolicy);
        findViewById(R.id.rlt_setting_rate).setOnClickListener(this::rateApp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("MENU");
        }
    }


    public void shareApp(View v) {
        // The shared text is the web store URL built from the runtime package name, so it follows
        // whatever application id the build uses.
        final String share_text_2 = "Link app: "
                + "https://play."
                + "google.com/store/apps/details?id="
                + this.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_text_2);
        // The chooser makes the system show the app picker each time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(shareIntent, "Share:"));
    }

    public void showPrivacyPolicy(View v) {
        // Checked first because the policy page is loaded from a remote URL; when offline, only
        // the connection_error toast appears.
        if (AppUtil.isNetworkConnected(this)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.policy_view,
                    null, false);
            WebView mWebView = (WebView) dialogView.findViewById(R.id.webview);
            WebSettings mWebSettings = mWebView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebView.loadUrl("https://policy.example/Privacy.html");
            alertDialog.setView(dialogView);
            // The single "Agree" button has no listener, so it only dismisses the dialog.
            alertDialog.setNegativeButton("Agree", null);
            alertDialog.show();
        } else {
            Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void rateApp(View v) {
        AppUtil.showDialog(this, "Would you like to try more apps?",
                "This action will take you to the google play store", "Ok", true,
                true, (dialog, which) -> openStorePage(this, dialog, which));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break, so after finishing it still reaches the superclass handler,
        // whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
