/*
 * Binds a list of Offer records to offer cards in a RecyclerView and sends taps to a detail
 * screen. Each card shows the name and description in Arabic when the language code is exactly
 * "ar" and in English otherwise. It also shows the first Info entry's price with two decimals and
 * an image loaded by Picasso. A tap opens the offer-choices screen when getOffer() is 1 and the
 * items screen otherwise. It passes the id under "details" and, when available, the first Info
 * entry's price list under "price".
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.myres.Activities.ItemsActivity;
import com.talrovia.myres.Activities.OfferChoicesActivity;
import com.talrovia.myres.Models.OffersModel.Info;
import com.talrovia.myres.Models.OffersModel.Offer;
import com.talrovia.myres.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class Offer_adapter extends RecyclerView.Adapter<Offer_adapter.FilmsViewHolder> {
    private int ID;

    /**
     * Must be non-null, because onBindViewHolder calls equals on it for every row.
     */
    private String Lang;
    private Context mCtx;
    /**
     * Held by reference rather than copied, so the item count and binding read whatever the
     * caller's list holds at that moment.
     */
    private List<Offer> placeList;


    public Offer_adapter(Context context, List<Offer> place, String Language) {
        this.mCtx = context;
        this.placeList = place;
        Lang = Language;
    }

    @Override
    public FilmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_row_normal, parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        return new FilmsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilmsViewHolder holder, int position) {
        if (!placeList.isEmpty()) {


            if (Lang.equals("ar")) {
                holder.MealNametxt.setText(placeList.get(position).getNameAr());
                if (!placeList.get(position).getInfo().isEmpty()) {
                    // The price is set only when the first Info entry has a price. Locale.ENGLISH
                    // keeps a period as the decimal mark in both languages, so a price of 12.5
                    // shows as 12.50.
                    if (placeList.get(position).getInfo().get(0).getPrice() != null)
                        holder.MealPricetxt.setText(String.format(Locale.ENGLISH, "%.2f", placeList.get(position).getInfo().get(0).getPrice().getPrice()));
                }
                holder.MealDescribtiontxt.setText(placeList.get(position).getDescriptionAr());
            } else {
                holder.MealNametxt.setText(placeList.get(position).getNameEn());
                if (!placeList.get(position).getInfo().isEmpty()) {
                    if (placeList.get(position).getInfo().get(0).getPrice() != null)
                        holder.MealPricetxt.setText(String.format(Locale.ENGLISH, "%.2f", placeList.get(position).getInfo().get(0).getPrice().getPrice()));
                }
                holder.MealDescribtiontxt.setText(placeList.get(position).getDescriptionEn());
            }

            // With a null image no Picasso load is made, and the image view is left untouched.
            if (placeList.get(position).getImage() != null) {
                Picasso.get().load("https://media.example/shop/" + placeList.get(position).getImage())
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .fit()
                        .into(holder.img_meal);
            }


            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a value of exactly 1 routes to the offer-choices screen; any other
                    // value, including 0, opens the items screen.
                    if (placeList.get(position).getOffer() == 1) {
                    Intent i = new Intent(v.getContext(), OfferChoicesActivity.class);

                        i.putExtra("details", placeList.get(position).getId());
                        // Checks that Info has an entry and that its price is non-null before
                        // reading it. An offer without pricing still opens, just without the
                        // "price" extra.
                        if (!placeList.get(position).getInfo().isEmpty()
                                && placeList.get(position).getInfo().get(0).getPrice() != null) {
                            i.putExtra("price", placeList.get(position).getInfo().get(0).getPrice().getPriceList());
                        }
                        v.getContext().startActivity(i);
                    } else {
                        Intent i = new Intent(v.getContext(), ItemsActivity.class);


                        i.putExtra("details", placeList.get(position).getId());
                        if (!placeList.get(position).getInfo().isEmpty()
                                && placeList.get(position).getInfo().get(0).getPrice() != null) {
                            i.putExtra("price", placeList.get(position).getInfo().get(0).getPrice().getPriceList());
                        }
                        v.getContext().startActivity(i);
                    }
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        return placeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. Holders are therefore reused
        // only for the same position, and onCreateViewHolder inflates once per distinct position;
        // it does not read viewType itself.
        return position;
    }


    /**
     * Finds the card's child views once per inflated row, so binding does not search the layout
     * again.
     */
    public class FilmsViewHolder extends RecyclerView.ViewHolder {
        TextView MealNametxt;
        TextView MealPricetxt;

        CardView parent_layout;
        ImageView img_meal;
        ImageView img;
        TextView MealDescribtiontxt;

        public FilmsViewHolder(@NonNull View itemView) {
            super(itemView);

            img_meal = itemView.findViewById(R.id.imgmeal);

            MealDescribtiontxt = itemView.findViewById(R.id.desc);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            MealNametxt = itemView.findViewById(R.id.meal_name);
            MealPricetxt = itemView.findViewById(R.id.price);
        }
    }
}
