/*
 * Binds each cart entry to a row and handles plus, minus and remove taps on that row. Each action
 * changes the shared list in place, notifies the matching row and then runs saveAndReport().
 * saveAndReport() writes the whole list to "myres_cart" and then runs the screen's callback. The
 * list passed in is the same object that is edited and stored, so the screen holding it sees every
 * change.
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the stored cart: name, chosen options, quantity with plus and minus, line total and a
 * remove button. Every change is saved back to "myres_cart" and reported to the screen so its
 * totals follow.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    private final Context mCtx;
    /**
     * This is the caller's list, not a copy. Removals and quantity changes edit it directly, and
     * it is what gets saved.
     */
    private final ArrayList<CartModel> CartList;
    private final String language;
    private final Runnable onCartChanged;

    public CartAdapter(Context mCtx, ArrayList<CartModel> cartList, String language, Runnable onCartChanged) {
        this.mCtx = mCtx;
        this.CartList = cartList;
        this.language = language;
        this.onCartChanged = onCartChanged;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.cart_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CartModel cartModel = CartList.get(position);
        // Any language other than "ar" uses the English name and the description field.
        boolean arabic = language.equals("ar");
        holder.name.setText(arabic ? cartModel.getNameAr() : cartModel.getNameEn());
        String desc = arabic ? cartModel.getDescriptionAr() : cartModel.getDescription();
        // The description is rendered as HTML, and a null description shows as empty text.
        holder.desc.setText(desc == null ? "" : Html.fromHtml(desc));
        holder.special.setText(cartModel.getSpecial() == null ? "" : cartModel.getSpecial());
        // The special-request line is hidden when it is null or empty.
        holder.special.setVisibility(cartModel.getSpecial() == null || cartModel.getSpecial().isEmpty() ? View.GONE : View.VISIBLE);
        holder.quantity.setText(String.valueOf(cartModel.getQuantity()));
        // The English locale keeps a dot as the decimal mark whatever the device locale is. For
        // example, 25.5 shows as "25.50".
        holder.price.setText(String.format(Locale.ENGLISH, "%.2f", cartModel.getTotalPrice()));

        // The position is read at click time rather than captured at bind time, because earlier
        // removals shift rows and a captured index could point at another entry.
        holder.plus.setOnClickListener(v -> changeQuantity(holder.getAdapterPosition(), 1));
        // The quantity does not go below 1, as on the item screen; the row is removed instead.
        holder.minus.setOnClickListener(v -> changeQuantity(holder.getAdapterPosition(), -1));
        holder.remove.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // NO_POSITION means the row is no longer tied to an item, for example while it is
            // being removed, so the tap is ignored.
            if (pos == RecyclerView.NO_POSITION) return;
            // The entry is removed and the same index is notified, so the animation matches the
            // data before the list is saved.
            CartList.remove(pos);
            notifyItemRemoved(pos);
            saveAndReport();
        });
    }

    /** The line total follows the quantity: unit price x quantity. */
    private void changeQuantity(int pos, int step) {
        if (pos == RecyclerView.NO_POSITION) return;
        CartModel cartModel = CartList.get(pos);
        int quantity = cartModel.getQuantity() + step;
        // A step that would take the quantity below 1 does nothing. For example, quantity 1 with
        // step -1 gives 0, and the method returns with no change, no save and no report.
        if (quantity < 1) return;
        cartModel.setQuantity(quantity);
        // For example, a price of 12.5 with the quantity going from 2 to 3 gives a line total of
        // 37.5.
        cartModel.setTotalPrice(quantity * cartModel.getPrice());
        notifyItemChanged(pos);
        saveAndReport();
    }

    private void saveAndReport() {
        // The stored cart is rewritten before the screen is told, so a listener that reads
        // "myres_cart" sees the new state.
        SharedPrefHelper.saveData(mCtx, CartList, "myres_cart");
        onCartChanged.run();
    }

    @Override
    public int getItemCount() {
        return CartList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, desc, special, quantity, price;
        ImageView plus, minus, remove;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cart_name);
            desc = itemView.findViewById(R.id.cart_desc);
            special = itemView.findViewById(R.id.cart_special);
            quantity = itemView.findViewById(R.id.cart_quantity);
            price = itemView.findViewById(R.id.cart_price);
            plus = itemView.findViewById(R.id.cart_plus);
            minus = itemView.findViewById(R.id.cart_minus);
            remove = itemView.findViewById(R.id.cart_remove);
        }
    }
}
