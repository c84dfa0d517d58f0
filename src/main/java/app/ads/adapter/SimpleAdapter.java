/*
 * A do-nothing RecyclerView adapter: it reports zero items, its create method returns null, and
 * binding and reset have empty bodies, so it can fill an adapter slot without showing any rows.
 */
package app.ads.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(VH holder, int i) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return 0;
    }

    public void reset() {
    }
}
