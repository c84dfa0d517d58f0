/*
 * Empty RecyclerView holder whose only constructor passes a null item view to its superclass.
 */
package com.drarerix.candy.selfie.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class CreationsAdapter$ViewHolder extends RecyclerView.ViewHolder {

    protected CreationsAdapter$ViewHolder() {
        super(null);
    }
}
