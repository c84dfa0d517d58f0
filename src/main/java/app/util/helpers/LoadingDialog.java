/*
 * Builds, but never shows, a cancelable AlertDialog whose content is an inflated layout with a
 * Lottie animation loaded from the loading.json asset. Callers show and dismiss it through the
 * public dialog field.
 */
package app.util.helpers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import sweet.candy.emoji.background.photo.editor.R;

public class LoadingDialog {

    public LottieAnimationView animationView;
    public AlertDialog dialog;

    public interface Listener {
    }

    public LoadingDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_dialog_loading, null);
        builder.setView(view);
        animationView = view.findViewById(R.id.animation_view);
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation("loading.json");
        // Cancelable means the back key can close the dialog.
        builder.setCancelable(true);
        dialog = builder.create();
        new Handler(Looper.getMainLooper());
    }
}
