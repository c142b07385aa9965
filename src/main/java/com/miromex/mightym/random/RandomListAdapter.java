/*
 * Backs the editable list with the items followed by one trailing add row. Clicking the add row
 * appends an empty item and raises a flag so an item row's text field takes focus when bound, and
 * clicking a row's remove view deletes that row's item. Callers read a copy of the list through
 * getItems and load items through setItems.
 */
package com.miromex.mightym.random;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class RandomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int ADD = 1;
    /**
     * Set when an item is added and cleared by the next item row that binds, which then requests
     * focus.
     */
    private boolean _focusLastItem;

    private final List<RandomItem> _items = new ArrayList<>();

    RandomListAdapter() {
        _focusLastItem = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM:
                return new RandomItemViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_random, parent, false));
            case ADD:
                return new AddItemViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_add, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RandomItemViewHolder) {
            final RandomItemViewHolder randomItemViewHolder = (RandomItemViewHolder) holder;
            randomItemViewHolder.bind(_items.get(position));
            if (_focusLastItem) {
                randomItemViewHolder.requestFocus();
                _focusLastItem = false;
            }
            randomItemViewHolder.getRemoveView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time rather than captured at bind time,
                    // since earlier removals shift positions. indexOf matches this exact item
                    // object, as RandomItem keeps Object's equals.
                    int index = _items.indexOf(randomItemViewHolder.getItem());
                    if (index >= 0 && index < _items.size()) {
                        _items.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            });
        } else if(holder instanceof AddItemViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _items.add(new RandomItem(""));
                    _focusLastItem = true;
                    // The new item's position equals the old item count, which was the add row's
                    // position, so the add row moves down by one.
                    notifyItemInserted(_items.size() - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add button: 3 items give 4 rows, with positions 0 to 2 holding
        // items and 3 holding the add row.
        return _items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last item is the add row; every other position is an
        // item.
        return position == _items.size() ? ADD : ITEM;
    }

    RandomItem getItem(int index) {
        // Returns null for any index outside the items, including the add row's position.
        return index >= 0 && index < _items.size() ? _items.get(index) : null;
    }

    List<RandomItem> getItems() {
        // A new list holding the same item objects, so changes to the returned list leave the
        // adapter's list alone while text edits to its items still show.
        return new ArrayList<>(_items);
    }

    void setItems(List<RandomItem> items) {
        if (items != null) {
            // Appends to the existing items rather than replacing them; null adds nothing but
            // still refreshes.
            _items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
