/*
 * Loads the logged-in user's order history once, when the view is created, and hands it to a
 * HistoryAdapter together with the token. The token comes from the login Data stored under
 * "myres_data". The empty-state text appears on a network failure, a null body, a false flag or an
 * empty order list; otherwise the list is shown.
 */
package com.talrovia.myres.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Adapters.HistoryAdapter;
import com.talrovia.myres.Models.HistoryModel.HistoryResponse;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's past orders (profile orders tab and HistoryActivity). Tapping an order shows
 * its details and lets the user rate it.
 */
public class MyOrdersFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView NoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        recyclerView = view.findViewById(R.id.recycle_orders);
        progressBar = view.findViewById(R.id.progress_bar);
        NoData = view.findViewById(R.id.no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Declared final so the anonymous callback below can hand it to HistoryAdapter.
        final String token = ((Data) SharedPrefHelper.getSharedOBJECT(view.getContext(), "myres_data")).getToken();
        RetrofitClient.getInstance().getApi().HistoryAPI(token).enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                // Hidden before any check so the bar clears on every reply, including error
                // replies where body() is null.
                progressBar.setVisibility(View.GONE);
                // The checks run left to right, so getData() is reached only for a non-null body
                // with a true flag. An empty orders list counts as no data, so the empty-state
                // text shows instead of an empty list.
                if (response.body() != null && response.body().getResponse() && !response.body().getData().getOrders().isEmpty()) {
                    recyclerView.setAdapter(new HistoryAdapter(view.getContext(), response.body().getData().getOrders(), token));
                } else {
                    NoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                NoData.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }
}
