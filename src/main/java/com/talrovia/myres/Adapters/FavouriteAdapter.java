/*
 * Binds each favourite to a meal row showing its name, description, the price of its first info
 * entry and an image loaded with Picasso. Whether the item is priced is worked out once per bind
 * and reused for the price text and for the click. A tap opens ItemsActivity with the item id
 * under "details". When the item is priced, the first info entry's price list is also sent under
 * "price".
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.talrovia.myres.Activities.ItemsActivity;
import com.talrovia.myres.Models.FavouriteModel.Favorite;
import com.talrovia.myres.R;

import java.util.List;
import java.util.Locale;

/**
 * Lists the user's favourite items as meal rows (name, description, first price, image); a tap
 * opens the item like a menu row does.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FilmsViewHolder> {

    private Context mCtx;
    private List<Favorite> FavouriteList;
    private String Lang;

    public FavouriteAdapter(Context mCtx, List<Favorite> favouriteList, String lang) {
        this.mCtx = mCtx;
        this.FavouriteList = favouriteList;
        this.Lang = lang;
    }

    @Override
    public FilmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilmsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meals_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FilmsViewHolder holder, int position) {
        Favorite favorite = FavouriteList.get(position);
        // A language other than "ar" uses the English name and description.
        holder.MealNametxt.setText(Lang.equals("ar") ? favorite.getNameAr() : favorite.getNameEn());
        holder.MealDescribtiontxt.setText(Lang.equals("ar") ? favorite.getDesriptionAr() : favorite.getDesriptionEn());
        // An item counts as priced only when its info list is non-empty and its first entry has a
        // prices object. An empty list or null prices skips both the price text and the "price"
        // extra.
        boolean priced = !favorite.getInfo().isEmpty() && favorite.getInfo().get(0).getPrices() != null;
        if (priced) {
            // The English locale keeps a dot as the decimal mark. For example, a price of 40 shows
            // as "40.00".
            holder.MealPricetxt.setText(String.format(Locale.ENGLISH, "%.2f", favorite.getInfo().get(0).getPrices().getPrice()));
        }
        // The image is requested only when an image name exists. The logo shows while loading and
        // on error, and fit() scales the image to the view's bounds.
        if (favorite.getImage() != null) {
            Picasso.get().load("https://media.example/shop/" + favorite.getImage())
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .fit()
                    .into(holder.img_meal);
        }
        holder.parent_layout.setOnClickListener(v -> {
            Intent i = new Intent(v.getContext(), ItemsActivity.class);
            // The id is sent under "details" on every tap. The "price" extra is added only when
            // the item is priced.
            i.putExtra("details", favorite.getId());
            if (priced) {
                i.putExtra("price", favorite.getInfo().get(0).getPrices().getPriceList());
            }
            v.getContext().startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return FavouriteList.size();
    }

    public class FilmsViewHolder extends RecyclerView.ViewHolder {
        TextView MealNametxt, MealDescribtiontxt, MealPricetxt;
        ImageView img_meal;
        CardView parent_layout;

        public FilmsViewHolder(View itemView) {
            super(itemView);
            MealNametxt = itemView.findViewById(R.id.meal_name);
            MealDescribtiontxt = itemView.findViewById(R.id.desc);
            MealPricetxt = itemView.findViewById(R.id.price);
            img_meal = itemView.findViewById(R.id.imgmeal);
            parent_layout = itemView.findViewById(R.id.parent_layout);
        }
    }
}
