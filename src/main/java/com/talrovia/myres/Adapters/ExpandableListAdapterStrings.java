package com.talrovia.myres.Adapters;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrovia.myres.Models.ItemsModel.Info;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The item's sizes: one header ("Sizes") with every size as a child. The flagged (chosen)
 * size shows as checked, with its name in the interface language and its price.
 */
public class ExpandableListAdapterStrings extends GroupedChildrenAdapter<Info> {

    public ExpandableListAdapterStrings(Context context, List<String> listDataHeader,
                                        HashMap<String, List<Info>> listChildData, String Language) {
        super(context, listDataHeader, listChildData, Language);
    }

    @Override
    void bindChild(Info child, TextView txtListChild, TextView txtListPrice, CheckBox check) {
        if (Lang.equals("ar")) {
            txtListChild.setText(child.getSizeAr());
        } else {
            txtListChild.setText(child.getSizeEn());
        }
        if (child.getPrice() != null) {
            txtListPrice.setText(String.format(Locale.ENGLISH, "%.2f", child.getPrice().getPrice().floatValue()));
        }
        check.setChecked(child.isFlag());
    }
}
