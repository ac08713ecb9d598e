/*
 * Binds each area to a row showing its Arabic or English name and a background that marks the
 * flagged area. A tap clears the flag on every area in the list currently shown, flags the tapped
 * one and stores it in shared preferences under "location". It then redraws the list and calls the
 * host's getSectionsAPIInterface() and reload(). The host's MycloseBranches() is also called, but
 * only when the host implements closeBranchesInterface. filterList() swaps in another list, and
 * later binds and taps work on that list alone.
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.elkhedewy.Utilities.closeBranchesInterface;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.ArrayList;

/**
 * Lists the areas of the picker, the flagged one (the saved "location") highlighted. Tapping an
 * area saves it as "location", flags only it, and tells the host to reload and close the picker.
 */
public class BranchHomeAdapter extends RecyclerView.Adapter<BranchHomeAdapter.AreaViewHolder> {

    private Context mCtx;
    private ArrayList<Area> AreaList;
    private String Lang;
    private branchInterface branchInterface;

    public BranchHomeAdapter(Context mCtx, ArrayList<Area> areaList, String lang, branchInterface branchInterface) {
        this.mCtx = mCtx;
        this.AreaList = areaList;
        this.Lang = lang;
        this.branchInterface = branchInterface;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_home_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        Area area = AreaList.get(position);
        // Any language value other than "ar" shows the English name.
        holder.areaName.setText(Lang.equals("ar") ? area.getAreaNameAr() : area.getAreaNameEn());
        holder.areaName.setBackgroundResource(area.isFlag() ? R.color.area_selected : R.color.white);
        holder.itemView.setOnClickListener(v -> {
            // Only areas in the list being shown are cleared, so after filterList() an area
            // outside the filtered list keeps its flag.
            for (Area other : AreaList) {
                other.setFlag(false);
            }
            area.setFlag(true);
            // The area is saved before the host callbacks run, so any callback that reads
            // "location" gets this area.
            SharedPrefHelper.setSharedOBJECT(mCtx, "location", area);
            // A full redraw is needed because the previously flagged row can sit at any position
            // and must lose its highlight.
            notifyDataSetChanged();
            branchInterface.getSectionsAPIInterface();
            branchInterface.reload();
            // A host that does not implement closeBranchesInterface receives only the two calls
            // above.
            if (branchInterface instanceof closeBranchesInterface) {
                ((closeBranchesInterface) branchInterface).MycloseBranches();
            }
        });
    }

    @Override
    public int getItemCount() {
        return AreaList.size();
    }

    /**
     * Shows only the given areas (the search result).
     */
    public void filterList(ArrayList<Area> filteredList) {
        // The reference is replaced, not copied, so changes the caller later makes to filteredList
        // show up here after the next redraw.
        AreaList = filteredList;
        notifyDataSetChanged();
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView areaName;

        public AreaViewHolder(View itemView) {
            super(itemView);
            areaName = itemView.findViewById(R.id.area_name);
        }
    }
}
