/*
 * Holds the trailing add row; the adapter attaches its click listener when binding.
 */
package com.miromex.mightym.random;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AddItemViewHolder extends RecyclerView.ViewHolder {

    AddItemViewHolder(View itemView) {
        super(itemView);
    }
}
