package com.talrovia.myres.Adapters;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrovia.myres.Models.ItemsModel.Datum_;

import java.util.HashMap;
import java.util.List;

/**
 * Option groups of the chosen size: one header per group, its options as children. The flagged
 * option of a group shows as checked, with its price in the interface language.
 */
public class ExpandableListAdapter extends GroupedChildrenAdapter<Datum_> {

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<Datum_>> listChildData, String Language) {
        super(context, listDataHeader, listChildData, Language);
    }

    @Override
    void bindChild(Datum_ child, TextView txtListChild, TextView txtListPrice, CheckBox check) {
        if (Lang.equals("ar")) {
            txtListChild.setText(child.getNameAr());
            txtListPrice.setText(child.getPriceAr());
        } else {
            txtListChild.setText(child.getNameEn());
            txtListPrice.setText(child.getPriceEn());
        }
        check.setChecked(child.isFlag());
    }
}
