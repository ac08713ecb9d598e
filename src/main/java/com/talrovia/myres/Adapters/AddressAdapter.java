/*
 * Shows each saved address as a row with its name and a one-line address built from street,
 * building and, when present, floor and apartment. The adapter keeps the list reference it was
 * given and reads it on every bind. A tap on a row's delete control writes that address's id into
 * the public SelectedID field and then calls deleteAddress() on the interface with no argument.
 * The receiver learns which address to delete only by reading SelectedID back from this adapter.
 */
package com.talrovia.myres.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.myres.Models.GetAddressModel.Address;
import com.talrovia.myres.R;

import java.util.List;

/**
 * Lists the saved addresses. The delete button remembers its address id in SelectedID and calls
 * addAddressInterface.deleteAddress(), whose implementer reads SelectedID.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private List<Address> addressList;
    private addAddressInterface anInterface;
    /**
     * Holds the id, as text, of the last address whose delete was tapped. It is null until the
     * first tap and is overwritten before every deleteAddress() call.
     */
    public String SelectedID;

    public AddressAdapter(List<Address> addresses, addAddressInterface addAddressInterface) {
        this.addressList = addresses;
        this.anInterface = addAddressInterface;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        final Address address = addressList.get(position);
        holder.Titletxt.setText(address.getName());
        // Floor and apartment are appended only when they are non-null. For example, street
        // "Main", building "5", floor null and apt "3" gives "Main, 5, 3". An empty string is
        // still appended with its comma.
        holder.Addresstxt.setText(address.getStreet() + ", " + address.getBuilding()
                + (address.getFloor() != null ? ", " + address.getFloor() : "")
                + (address.getApt() != null ? ", " + address.getApt() : ""));
        holder.Deletetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id must be stored before the callback runs, because deleteAddress() takes no
                // argument and its implementer reads SelectedID.
                SelectedID = String.valueOf(address.getId());
                anInterface.deleteAddress();
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView Titletxt, Addresstxt, Deletetxt;

        AddressViewHolder(View itemView) {
            super(itemView);
            Titletxt = itemView.findViewById(R.id.address_title);
            Addresstxt = itemView.findViewById(R.id.address_text);
            Deletetxt = itemView.findViewById(R.id.delete);
        }
    }
}
