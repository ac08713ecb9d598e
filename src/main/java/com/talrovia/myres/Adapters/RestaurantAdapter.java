/*
 * Lists restaurants as cards. A tap makes the tapped restaurant the current one, stored in shared
 * preferences under "rest_object", and then opens the main screen. The cart is read fresh as Gson
 * JSON under "myres_cart" by loadData on every tap. With an empty cart the switch happens at once.
 * With a non-empty cart and a different stored restaurant, a dialog in the chosen language first
 * asks whether to clear the cart, and only Yes empties the cart and replaces the restaurant.
 * Tapping the already stored restaurant just opens the main screen.
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.FilmsViewHolder> {

    /**
     * Replaced by loadData on every tap, so it reflects the saved cart at click time, not at
     * construction.
     */
    ArrayList<CartModel> CartList = new ArrayList<>();
    /**
     * Never filled. It is saved over the cart key to clear the cart when the user confirms a
     * restaurant switch.
     */
    ArrayList<CartModel> emptyCart = new ArrayList<>();
    private String Lang;
    private Context mCtx;
    private List<Restaurant> RestList;


    public RestaurantAdapter(Context context, List<Restaurant> place, String Language) {
        this.mCtx = context;
        this.RestList = place;
        Lang = Language;
    }

    @Override
    public FilmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rest_row, parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        return new FilmsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilmsViewHolder holder, int position) {

        if (!RestList.isEmpty()) {
            // Arabic name only for the exact code "ar"; any other non-null code gets the English
            // name.
            if (Lang.equals("ar")) {
                holder.MealNametxt.setText(RestList.get(position).getResNameAr());
            } else {
                holder.MealNametxt.setText(RestList.get(position).getResNameEn());
            }
            if (RestList.get(position).getImages() != null) {
                // Writes the full image address to the log at error level under the PHPH tag
                // before loading it.
                Log.e("PHPH", "https://media.example/shop/" + RestList.get(position).getImages());
                Picasso.get().load("https://media.example/shop/" + RestList.get(position).getImages())
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .fit()
                        .into(holder.img_meal);
            }


        } else {
            Log.e("jj", "sdsdsds");
        }


        // The listener is attached even when the list is empty, but the click body checks again
        // before reading the position.
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (!RestList.isEmpty()) {
                    // Must run before the checks below; otherwise CartList still holds the
                    // previous tap's cart or the empty initial list.
                    loadData();

                    // With an empty cart there is nothing to lose, so the tapped restaurant is
                    // stored and the main screen opens without a prompt.
                    if (CartList.isEmpty()) {
                        SharedPrefHelper.setSharedOBJECT(mCtx, "rest_object", RestList.get(position));
                        Intent mainIntent = null;
                        try {
                            // The main activity is looked up by class name at runtime. On
                            // ClassNotFoundException the stack trace is printed and mainIntent
                            // stays null.
                            mainIntent = new Intent(v.getContext(), Class.forName("com.talrovia.chilis.MainActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        v.getContext().startActivity(mainIntent);

                    } else if (CartList != null && !CartList.isEmpty()) {
                        Restaurant restaurantModel = new Restaurant();
                        // The stored restaurant decides whether the cart belongs to another
                        // restaurant. This assignment discards the Restaurant built on the line
                        // above.
                        restaurantModel = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(mCtx, "rest_object");
                        if (restaurantModel != null) {
                            // Ids are compared with equals, so a tapped restaurant whose id equals
                            // the stored one skips the dialog and keeps the cart.
                            if (!RestList.get(position).getId().equals(restaurantModel.getId())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                //setting message manually and performing action on button click
                                builder.setMessage(Lang.equals("ar") ? "إذا قمت بتغيير المطعم سوف نقوم بإزالة محتويات السلة ؟ " : "if you change restaurant we will clear your cart ?")
                                        .setCancelable(false)
                                        .setPositiveButton(Lang.equals("ar") ? "نعم" : "Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The cart is emptied before the new restaurant is
                                                // stored, so the old cart and the new restaurant are
                                                // never saved together when the main screen starts.
                                                SharedPrefHelper.saveData(v.getContext(), emptyCart, "myres_cart");
                                                SharedPrefHelper.setSharedOBJECT(mCtx, "rest_object", RestList.get(position));
                                                Intent mainIntent = null;
                                                try {
                                                    mainIntent = new Intent(v.getContext(), Class.forName("com.talrovia.chilis.MainActivity"));
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                v.getContext().startActivity(mainIntent);

                                            }
                                        })
                                        .setNegativeButton(Lang.equals("ar") ? "لا" : "No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                //  Action for 'NO' Button
                                                dialog.cancel();

                                            }
                                        });

                                AlertDialog alertDialog = builder.create();

                                //showing the alert dialog
                                alertDialog.show();
                            } else {
                                // Same restaurant as stored: the main screen opens and both the
                                // cart and the stored restaurant stay as they are.
                                Intent mainIntent = null;
                                try {
                                    mainIntent = new Intent(v.getContext(), Class.forName("com.talrovia.chilis.MainActivity"));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                v.getContext().startActivity(mainIntent);
                            }
                        } else {
                            // A non-empty cart with no stored restaurant is kept. The tapped
                            // restaurant becomes current without a prompt.
                            SharedPrefHelper.setSharedOBJECT(mCtx, "rest_object", RestList.get(position));
                            Intent mainIntent = null;
                            try {
                                mainIntent = new Intent(v.getContext(), Class.forName("com.talrovia.chilis.MainActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            v.getContext().startActivity(mainIntent);

                        }
                    }
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return RestList.size();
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
     * Reads the cart JSON from the private preferences file named after the package and parses it
     * with Gson as a list of CartModel.
     */
    private void loadData() {
        String CART_KEY = "myres_cart";
        SharedPreferences sharedPrefs = mCtx.getSharedPreferences(mCtx.getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key yields null, and Gson returns null for null input, so the check below
        // turns both cases into an empty list.
        String json = sharedPrefs.getString(CART_KEY, null);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        CartList = gson.fromJson(json, type);

        if (CartList == null) {
            CartList = new ArrayList<>();

        }


    }
}
