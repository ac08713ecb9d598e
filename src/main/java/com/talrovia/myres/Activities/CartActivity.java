/*
 * Shows the cart stored under "myres_cart", lets the user apply a coupon and moves on to checkout.
 * Each onResume reloads the stored list into CartList, which the adapter shares, and redraws the
 * totals. The coupon fields are set only by the promo reply and read by discount(), so the totals,
 * and the discount sent to checkout, follow the last accepted coupon. Checkout runs for result
 * 200, and a RESULT_OK reply closes this screen as well.
 */
package com.talrovia.myres.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Adapters.CartAdapter;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.CheckOutPointsModel.PointsResponse;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.PromoModel.PromoResponse;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.appconfighelper.ValidateData;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored cart ("myres_cart"): quantities, removal, a coupon, and the way on to checkout with
 * the payment options the server offers.
 */
public class CartActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    /**
     * The adapter holds this same instance, so loadCartData refills it in place instead of
     * replacing it.
     */
    ArrayList<CartModel> CartList = new ArrayList<>();
    /**
     * Begins as just "cash" and is replaced whole when the server sends its payment methods; it is
     * passed to checkout as is.
     */
    ArrayList<String> Options = new ArrayList<>();
    TextView Subtotaltxt, Discounttxt, Totaltxt;
    EditText Coupontxt;
    Button Apply, CheckOut;
    LinearLayout linearLayout_no_data, cartContent;
    FrameLayout imageViewBack;
    ProgressBar progressBar;
    String language;
    /**
     * CouponCode being non-null means a coupon is applied; CouponType and CouponValue are read
     * only then.
     */
    String CouponCode, CouponType;
    float CouponValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LanguageHelper().initLanguage(this, false);
        setContentView(R.layout.activity_cart);
        recyclerView = findViewById(R.id.cart_list);
        Subtotaltxt = findViewById(R.id.subtotal);
        Discounttxt = findViewById(R.id.discount);
        Totaltxt = findViewById(R.id.total);
        Coupontxt = findViewById(R.id.coupon);
        Apply = findViewById(R.id.apply_coupon);
        CheckOut = findViewById(R.id.checkout);
        linearLayout_no_data = findViewById(R.id.lin_no_data_id);
        cartContent = findViewById(R.id.cart_content);
        imageViewBack = findViewById(R.id.imageViewBack);
        progressBar = findViewById(R.id.progress_bar);
        language = SharedPrefHelper.getSharedString(this, "myres_language");
        Options.add("cash");

        imageViewBack.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets updateTotals as its callback, so any change it makes to the shared list
        // can redraw the figures.
        cartAdapter = new CartAdapter(this, CartList, language, this::updateTotals);
        recyclerView.setAdapter(cartAdapter);

        Apply.setOnClickListener(v -> validateCoupon());
        CheckOut.setOnClickListener(v -> goToCheckOut());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refilled before notifying the adapter and before updateTotals, so both see
        // the current stored cart.
        loadCartData();
        cartAdapter.notifyDataSetChanged();
        updateTotals();
        // Also after signing in from here.
        loadCheckOutOptions();
    }

    /** Re-reads the stored cart, as the item screens save it. */
    private void loadCartData() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        // With nothing stored, getString gives null and Gson returns null for it, which leaves the
        // cart empty.
        ArrayList<CartModel> stored = new Gson().fromJson(sharedPreferences.getString("myres_cart", null), type);
        CartList.clear();
        if (stored != null) {
            CartList.addAll(stored);
        }
    }

    float subtotal() {
        float subtotal = 0;
        for (CartModel cartModel : CartList) {
            subtotal += cartModel.getTotalPrice();
        }
        return subtotal;
    }

    /** A percent coupon takes that share of the subtotal, a fixed one its value up to the subtotal. */
    float discount() {
        if (CouponCode == null) return 0;
        float subtotal = subtotal();
        if ("percent".equals(CouponType)) {
            // Rounds to cents. For example, a subtotal of 37.45 with a value of 10 gives 374.5,
            // which rounds to 375 and yields 3.75.
            return Math.round(subtotal * CouponValue) / 100f;
        }
        // A fixed coupon is capped at the subtotal, so a value of 50 on a subtotal of 30 gives 30
        // and the total stops at 0.00.
        return Math.min(CouponValue, subtotal);
    }

    /** Shows the totals, or the empty-cart message when nothing is left. */
    void updateTotals() {
        if (CartList.isEmpty()) {
            linearLayout_no_data.setVisibility(View.VISIBLE);
            cartContent.setVisibility(View.GONE);
            return;
        }
        linearLayout_no_data.setVisibility(View.GONE);
        cartContent.setVisibility(View.VISIBLE);
        // Locale.ENGLISH keeps the dot as separator. A subtotal of 40 with a 10 percent coupon
        // shows 40.00, 4.00 and 36.00.
        Subtotaltxt.setText(String.format(Locale.ENGLISH, "%.2f", subtotal()));
        Discounttxt.setText(String.format(Locale.ENGLISH, "%.2f", discount()));
        Totaltxt.setText(String.format(Locale.ENGLISH, "%.2f", subtotal() - discount()));
    }

    private String apiToken() {
        Data data = (Data) SharedPrefHelper.getSharedOBJECT(this, "myres_data");
        // A null result means a guest: options are not fetched and checkout sends the user to sign
        // in.
        return data != null && ValidateData.isValid(data.getToken()) ? data.getToken() : null;
    }

    private void validateCoupon() {
        String code = Coupontxt.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_coupon), Toast.LENGTH_SHORT).show();
            return;
        }
        Area area = (Area) SharedPrefHelper.getSharedOBJECTAREA(this, "location");
        Restaurant restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(this, "rest_object");
        // One Date feeds both the day name and the time, so they always describe the same moment.
        Date now = new Date();
        progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().promoApi(code, apiToken(),
                restaurant == null ? null : String.valueOf(restaurant.getId()),
                area == null ? null : String.valueOf(area.getId()),
                new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now),
                new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(now)).enqueue(new Callback<PromoResponse>() {
            @Override
            public void onResponse(Call<PromoResponse> call, Response<PromoResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null && response.body().getResponse()) {
                    // Stores the code trimmed at tap time, not whatever the field holds when the
                    // reply arrives.
                    CouponCode = code;
                    CouponType = response.body().getData().getType();
                    CouponValue = response.body().getData().getValue();
                    Toast.makeText(CartActivity.this, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                } else {
                    // A rejected coupon clears only CouponCode, which is enough for discount() to
                    // return 0. A network failure leaves the earlier coupon in place.
                    CouponCode = null;
                    Toast.makeText(CartActivity.this, response.body() != null ? response.body().getMessages()
                            : getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                }
                updateTotals();
            }

            @Override
            public void onFailure(Call<PromoResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CartActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The payment options offered to this account; cash alone until they arrive. */
    private void loadCheckOutOptions() {
        String token = apiToken();
        // A guest sends no request, so Options keeps its current contents.
        if (token == null) return;
        RetrofitClient.getInstance().getApi().Wallet_CheckoutAPI(token).enqueue(new Callback<PointsResponse>() {
            @Override
            public void onResponse(Call<PointsResponse> call, Response<PointsResponse> response) {
                if (response.body() != null && response.body().getResponse()
                        && response.body().getData().getPaymentMethods() != null) {
                    // Filled in place. An empty server list leaves it empty, and checkout then
                    // falls back to cash on its own.
                    Options.clear();
                    Options.addAll(response.body().getData().getPaymentMethods());
                }
            }

            @Override
            public void onFailure(Call<PointsResponse> call, Throwable t) {
            }
        });
    }

    private void goToCheckOut() {
        if (CartList.isEmpty()) {
            Toast.makeText(this, getString(R.string.cart_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Orders are kept per account, so a guest signs in first and comes back here.
        if (apiToken() == null) {
            Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("check", "finish");
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, CheckOutQrActivity.class);
        intent.putExtra("coupon", CouponCode);
        // The discount is recomputed at tap time; checkout subtracts it from the sum of the stored
        // cart lines.
        intent.putExtra("discount", discount());
        intent.putStringArrayListExtra("options", Options);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order went through and the cart was emptied.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // CheckOutQrActivity sets RESULT_OK only when back is pressed after a completed order.
            finish();
        }
    }
}
