/*
 * Binds one editable list entry. The text field writes every edit back into the bound item, and
 * the remove view is handed to the adapter, which attaches the click handler.
 */
package com.miromex.mightym.random;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

class RandomItemViewHolder extends RecyclerView.ViewHolder {

    private final EditText _inputView;
    private final View _removeView;

    private RandomItem _item;

    RandomItemViewHolder(View itemView) {
        super(itemView);
        _inputView = itemView.findViewById(R.id.random_item_name);
        _removeView = itemView.findViewById(R.id.remove);
        // One watcher per row, added once: it writes to whichever item the row is bound to.
        _inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes into the item object itself, which the adapter's list also holds, so the
                // list sees edits without any notify call.
                _item.Text = s.toString();
            }
        });
    }

    void bind(RandomItem item) {
        // The item must be set before setText, because setText fires the watcher, which would
        // otherwise write the new text into the previously bound item.
        _item = item;
        _inputView.setText(item.Text);
    }

    RandomItem getItem() {
        return _item;
    }

    View getRemoveView() {
        return _removeView;
    }

    void requestFocus() {
        _inputView.requestFocus();
    }
}
