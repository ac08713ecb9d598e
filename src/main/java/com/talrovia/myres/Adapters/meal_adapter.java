/*
 * Shows menu meals as cards from one of two lists, Item entries or Item_ entries. When the Item
 * list is empty the Item_ list is shown. Otherwise the Item list is shown only if the Item_ list
 * is empty, and when both lists have entries the adapter reports zero rows. Each card gets a name
 * and description in Arabic or English, a two-decimal price from the first Info entry and a
 * Picasso image. A tap opens the items screen with the meal's id and price list. filterList swaps
 * in a new Item_ list and redraws.
 */
package com.talrovia.myres.Adapters;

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

import com.talrovia.myres.Activities.ItemsActivity;
import com.talrovia.myres.Models.MenuModel.Info;
import com.talrovia.myres.Models.MenuModel.Item;
import com.talrovia.myres.Models.MenuModel.Item_;
import com.talrovia.myres.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class meal_adapter extends RecyclerView.Adapter<meal_adapter.FilmsViewHolder> {
    private int ID;

    private String Lang;
    private Context mCtx;
    private List<Item> placeList;
    private List<Item_> placeListbig;
    /**
     * Starts as the same reference as placeListbig. filterList replaces only placeListbig, so this
     * keeps pointing at the list passed to the constructor.
     */
    private List<Item_> placeListbigForSearch;


    public meal_adapter(Context context, List<Item> place, List<Item_> place_big, String Language) {
        this.mCtx = context;
        this.placeList = place;
        this.placeListbig = place_big;
        this.placeListbigForSearch = place_big;
        Lang = Language;
    }

    @Override
    public FilmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meals_row, parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        return new FilmsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilmsViewHolder holder, int position) {
        // The branch choice matches getItemCount: the Item_ list drives binding whenever the Item
        // list is empty.
        if (placeList.isEmpty()) {

            if (Lang.equals("ar")) {
                if (!placeListbig.isEmpty()) {
                    holder.MealNametxt.setText(placeListbig.get(position).getNameAr());
                    holder.MealDescribtiontxt.setText(placeListbig.get(position).getDesriptionAr());
                }
            } else {
                if (!placeListbig.isEmpty()) {
                    holder.MealNametxt.setText(placeListbig.get(position).getNameEn());
                    holder.MealDescribtiontxt.setText(placeListbig.get(position).getDesriptionEn());
                }
            }
            if (!placeListbig.isEmpty()) {
                // The price is shown only when a first Info entry exists and has prices.
                // Locale.ENGLISH formats 9.5 as 9.50 in either language.
                if (!placeListbig.get(position).getInfo().isEmpty()) {
                    if (placeListbig.get(position).getInfo().get(0).getPrices() != null)
                        holder.MealPricetxt.setText(String.format(Locale.ENGLISH, "%.2f", placeListbig.get(position).getInfo().get(0).getPrices().getPrice()));
                }
            }

            if (!placeListbig.isEmpty()) {
                if (placeListbig.get(position).getImage() != null) {
                    Log.e("ff", placeListbig.get(position).getImage());
                    Picasso.get().load("https://media.example/shop/" + placeListbig.get(position).getImage())
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo)
                            .fit()
                            .into(holder.img_meal);
                }
            }
        } else if (placeListbig.isEmpty()) {
            if (Lang.equals("ar")) {
                if (!placeList.isEmpty()) {
                    holder.MealNametxt.setText(placeList.get(position).getNameAr());
                    holder.MealDescribtiontxt.setText(placeList.get(position).getDesriptionAr());
                }
            } else {
                if (!placeList.isEmpty()) {
                    holder.MealNametxt.setText(placeList.get(position).getNameEn());
                    holder.MealDescribtiontxt.setText(placeList.get(position).getDesriptionEn());
                }
            }
            // Unlike the Item_ branch, this reads the first Info's prices with no checks, so every
            // Item shown here needs at least one Info entry with non-null prices.
            holder.MealPricetxt.setText(String.format(Locale.ENGLISH, "%.2f", placeList.get(position).getInfo().get(0).getPrices().getPrice()));

            if (!placeList.isEmpty()) {
                if (placeList.get(position).getImage() != null) {
                    Log.e("ff", placeList.get(position).getImage());
                    // Item rows use a different placeholder and error drawable from Item_ rows.
                    Picasso.get().load("https://media.example/shop/" + placeList.get(position).getImage())
                            .placeholder(R.drawable.com_facebook_auth_dialog_background)
                            .error(R.drawable.com_facebook_auth_dialog_background)
                            .fit()
                            .into(holder.img_meal);
                }
            }
        }


        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same branch order as binding, so a tap opens the meal that was shown at
                // this position.
                if (placeList.isEmpty()) {
                    Intent i = new Intent(v.getContext(), ItemsActivity.class);


                    i.putExtra("details", placeListbig.get(position).getId());
                    // For Item_ rows the "price" extra is added only when a first Info entry with
                    // prices exists; the id is always passed.
                    if (!placeListbig.get(position).getInfo().isEmpty()
                            && placeListbig.get(position).getInfo().get(0).getPrices() != null) {
                        i.putExtra("price", placeListbig.get(position).getInfo().get(0).getPrices().getPriceList());
                    }
                    v.getContext().startActivity(i);
                } else if (placeListbig.isEmpty()) {
                    Intent i = new Intent(v.getContext(), ItemsActivity.class);

                    i.putExtra("details", placeList.get(position).getId());
                    // The Item path checks prices for null but assumes at least one Info entry
                    // exists.
                    if (placeList.get(position).getInfo().get(0).getPrices() != null) {
                        i.putExtra("price", placeList.get(position).getInfo().get(0).getPrices().getPriceList());
                    }
                    v.getContext().startActivity(i);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Worked cases: Item empty and Item_ of 5 gives 5; Item of 3 and Item_ empty gives 3; both
        // with entries gives 0; both empty gives 0 through the first branch.
        return placeList.isEmpty() ? placeListbig.size() : placeListbig.isEmpty() ? placeList.size() : 0;
    }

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

    /**
     * A null list is ignored. Any other list, even an empty one, replaces the shown Item_ list and
     * redraws every row. This changes what is displayed only while the Item list is empty.
     */
    public void filterList(List<Item_> filterlist) {
        if (filterlist != null) {
            placeListbig = filterlist;
            notifyDataSetChanged();
        }
    }

}
