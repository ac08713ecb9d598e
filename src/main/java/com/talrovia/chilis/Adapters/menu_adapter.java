/*
 * Lists menu sections as image cards and opens MenuActivity for a section when its image is
 * tapped. Each card is sized from the screen width, titled in the chosen language and filled from
 * the image server with Picasso. A tap passes the whole Section as a serializable intent extra
 * under "Sections", which MenuActivity reads to build its item list.
 */
package com.talrovia.chilis.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.chilis.Activities.MenuActivity;
import com.talrovia.chilis.R;
import com.talrovia.myres.Models.MenuModel.Section;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class menu_adapter extends RecyclerView.Adapter<menu_adapter.FilmsViewHolder> {

    private Context mCtx;
    private List<Section> menuSections;
    private String Lang;


    /**
     * The section list is kept by reference; changes to it need an adapter notification to show.
     */
    public menu_adapter(Context mCtx, List<Section> menuSections, String lang) {
        this.mCtx = mCtx;
        this.menuSections = menuSections;
        this.Lang = lang;
    }

    @Override
    public FilmsViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_recycler_row, viewGroup, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return new FilmsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FilmsViewHolder holder, final int position) {

        // Uses the same sizing as the item cards: half the screen width less 60 wide and a third
        // of it tall, for example 480 by 360 on a 1080-pixel screen. mCtx must be an Activity.
        holder.parent_layout.getLayoutParams().width = (AppConfigHelper.screenDimensions(((Activity) mCtx)).x / 2) - 60;
        holder.parent_layout.getLayoutParams().height = (AppConfigHelper.screenDimensions(((Activity) mCtx)).x / 3);


        // Languages other than "ar" fall back to the English name.
        if (Lang.equals("ar")) {
            if (menuSections.get(position).getNameAr() != null)
                holder.textViewTitle.setText(menuSections.get(position).getNameAr());
        } else {
            if (menuSections.get(position).getNameEn() != null)
                holder.textViewTitle.setText(menuSections.get(position).getNameEn());


        }


        // open the section only if it has sub-sections or items
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches launch the same screen with the same extra; a section with neither
                // sub-sections nor items does nothing when tapped. getSections and getItems must
                // return non-null lists.
                if (!menuSections.get(position).getSections().isEmpty()) {

                    Intent intent = new Intent(v.getContext(), MenuActivity.class);
                    intent.putExtra("Sections", (Serializable) menuSections.get(position));
                    v.getContext().startActivity(intent);

                } else {
                    if (!menuSections.get(position).getItems().isEmpty()) {
                        Intent intent = new Intent(v.getContext(), MenuActivity.class);
                        intent.putExtra("Sections", (Serializable) menuSections.get(position));
                        v.getContext().startActivity(intent);

                    }
                }


            }
        });


        if (menuSections.get(position).getImage() != null) {

            // fit() scales the image to the ImageView's measured size, so Picasso waits until the
            // view is laid out before decoding.
            Picasso
                    .get()
                    .load("https://menu-host.example/restaurant/" + menuSections.get(position).getImage())
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .fit()
                    .into(holder.img);

            Log.d("sdsdsd", "https://menu-host.example/restaurant/" + menuSections.get(position).getImage());
        }
    }


    @Override
    public int getItemCount() {

        return menuSections.size();

    }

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

    /**
     * Sets the flag of every section to false. It does not notify the adapter, so visible rows
     * change only on their next bind.
     */
    public void fun_count() {

        for (int i = 0; i < menuSections.size(); i++) {

            menuSections.get(i).setFlag(false);
        }

    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position and a new one is created for each distinct position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;

    }
}
