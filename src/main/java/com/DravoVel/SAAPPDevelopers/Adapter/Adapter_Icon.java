/*
 * Shows an array of drawable resource IDs as a grid of image cells and, on a tap, copies that
 * cell's drawable into an ImageView supplied by the caller. The adapter keeps no selection of its
 * own, so each tap simply overwrites the shared view's image.
 */
package com.DravoVel.SAAPPDevelopers.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.R;

/**
 * The icon grid of Create_Category_Activity. A tapped icon is put into Category_Icon, the view the
 * Create button checks and saves.
 */
public class Adapter_Icon extends RecyclerView.Adapter<Adapter_Icon.Icon_Holder> {
    Context context;
    /**
     * Drawable resource IDs, one per cell; the array's length is the item count, so an empty array
     * gives an empty grid.
     */
    int[] icons;
    ImageView Category_Icon;

    public Adapter_Icon(Context context, int[] icons, ImageView Category_Icon) {
        this.context = context;
        this.icons = icons;
        this.Category_Icon = Category_Icon;
    }

    @NonNull
    @Override
    public Icon_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Icon_Holder(LayoutInflater.from(context).inflate(R.layout.layout_icon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Icon_Holder holder, int position) {
        // Held in a final local so the listener keeps the ID for this position even after the
        // holder is rebound; each bind replaces the holder's previous listener.
        final int icon = icons[position];
        holder.Icon.setImageResource(icon);
        holder.Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Category_Icon.setImageResource(icon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    public static class Icon_Holder extends RecyclerView.ViewHolder {
        ImageView Icon;

        public Icon_Holder(@NonNull View itemView) {
            super(itemView);
            // The inflated row must contain a view with the ID category_icon, or Icon stays null
            // and binding cannot set its image.
            Icon = itemView.findViewById(R.id.category_icon);
        }
    }
}
