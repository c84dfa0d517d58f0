/*
 * Reuses ColorPickerPanel's rows and selection handling but shows items as text only. The icon is
 * hidden, and the title is uppercase at 12sp with 20-pixel padding on each side.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.overlay.model.RangedText;

import java.util.List;

public class ToolMenuAdapter extends ColorPickerPanel {


    public ToolMenuAdapter(List<RangedText> objects, Context context) {
        super(objects, context);
    }

    @Override
    public void onBindViewHolder(ColorPickerPanel.MenuViewHolder holder, int position) {
        // Runs the parent's binding first, so the styling below overrides it. The parent still
        // sets an icon, which is then hidden.
        super.onBindViewHolder(holder, position);
        holder.icon.setVisibility(View.GONE);
        holder.titleView.setAllCaps(true);
        holder.titleView.setTextSize(12);
        holder.titleView.setPadding(20, 20, 20, 20);
    }

}
