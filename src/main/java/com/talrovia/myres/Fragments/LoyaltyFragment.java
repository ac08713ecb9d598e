/*
 * Shows the user's points and wallet balance, with actions to redeem points, add a gift card by
 * number and fetch a pin code. A token is read from the stored login data each time the view is
 * created and used for every request. The wallet is requested as soon as the view is made. That
 * answer and the add-gift-card answer share walletCallback, which updates both displayed values.
 * Redeem has its own callback but ends in the same showWallet(). The pin request only fills the
 * pin text.
 */
package com.talrovia.myres.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.PinCodeModel.PinResponse;
import com.talrovia.myres.Models.RedeemModel.RedeemResponse;
import com.talrovia.myres.Models.WalletModel.ResponseWallet;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wallet tab of the profile: points and wallet balance, redeeming the points into the wallet,
 * adding a gift card by its number, and the pin code shown at the restaurant.
 */
public class LoyaltyFragment extends Fragment {
    TextView Pointstxt, Balancetxt, PinCodetxt;
    Button Redeembtn, AddGiftbtn, Pinbtn;
    EditText GiftNumber;
    ProgressBar progressBar;
    Context mCtx;
    String Token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        mCtx = view.getContext();
        Pointstxt = view.findViewById(R.id.points);
        Balancetxt = view.findViewById(R.id.balance);
        PinCodetxt = view.findViewById(R.id.pin_code);
        Redeembtn = view.findViewById(R.id.redeem);
        AddGiftbtn = view.findViewById(R.id.add_gift);
        Pinbtn = view.findViewById(R.id.pin);
        GiftNumber = view.findViewById(R.id.gift_number);
        progressBar = view.findViewById(R.id.progress_bar);
        // The token comes from the login data saved under "myres_data" and is read once for each
        // created view.
        Token = ((Data) SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data")).getToken();

        // This first wallet load does not show the progress bar, but walletCallback still hides it
        // when the answer arrives.
        RetrofitClient.getInstance().getApi().WalletAPI(Token).enqueue(walletCallback);

        Redeembtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar stays visible until the redeem request answers or fails.
                progressBar.setVisibility(View.VISIBLE);
                RetrofitClient.getInstance().getApi().RedeemCardsAPI(Token).enqueue(new Callback<RedeemResponse>() {
                    @Override
                    public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body() != null) {
                            Toast.makeText(mCtx, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // The redeem answer carries the new points and balance, so the screen
                            // updates without another wallet request.
                            showWallet(response.body().getData().getPoints(), response.body().getData().getBalance());
                        }
                    }

                    @Override
                    public void onFailure(Call<RedeemResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        AddGiftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or space-only input shows an error on the field and sends nothing.
                // Otherwise the trimmed number is sent.
                if (GiftNumber.getText().toString().trim().isEmpty()) {
                    GiftNumber.setError(getString(R.string.account_gift_number));
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                RetrofitClient.getInstance().getApi().AddGiftAPI(GiftNumber.getText().toString().trim(), Token).enqueue(walletCallback);
            }
        });

        Pinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pin request shows no progress bar, and the pin text changes only when the
                // response flag is true.
                RetrofitClient.getInstance().getApi().PinAPI(Token).enqueue(new Callback<PinResponse>() {
                    @Override
                    public void onResponse(Call<PinResponse> call, Response<PinResponse> response) {
                        if (response.body() != null && response.body().getResponse()) {
                            PinCodetxt.setText(response.body().getData().getPinCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<PinResponse> call, Throwable t) {
                        Toast.makeText(mCtx, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return view;
    }

    /** Answers of the wallet and add-gift-card requests; a refused gift card shows the server's message. */
    private final Callback<ResponseWallet> walletCallback = new Callback<ResponseWallet>() {
        @Override
        public void onResponse(Call<ResponseWallet> call, Response<ResponseWallet> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                if (response.body().getMessage() != null) {
                    Toast.makeText(mCtx, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (response.body().getResponse()) {
                    GiftNumber.setText("");
                }
                // The wallet values are refreshed whenever a body arrives, even when the response
                // flag is false.
                showWallet(response.body().getData().getPoints(), response.body().getData().getBalance());
            }
        }

        @Override
        public void onFailure(Call<ResponseWallet> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Both values go through string resources, with the points as a whole number and the balance
     * as a decimal.
     */
    private void showWallet(int points, double balance) {
        Pointstxt.setText(mCtx.getString(R.string.account_points, points));
        Balancetxt.setText(mCtx.getString(R.string.account_balance, balance));
    }
}
