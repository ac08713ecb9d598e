/*
 * Binds a list of menu items into fixed-size cards, each showing a title in the chosen language
 * and an image fetched from the restaurant image server. Card size is worked out from the screen
 * width on every bind, and each item's image path is appended to a fixed base address.
 */
package com.talrovia.chilis.Adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.chilis.R;
import com.talrovia.myres.Models.MenuModel.Item_;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuActivityAdapter extends RecyclerView.Adapter <MenuActivityAdapter.FilmsViewHolder> {

    private Context mCtx;
    private List<Item_> menuSections;
    private String Lang;


    /**
     * The list is kept by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    public MenuActivityAdapter(Context mCtx, List<Item_> menuSections, String lang) {
        this.mCtx = mCtx;
        this.menuSections = menuSections;
        this.Lang = lang;
    }

    @Override
    public FilmsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent to get correct layout params but not attached; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meals_row, viewGroup, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return new FilmsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FilmsViewHolder holder, final int position) {

        // Width is half the screen width minus 60 and height a third of the width, so a
        // 1080-pixel-wide screen gives 480 by 360. mCtx must be an Activity for the cast to
        // succeed.
        holder.parent_layout.getLayoutParams().width = (AppConfigHelper.screenDimensions(((Activity) mCtx)).x / 2) - 60;
        holder.parent_layout.getLayoutParams().height = (AppConfigHelper.screenDimensions(((Activity) mCtx)).x / 3);


        // Any language other than "ar" uses the English name; Lang must be non-null.
        if (Lang.equals("ar")) {
            if (menuSections.get(position).getNameAr() != null)
                holder.textViewTitle.setText(menuSections.get(position).getNameAr());
        } else {
            if (menuSections.get(position).getNameEn() != null)
                holder.textViewTitle.setText(menuSections.get(position).getNameEn());


        }


        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });




        // Picasso shows the logo while loading and again if the download fails; items without an
        // image path skip loading entirely.
        if (menuSections.get(position).getImage() != null) {

            Picasso.get()
                    .load("https://menu-host.example/restaurant/"+menuSections.get(position).getImage())
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(holder.img);

            Log.d("sasssssssc",menuSections.get(position).getImage());

        }
    }


    @Override
    public int getItemCount() {

        // One card per item; an empty list shows no rows.
        return menuSections.size();

    }

    /**
     * Holds the card, title and image views, looked up once per inflated row so that binds do not
     * repeat findViewById.
     */
    public class FilmsViewHolder extends RecyclerView.ViewHolder {
        ImageView img;


        TextView textViewTitle;

        CardView parent_layout;


        public FilmsViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.image);

            parent_layout = itemView.findViewById(R.id.parent_layout);
            textViewTitle = itemView.findViewById(R.id.tvFoodName);

        }

    }
}
