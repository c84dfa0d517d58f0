/*
 * Shows aspect-ratio choices from the host fragment's ratioItems: an icon for named presets, a box
 * shaped to the ratio for plain ratios, and a free option for the item named "0". The RatioHost is
 * cast to FitListener throughout, so the list, the count and the selection all live on that
 * fragment. A row tap moves the highlight in the fragment's ratioAdapter and copies the chosen
 * item's width and height to the fragment. It then calls FitFragment.FitUpdater.update with the
 * preview view, ImageStore.current and ImageStore.original. Parsed ratios are cached in ratios by
 * position.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.candy.selfie.fragment.FitFragment;

import editor.ui.FitListener;
import app.photo.pattern.RatioItem;
import app.store.ImageStore;

import sweet.candy.emoji.background.photo.editor.R;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
    /**
     * Box width in pixels for plain ratio rows, set to 25dp at the current density each time a
     * holder is created.
     */
    public int width;
    public int previousPosition = -1, selectedPosition = -1;
    public RatioHost host;
    /**
     * One slot per ratio item, sized in the constructor. Slots fill in as rows are bound, so rows
     * not yet bound stay 0.
     */
    public float[] ratios;
    public Context context;

    public interface RatioHost {

    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView ratioImage;
        public Button ratioButton;
        public TextView ratioLabel;
        public ConstraintLayout ratioRoot;

        public RatioViewHolder(@NonNull View itemView) {
            super(itemView);
            ratioImage = itemView.findViewById(R.id.imvbtn);
            ratioButton = itemView.findViewById(R.id.btn);
            ratioLabel = itemView.findViewById(R.id.textRatio);
            ratioRoot = itemView.findViewById(R.id.root);
            ratioRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select the item in the fragment's adapter and apply its ratio
                    int position = getAdapterPosition();
                    // The host must be a FitListener; any other RatioHost makes this cast throw.
                    // The fragment's adapter is updated, not necessarily this instance.
                    FitListener callback = (FitListener) host;
                    RatioAdapter adapter = callback.fitFragment.ratioAdapter;
                    // The chained assignment stores the old selection in both previousPosition and
                    // previous before selectedPosition changes, so the two notify calls repaint
                    // the old row and the new one.
                    int previous = adapter.previousPosition = adapter.selectedPosition;
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    RatioItem item = callback.fitFragment.ratioItems.get(position);
                    FitFragment fragment = callback.fitFragment;
                    fragment.ratioWidth = item.width;
                    fragment.ratioHeight = item.height;
                    // update runs after ratioWidth and ratioHeight are assigned, so it is called
                    // with the fragment already holding the chosen item's size.
                    FitFragment.FitUpdater.update(fragment.previewView, ImageStore.current, ImageStore.original);
                }
            });
        }
    }

    public RatioAdapter(RatioHost host) {
        this.host = host;
        // The host is cast here as well, so a non-FitListener host fails at construction.
        ratios = new float[((FitListener) host).fitFragment.ratioItems.size()];
    }

    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_ratio_new, viewGroup, false);
        // applyDimension converts 25dp to pixels, e.g. 75 at a density of 3. The cast drops any
        // fraction.
        width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                25,
                context.getResources().getDisplayMetrics()
        );
        return new RatioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder viewHolder, int i) {
        // Items are read from the fragment's list on each bind, not from a copy, and the count
        // comes from the same list.
        RatioItem item = ((FitListener) host).fitFragment.ratioItems.get(i);
        String name = item.name;
        String ratio = item.ratio;
        viewHolder.ratioLabel.setText(name);
        // A zero background color clears the border, so recycled rows lose an old highlight.
        if (selectedPosition == i) {
            viewHolder.ratioRoot.setBackgroundResource(R.drawable.border_blue);
        } else {
            viewHolder.ratioRoot.setBackgroundColor(0);
        }

        // Both views are hidden first so a recycled row never keeps the icon or box from an
        // earlier position.
        viewHolder.ratioImage.setVisibility(View.INVISIBLE);
        viewHolder.ratioButton.setVisibility(View.INVISIBLE);
        if (name.equals("Portrait")) {
            viewHolder.ratioImage.setVisibility(View.VISIBLE);
            viewHolder.ratioImage.setImageResource(R.drawable.ic_portrait);
        } else if (name.equals("Story")) {
            viewHolder.ratioImage.setVisibility(View.VISIBLE);
            viewHolder.ratioImage.setImageResource(R.drawable.ic_story);
        } else if (name.equals("Facebook")) {
            viewHolder.ratioImage.setVisibility(View.VISIBLE);
            viewHolder.ratioImage.setImageResource(R.drawable.ic_fb_ratio);
        } else if (name.equals("Pinterest")) {
            viewHolder.ratioImage.setVisibility(View.VISIBLE);
            viewHolder.ratioImage.setImageResource(R.drawable.ic_pinterest);
        } else if (name.equals("Twitter")) {
            viewHolder.ratioImage.setVisibility(View.VISIBLE);
            viewHolder.ratioImage.setImageResource(R.drawable.ic_twitter_ratio);
        } else if (name.equals("Youtube")) {
            viewHolder.ratioImage.setVisibility(View.VISIBLE);
            viewHolder.ratioImage.setImageResource(R.drawable.ic_youtube);
        } else if (!name.equals("0")) {
            viewHolder.ratioButton.setVisibility(View.VISIBLE);
            int colon = indexOfColon(ratio);
            float r = Float.parseFloat(ratio.substring(0, colon)) / Float.parseFloat(ratio.substring(colon + 1, name.length()));
            float h = width / r;
            viewHolder.ratioButton.getLayoutParams().height = (int) h;
            viewHolder.ratioButton.getLayoutParams().width = width;
            ratios[i] = r;
            // This branch stores its own ratio and returns, so setRatio below runs only for the
            // icon presets.
            return;
        } else {
            // The free item records a ratio of 1 at index 0 and draws a dedicated background
            // instead of a shaped box.
            this.ratios[0] = 1;
            viewHolder.ratioLabel.setText("free");
            viewHolder.ratioButton.setBackgroundResource(R.drawable.background_free_ratio);
            return;
        }
        setRatio(ratio, i);

    }

    @Override
    public int getItemCount() {
        return ((FitListener) host).fitFragment.ratioItems.size();
    }


    /**
     * Parses "a:b" as a / b and stores it at position; e.g. "16:9" gives colon 2 and about 1.778.
     * Without a colon, indexOfColon returns 0, the numerator substring is empty and
     * Float.parseFloat throws NumberFormatException.
     */
    public void setRatio(String s, int position) {
        int colon = indexOfColon(s);
        float ratio = Float.parseFloat(s.substring(0, colon)) /
                Float.parseFloat(s.substring(colon + 1, s.length()));
        ratios[position] = ratio;
    }

    // index of the first ':' in s, or 0 when there is none
    public final int indexOfColon(String s) {
        char[] chars = s.toCharArray();
        int i;
        // Scans left to right, so "2:3:4" yields 1, the first colon.
        for (i = 0; i < chars.length; ++i) {
            if (chars[i] == ':') {
                return i;
            }
        }
        return 0;
    }
}
