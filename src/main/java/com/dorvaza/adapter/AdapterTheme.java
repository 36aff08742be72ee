/*
 * Draws one swatch per theme, where each row's view gets a rounded gradient built by Methods from
 * the theme's first and second colors. Rows have no click handling, and the list is never filtered
 * or replaced.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ultra.onlineradio.R;
import com.dorvaza.item.ItemTheme;
import com.dorvaza.utils.Methods;

import java.util.ArrayList;

public class AdapterTheme extends RecyclerView.Adapter<AdapterTheme.ThemeViewHolder> {

    private final ArrayList<ItemTheme> themes;
    private final Methods methods;

    public AdapterTheme(Context context, ArrayList<ItemTheme> themes) {
        this.themes = themes;
        // This Methods is built without an ad listener, and only its drawable helper is used.
        methods = new Methods(context);
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private final View colorView;

        private ThemeViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.view_theme);
        }
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_theme, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, final int position) {
        // The drawable is rebuilt on every bind, so a recycled swatch never keeps another theme's
        // colors.
        holder.colorView.setBackground(methods.getGradientDrawableRound(themes.get(position).getFirstColor(), themes.get(position).getSecondColor()));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }
}
