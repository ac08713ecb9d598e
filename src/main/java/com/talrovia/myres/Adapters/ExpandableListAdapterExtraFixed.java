package com.talrovia.myres.Adapters;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrovia.myres.Models.ItemsModel.Datum;

import java.util.HashMap;
import java.util.List;

/**
 * The item's fixed extras: one header per group, its extras as children, any number of them
 * chosen. A flagged extra shows as checked; prices are the English price text, as summed.
 */
public class ExpandableListAdapterExtraFixed extends GroupedChildrenAdapter<Datum> {

    public ExpandableListAdapterExtraFixed(Context context, List<String> listDataHeader,
                                           HashMap<String, List<Datum>> listChildData, String Language) {
        super(context, listDataHeader, listChildData, Language);
    }

    @Override
    void bindChild(Datum child, TextView txtListChild, TextView txtListPrice, CheckBox check) {
        if (Lang.equals("ar")) {
            txtListChild.setText(child.getNameAr());
        } else {
            txtListChild.setText(child.getNameEn());
        }
        txtListPrice.setText(child.getPriceEn());
        check.setChecked(child.isFlag());
    }
}
