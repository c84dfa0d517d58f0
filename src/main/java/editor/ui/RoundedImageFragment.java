/*
 * Fragment showing one rounded image from the image_fragment layout. The drawable id, an optional
 * click callback and an isCorner argument decide how the view is set up when it is created.
 */
package editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;

public class RoundedImageFragment extends Fragment {
    /**
     * Drawable resource id. 0 means no image is set and the layout's default is kept.
     */
    public int resId;
    /**
     * Must be assigned before onCreateView runs; if it is null at that point, no click listener is
     * attached.
     */
    public ImageClickCallback clickCallback;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(sweet.candy.emoji.background.photo.editor.R.layout.image_fragment, viewGroup, false);
        RoundedImageView imageView = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.imv);
        int i = resId;
        if (i != 0) {
            imageView.setImageResource(i);
        }
        if (clickCallback != null) {
            // The lambda reads clickCallback at click time, so a callback replaced after creation
            // is the one invoked.
            imageView.setOnClickListener(view -> clickCallback.onImageClick());
        }
        Bundle bundle2 = getArguments();
        if (bundle2 != null && bundle2.getBoolean("isCorner", false)) {
            // Only the bottom-left and bottom-right corners get a 70 radius; the top corners stay
            // square.
            imageView.setCornerRadius(0.0f, 0.0f, 70.0f, 70.0f);
        }
        return inflate;
    }

    public interface ImageClickCallback {
        void onImageClick();
    }
}
