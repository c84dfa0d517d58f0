/*
 * Shows the crop ratios named in CropActivity.RATIO_LABELS. The label "0" appears as a "Free"
 * square button. The named labels (Portrait, Story, Facebook, Pinterest, Twitter, Youtube) show an
 * icon, and their ratio is the icon bitmap's width divided by its height. Every other label is
 * parsed as "width:height" and drawn as a button whose shape follows that ratio. The ratios array
 * is filled only as rows are bound, so an entry stays 0 until its row has been shown. Taps on a
 * row's button or root pass the adapter position to the listener, cast to CropRatioListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.candy.selfie.activity.CropActivity;

import app.editor.listeners.CropRatioListener;

import sweet.candy.emoji.background.photo.editor.R;

public class RatioAdapter2 extends RecyclerView.Adapter {
    /**
     * Only read when binding a row, to pick the blue border. Nothing in this class changes it.
     */
    public int selectedPosition = 0; // first item
    public RatioListener listener;
    public Context context;
    /**
     * One slot per label. "Free" writes slot 0, and every other label writes its own position.
     */
    public float[] ratios;
    /**
     * 25dp converted to pixels. It is recomputed on each onCreateViewHolder, and binding uses it
     * as the button width.
     */
    public int itemSize;

    public RatioAdapter2(RatioListener listener) {
        this.listener = listener;
        ratios = new float[CropActivity.RATIO_LABELS.length];
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ratio, parent, false);
        // At a display density of 2.0, 25dp becomes 50 pixels.
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                context.getResources().getDisplayMetrics());
        return new RatioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, final int position) {
        final String ratioLabel = CropActivity.RATIO_LABELS[position];

        if (selectedPosition == position) {
            ((RatioViewHolder) holder).rootLayout.setBackgroundResource(R.drawable.border_blue);
        } else {
            ((RatioViewHolder) holder).rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        ((RatioViewHolder) holder).ratioLabel.setText(ratioLabel);
        // "Free" keeps the button visible as a square of itemSize by itemSize and records a ratio
        // of 0.
        if (ratioLabel.equals("0")) {
            ((RatioViewHolder) holder).button.setVisibility(View.VISIBLE);
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.INVISIBLE);
            ratios[0] = 0;
            ((RatioViewHolder) holder).ratioLabel.setText("Free");
            ((RatioViewHolder) holder).button.getLayoutParams().height = itemSize;
            ((RatioViewHolder) holder).button.getLayoutParams().width = itemSize;
            ((RatioViewHolder) holder).button.setBackgroundResource(R.drawable.bg_btn_ratio);
        } else if (ratioLabel.equalsIgnoreCase("Portrait")) {
            ((RatioViewHolder) holder).button.setVisibility(View.INVISIBLE);
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.VISIBLE);
            // The icon is decoded again on every bind. Its width over height becomes the stored
            // ratio, so a 90x160 icon gives 0.5625.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_portrait);
            ((RatioViewHolder) holder).ratioImage.setImageBitmap(bmp);
            ratios[position] = ((float) bmp.getWidth()) / ((float) bmp.getHeight());
        } else if (ratioLabel.equalsIgnoreCase("Story")) {
            ((RatioViewHolder) holder).button.setVisibility(View.INVISIBLE);
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.VISIBLE);
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_story);
            ((RatioViewHolder) holder).ratioImage.setImageBitmap(bmp);
            ratios[position] = ((float) bmp.getWidth()) / ((float) bmp.getHeight());
        } else if (ratioLabel.equalsIgnoreCase("Facebook")) {
            ((RatioViewHolder) holder).button.setVisibility(View.INVISIBLE);
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.VISIBLE);
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_fb_ratio);
            ((RatioViewHolder) holder).ratioImage.setImageBitmap(bmp);
            ratios[position] = ((float) bmp.getWidth()) / ((float) bmp.getHeight());
        } else if (ratioLabel.equalsIgnoreCase("Pinterest")) {
            ((RatioViewHolder) holder).button.setVisibility(View.INVISIBLE);
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.VISIBLE);
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pinterest);
            ((RatioViewHolder) holder).ratioImage.setImageBitmap(bmp);
            ratios[position] = ((float) bmp.getWidth()) / ((float) bmp.getHeight());
        } else if (ratioLabel.equalsIgnoreCase("Twitter")) {
            ((RatioViewHolder) holder).button.setVisibility(View.INVISIBLE);
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.VISIBLE);
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_twitter_ratio);
            ((RatioViewHolder) holder).ratioImage.setImageBitmap(bmp);
            ratios[position] = ((float) bmp.getWidth()) / ((float) bmp.getHeight());
        } else if (ratioLabel.equalsIgnoreCase("Youtube")) {
            ((RatioViewHolder) holder).button.setVisibility(View.INVISIBLE);
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.VISIBLE);
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_youtube);
            ((RatioViewHolder) holder).ratioImage.setImageBitmap(bmp);
            ratios[position] = ((float) bmp.getWidth()) / ((float) bmp.getHeight());
        } else {
            if (!ratioLabel.equals("0")) {
                ((RatioViewHolder) holder).button.setVisibility(View.VISIBLE);
                ((RatioViewHolder) holder).ratioImage.setVisibility(View.INVISIBLE);
                float ratio;
                // Finds the index of the first ':'. Labels reaching this branch need one, because
                // the text before and after it is parsed as numbers.
                char[] myNameChars = ratioLabel.toCharArray();
                int position2 = 0;
                for (int i = 0; i < myNameChars.length; i++) {
                    if (myNameChars[i] == ':') {
                        position2 = i;
                        break;
                    }
                }
                // For "16:9" the colon is at index 2, so the ratio is 16 / 9 ≈ 1.778. With
                // itemSize 50, the button height becomes 50 / 1.778 ≈ 28.1, truncated to 28.
                ratio = Float.parseFloat(ratioLabel.substring(0, position2)) / Float.parseFloat(ratioLabel.substring(position2 + 1, ratioLabel.length()));
                float height = ((float) itemSize) / ratio;
                ((RatioViewHolder) holder).button.getLayoutParams().height = (int) height;
                ((RatioViewHolder) holder).button.getLayoutParams().width = itemSize;
                ratios[position] = ratio;
            } else {
                return;
            }
            ((RatioViewHolder) holder).ratioImage.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return CropActivity.RATIO_LABELS.length;
    }


    public interface RatioListener {
        void onRatioSelected(int position);
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public Button button;
        public RoundedImageView ratioImage;
        public TextView ratioLabel;
        public ViewGroup rootLayout;


        public RatioViewHolder(View itemView) {
            super(itemView);
            button = (Button)itemView.findViewById(R.id.btn);
            rootLayout = (ViewGroup)itemView.findViewById(R.id.root);
            ratioImage = (RoundedImageView)itemView.findViewById(R.id.imvRatio);
            ratioLabel= (TextView)itemView.findViewById(R.id.textRatio);
            // The button and the root both report the same position, so a tap anywhere on the row
            // selects it. The listener passed to the constructor must also implement
            // CropRatioListener for these casts to succeed.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CropRatioListener) outerAdapter().listener).onRatioSelected(getAdapterPosition());
                }
            });
            rootLayout.setOnClickListener(v -> {
                ((CropRatioListener) outerAdapter().listener).onRatioSelected(getAdapterPosition());
            });
        }

        final RatioAdapter2 outerAdapter() {
            return RatioAdapter2.this;
        }
    }
}
