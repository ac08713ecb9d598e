/*
 * Binds each past order to a row showing its code, date, total and status. A tap fetches that
 * order's details with the stored token. On a successful answer, it builds a dialog listing
 * "quantity × name" lines, the total and the status, with a rating bar preset to any earlier
 * rating. Pressing the rate button sends the bar's value, cut to a whole number, with rateOrder().
 * Every request ends in a toast on failure, and the dialog appears only after the details request
 * succeeds.
 */
package com.talrovia.myres.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.HistoryModel.Item;
import com.talrovia.myres.Models.HistoryModel.Order;
import com.talrovia.myres.Models.OrderDetailsModel.OrderDetailsResponse;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists past orders. A tap loads the order's details (order/details/{id}) into a dialog whose rating
 * bar sends order/rate/{id}.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.OrderViewHolder> {
    private Context mCtx;
    private List<Order> orderList;
    /**
     * This token is sent with both the details request and the rate request.
     */
    private String Token;

    public HistoryAdapter(Context context, List<Order> orders, String token) {
        this.mCtx = context;
        this.orderList = orders;
        this.Token = token;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        final Order order = orderList.get(position);
        // The code and total are formatted through string resources, so their wording comes from
        // the app's resources.
        holder.Codetxt.setText(mCtx.getString(R.string.account_order_code, order.getOrderCode()));
        holder.Datetxt.setText(order.getCreatedAt());
        holder.Totaltxt.setText(mCtx.getString(R.string.account_order_total, order.getTotal()));
        holder.Statustxt.setText(order.getStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is passed as text and kept by the dialog for the later rate
                // request.
                showDetails(String.valueOf(order.getId()));
            }
        });
    }

    private void showDetails(final String id) {
        RetrofitClient.getInstance().getApi().HistoryDetailsAPI(id, Token).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                // With Retrofit, the body is null for a non-2xx reply. A null body or a false
                // response flag shows a generic toast and no dialog.
                if (response.body() == null || !response.body().getResponse()) {
                    Toast.makeText(mCtx, mCtx.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                    return;
                }
                Order order = response.body().getData().getOrder();
                // The view is inflated with no parent because the dialog supplies its own
                // container.
                View view = LayoutInflater.from(mCtx).inflate(R.layout.dialog_order_details, null);
                StringBuilder details = new StringBuilder();
                // The item language comes from the stored "myres_language" value; any value other
                // than "ar" gives English names.
                boolean arabic = SharedPrefHelper.getSharedString(mCtx, "myres_language").equals("ar");
                for (Item item : order.getItems()) {
                    // Each item adds a line such as "2 × Burger".
                    details.append(item.getQuantity()).append(" × ").append(arabic ? item.getNameAr() : item.getNameEn()).append('\n');
                }
                details.append(mCtx.getString(R.string.account_order_total, order.getTotal())).append('\n').append(order.getStatus());
                ((TextView) view.findViewById(R.id.details)).setText(details);
                final RatingBar rate = view.findViewById(R.id.rate);
                // When the server gives no rating, the bar keeps its default value.
                if (order.getRate() != null) {
                    rate.setRating(order.getRate());
                }
                new AlertDialog.Builder(mCtx)
                        .setTitle(mCtx.getString(R.string.account_order_details, order.getOrderCode()))
                        .setView(view)
                        .setNegativeButton(R.string.account_close, null)
                        .setPositiveButton(R.string.account_rate, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The rating is read when the button is pressed and cut to a whole
                                // number. For example, 3.5 stars is sent as "3".
                                rateOrder(id, String.valueOf((int) rate.getRating()));
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                Toast.makeText(mCtx, mCtx.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void rateOrder(String id, String rate) {
        RetrofitClient.getInstance().getApi().RateAPI(id, Token, rate).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                if (response.body() != null && response.body().getResponse()) {
                    Toast.makeText(mCtx, mCtx.getString(R.string.account_rated), Toast.LENGTH_SHORT).show();
                } else {
                    // A refused rating shows the server's message; without a body, the generic
                    // text is shown.
                    Toast.makeText(mCtx, response.body() != null ? response.body().getMessage() : mCtx.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                Toast.makeText(mCtx, mCtx.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView Codetxt, Datetxt, Totaltxt, Statustxt;

        OrderViewHolder(View itemView) {
            super(itemView);
            Codetxt = itemView.findViewById(R.id.order_code);
            Datetxt = itemView.findViewById(R.id.order_date);
            Totaltxt = itemView.findViewById(R.id.order_total);
            Statustxt = itemView.findViewById(R.id.order_status);
        }
    }
}
