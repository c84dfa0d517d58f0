/*
 * RecyclerView holder with no views of its own, built only with a null item view.
 */
package com.drarerix.candy.selfie.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class FunctionAdapter$ViewHolder extends RecyclerView.ViewHolder {

	/*** Constructs a new FunctionAdapter$ViewHolder */
	protected FunctionAdapter$ViewHolder() {
		super(null);
	}

}
