package com.talrovia.myres.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrovia.myres.Models.ItemsModel.Info;
import com.talrovia.myres.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The item's sizes: one header ("Sizes") with every size as a child. The flagged (chosen)
 * size shows as checked, with its name in the interface language and its price.
 */
public class ExpandableListAdapterStrings extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<Info>> _listDataChild;
    private String Lang;

    public ExpandableListAdapterStrings(Context context, List<String> listDataHeader,
                                        HashMap<String, List<Info>> listChildData, String Language) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        Lang = Language;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Info child = (Info) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_item, parent, false);
        }
        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        TextView txtListPrice = convertView.findViewById(R.id.lblListItemPrice);
        CheckBox check = convertView.findViewById(R.id.check);
        if (Lang.equals("ar")) {
            txtListChild.setText(child.getSizeAr());
        } else {
            txtListChild.setText(child.getSizeEn());
        }
        if (child.getPrice() != null) {
            txtListPrice.setText(String.format(Locale.ENGLISH, "%.2f", child.getPrice().getPrice().floatValue()));
        }
        check.setChecked(child.isFlag());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_group, parent, false);
        }
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
