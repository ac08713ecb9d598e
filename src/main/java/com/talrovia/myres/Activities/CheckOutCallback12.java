package com.talrovia.myres.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talrovia.myres.Models.CheckOutModel.CheckOutResponse;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the result of placing a checkout order.
class CheckOutCallback12 implements Callback<CheckOutResponse> {
    private final CheckOutQrActivity owner;

    CheckOutCallback12(CheckOutQrActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResponse(Call<CheckOutResponse> call, Response<CheckOutResponse> response) {
        // A null body, as Retrofit gives for a non-2xx reply, shows the generic error, sets
        // Check_out back to true and hides the overlay and spinner.
        if (response.body() != null) {
            if (response.body().getResponse()) {
                owner.ORDER_ID = response.body().getData().getOrderId();
                owner.ORDER_CODE = response.body().getData().getOrderCode();
                String sdkToken = response.body().getData().getSDKTOKEN();
                // Only "online" goes to card entry. Any other value completes the order at once
                // and empties the cart.
                if (owner.Check.equals("online")) {
                    Intent intent = new Intent(owner, CollectCardInfoActivity.class);
                    // The amount is reformatted to two decimals with Locale.ENGLISH so the
                    // separator is always a dot, e.g. "12.5" becomes "12.50". Float.valueOf throws
                    // if Totaltxt does not hold a number.
                    intent.putExtra("amount", String.format(Locale.ENGLISH,
                            "%.2f", Float.valueOf(owner.Totaltxt.getText().toString())));
                    owner.startActivityForResult(intent, 100);
                    // The card screen's result arrives later on the main thread, so the token is
                    // stored before onActivityResult runs.
                    owner.SDK_TOKEN = sdkToken;
                } else {
                    owner.slideToTop(owner.cardViewThank);
                    owner.CartList.clear();
                    // Saving the emptied list overwrites the stored cart, so it stays empty after
                    // a restart.
                    SharedPrefHelper.saveData(owner, owner.CartList, "myres_cart");
                    owner.When_Press_back = "done";
                }
            } else {
                owner.viewV.setVisibility(View.GONE);
                owner.prog.setVisibility(View.GONE);
                owner.Check_out = true;
                Toast.makeText(owner, response.body().getMessages(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            owner.Check_out = true;
            owner.viewV.setVisibility(View.GONE);
            owner.prog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<CheckOutResponse> call, Throwable t) {
        Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
        owner.Check_out = true;
        owner.viewV.setVisibility(View.GONE);
        owner.prog.setVisibility(View.GONE);
    }
}
