/*
 * Backs an expandable list with a list of header strings and a map from each header to its
 * children. Every lookup goes from the group position to the header text and then to that header's
 * child list. Child and group views are inflated once and reused through convertView. bindChild()
 * is called on every child bind, so a subclass has to set the name, price and check state each
 * time, or a reused row keeps the old values. Language-dependent text is chosen by subclasses from
 * the protected Lang field.
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrovia.myres.R;

import java.util.HashMap;
import java.util.List;

/**
 * The item screen's choice lists: one header per group, its children as checkable rows with a name
 * and a price; a subclass fills a child's row.
 */
public abstract class GroupedChildrenAdapter<T> extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Each header in _listDataHeader needs an entry here, because child lookups call methods
     * directly on the list this map returns.
     */
    private HashMap<String, List<T>> _listDataChild;
    /**
     * Subclasses compare this with "ar" to pick Arabic text; any other value gives English.
     */
    protected String Lang;

    GroupedChildrenAdapter(Context context, List<String> listDataHeader,
                           HashMap<String, List<T>> listChildData, String Language) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        Lang = Language;
    }

    /** Shows the child's name, price and whether it is chosen. */
    abstract void bindChild(T child, TextView txtListChild, TextView txtListPrice, CheckBox check);

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Headers with the same text map to the same child list, so duplicate headers show
        // identical children.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds() returning false.
        return childPosition;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds because the map's values are declared as List<T>.
        T child = (T) getChild(groupPosition, childPosition);
        // Only a null convertView is inflated; a reused row is rebound in full by bindChild()
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_item, parent, false);
        }
        bindChild(child, convertView.findViewById(R.id.lblListItem), convertView.findViewById(R.id.lblListItemPrice),
                convertView.findViewById(R.id.check));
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
        // The header string is shown exactly as given, with no translation.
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
