/*
 * Decorator that forwards each row after the first to the wrapped spinner adapter, shifted down by
 * one, and serves its own placeholder at position 0. Observers, stable ids and emptiness come
 * straight from the wrapped adapter.
 */
package com.talrovia.myres.Utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner's adapter with a placeholder row at position 0 (shown until a choice is made);
 * position n of this adapter is position n - 1 of the wrapped one.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    private final SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final LayoutInflater inflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflater.inflate(nothingSelectedLayout, parent, false);
        }
        // Null is passed instead of convertView because, with one view type, a recycled view may
        // be the placeholder layout.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // An empty View keeps the placeholder out of the visible dropdown while still filling
            // position 0.
            return new View(inflater.getContext());
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        // With no real rows the placeholder is hidden too: 0 stays 0, while 3 rows give 4.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields null, so selection handlers must check for it.
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gives id -1; position 2 gives the wrapped adapter's id for its row 1.
        return position >= 1 ? adapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The placeholder cannot be picked; areAllItemsEnabled returns false, so the list asks
        // this for each row.
        return position != 0;
    }
}
