/*
 * Shows the user's saved addresses in a list and lets them add or delete one, all through
 * asynchronous Retrofit calls carrying the token read from shared preferences. onCreateView binds
 * the views, starts loadAddresses and wires three listeners: the add button reveals the form and
 * fetches cities, a city selection fetches that city's areas, and the save button posts the form.
 * Cities and Areas are shared between the loaders and the save handler, and spinner positions
 * index straight into them. A successful add, or any delete reply, ends in loadAddresses, which
 * rebuilds the adapter.
 */
package com.talrovia.myres.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Adapters.AddressAdapter;
import com.talrovia.myres.Adapters.addAddressInterface;
import com.talrovia.myres.Models.AddressModel.AddressResponse;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.AreaModel.AreaResponse;
import com.talrovia.myres.Models.CityModel.City;
import com.talrovia.myres.Models.CityModel.CityResponse;
import com.talrovia.myres.Models.FavouriteModel.FavouriteResponse;
import com.talrovia.myres.Models.GetAddressModel.GetAddressModel;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The addresses tab of the profile: lists the saved delivery addresses, deletes one through
 * addAddressInterface, and adds one with its city and area picked from the server's lists.
 */
public class MyAddressFragment extends Fragment implements addAddressInterface {
    RecyclerView recyclerView;
    AddressAdapter addressAdapter;
    ProgressBar progressBar;
    TextView NoData;
    LinearLayout Form;
    EditText Nametxt, Streettxt, Buildingtxt, Floortxt, Apttxt, Additionaltxt;
    Spinner SpinnerCity, SpinnerArea;
    /**
     * Replaced as a whole by loadCities and empty until the first city reply. SpinnerCity
     * positions map one to one onto it because the spinner's names are built from this list in
     * order.
     */
    List<City> Cities = new ArrayList<>();
    /**
     * Replaced as a whole by loadAreas each time a city is selected, so it always holds the areas
     * of the city whose reply arrived last.
     */
    List<Area> Areas = new ArrayList<>();
    /**
     * Taken from the inflated view and reused by every network callback for its Toasts and spinner
     * adapters.
     */
    Context mCtx;
    /**
     * Token goes with the list, add and delete calls. language picks the Arabic names when it
     * equals "ar" and the English ones otherwise.
     */
    String Token, language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_address, container, false);
        mCtx = view.getContext();
        // Both values are read only here, so a language or login change made elsewhere takes
        // effect only when the view is created again.
        language = SharedPrefHelper.getSharedString(mCtx, "myres_language");
        Token = ((Data) SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data")).getToken();
        recyclerView = view.findViewById(R.id.recycle_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(mCtx));
        progressBar = view.findViewById(R.id.progress_bar);
        NoData = view.findViewById(R.id.no_data);
        Form = view.findViewById(R.id.address_form);
        Nametxt = view.findViewById(R.id.address_name);
        Streettxt = view.findViewById(R.id.street);
        Buildingtxt = view.findViewById(R.id.building);
        Floortxt = view.findViewById(R.id.floor);
        Apttxt = view.findViewById(R.id.apt);
        Additionaltxt = view.findViewById(R.id.additional);
        SpinnerCity = view.findViewById(R.id.spinner_city);
        SpinnerArea = view.findViewById(R.id.spinner_area);

        // Fetches the list right away. The progress bar is hidden only when this call answers or
        // fails.
        loadAddresses();

        view.findViewById(R.id.add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Form.setVisibility(View.VISIBLE);
                // Cities are fetched again on every tap. Reopening the form therefore resets the
                // city spinner and, through its selection, the area list too.
                loadCities();
            }
        });

        SpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // Position i matches Cities because loadCities builds the spinner's names in the
                // list's order. Setting that adapter selects the first city, so this call also
                // runs once without any user input.
                loadAreas(String.valueOf(Cities.get(i).getId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        view.findViewById(R.id.save_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItemPosition returns -1 (AdapterView.INVALID_POSITION) while a
                // spinner has no adapter or no items, for example when save is tapped before the
                // city or area reply arrives. That case stops here with the generic error Toast.
                if (SpinnerCity.getSelectedItemPosition() < 0 || SpinnerArea.getSelectedItemPosition() < 0) {
                    Toast.makeText(mCtx, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                // Text fields are sent as typed, empty strings included. The city and area ids are
                // looked up by spinner position: with Cities holding ids 3 and 7 and the second
                // city selected, the city argument is "7".
                RetrofitClient.getInstance().getApi().AddAddressAPI(Token, Nametxt.getText().toString(),
                        String.valueOf(Cities.get(SpinnerCity.getSelectedItemPosition()).getId()),
                        String.valueOf(Areas.get(SpinnerArea.getSelectedItemPosition()).getId()),
                        Streettxt.getText().toString(), Buildingtxt.getText().toString(), Floortxt.getText().toString(),
                        Apttxt.getText().toString(), null, null, Additionaltxt.getText().toString()).enqueue(new Callback<AddressResponse>() {
                    @Override
                    public void onResponse(Call<AddressResponse> call, Response<AddressResponse> response) {
                        // Hidden before the body check so the bar clears even on non-2xx replies,
                        // where Retrofit leaves body() null.
                        progressBar.setVisibility(View.GONE);
                        if (response.body() != null) {
                            // The server's message is shown whatever the flag says. Only a true
                            // flag hides the form and reloads the list so the new address appears.
                            Toast.makeText(mCtx, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            if (response.body().getResponse()) {
                                Form.setVisibility(View.GONE);
                                loadAddresses();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(mCtx, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return view;
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so any SelectedID the
     * previous adapter held is dropped. A failed reply, or one with a false flag, leaves the shown
     * list and the empty-state text as they were.
     */
    void loadAddresses() {
        RetrofitClient.getInstance().getApi().GetAddressAPI(Token).enqueue(new Callback<GetAddressModel>() {
            @Override
            public void onResponse(Call<GetAddressModel> call, Response<GetAddressModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null && response.body().getResponse()) {
                    // The fragment is passed as the adapter's addAddressInterface so that a delete
                    // tap calls back into deleteAddress.
                    addressAdapter = new AddressAdapter(response.body().getData().getAddresses(), MyAddressFragment.this);
                    recyclerView.setAdapter(addressAdapter);
                    // Checked on the new adapter, so a list emptied by a delete turns the
                    // empty-state text back on.
                    NoData.setVisibility(addressAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetAddressModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills SpinnerCity with localized city names. Nothing changes on a null body or a false flag,
     * and a network failure shows the generic Toast.
     */
    void loadCities() {
        RetrofitClient.getInstance().getApi().CitiesAPI().enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                if (response.body() != null && response.body().getResponse()) {
                    // Assigned before the spinner adapter is set, so the selection callback that
                    // setting triggers indexes the new list.
                    Cities = response.body().getData().getCities();
                    List<String> names = new ArrayList<>();
                    for (City city : Cities) {
                        names.add(language.equals("ar") ? city.getCityNameAr() : city.getCityNameEn());
                    }
                    // The one layout resource is used for both the closed spinner and its
                    // drop-down, since no separate drop-down resource is set.
                    SpinnerCity.setAdapter(new ArrayAdapter<>(mCtx, android.R.layout.simple_spinner_dropdown_item, names));
                }
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                Toast.makeText(mCtx, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * cityId is the selected city's id as text. The spinner is rebuilt in the same way as in
     * loadCities, and because Areas is replaced on each city change, the area position read at
     * save time indexes the latest list.
     */
    void loadAreas(String cityId) {
        RetrofitClient.getInstance().getApi().AreaWithIdAPI(cityId).enqueue(new Callback<AreaResponse>() {
            @Override
            public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                if (response.body() != null) {
                    Areas = response.body().getData().getAreas();
                    List<String> names = new ArrayList<>();
                    for (Area area : Areas) {
                        names.add(language.equals("ar") ? area.getAreaNameAr() : area.getAreaNameEn());
                    }
                    SpinnerArea.setAdapter(new ArrayAdapter<>(mCtx, android.R.layout.simple_spinner_dropdown_item, names));
                }
            }

            @Override
            public void onFailure(Call<AreaResponse> call, Throwable t) {
                Toast.makeText(mCtx, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Deletes the address whose delete button was tapped (the adapter's SelectedID). */
    @Override
    public void deleteAddress() {
        // Any server reply, whatever its flag, triggers loadAddresses, which replaces the adapter
        // and with it the SelectedID used here.
        RetrofitClient.getInstance().getApi().deleteAddress(addressAdapter.SelectedID, Token).enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                loadAddresses();
            }

            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                Toast.makeText(mCtx, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
