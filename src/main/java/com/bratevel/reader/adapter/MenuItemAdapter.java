/*
 * Lists table-of-contents entries from a list of PageEntry objects given at construction,
 * numbering each row and showing its title. The list is read directly, so it must not be null and
 * its items must be PageEntry.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.html.PageEntry;

import java.util.ArrayList;

/**
 * 目录 列表适配器
 *
 */
public final class MenuItemAdapter extends ArrayAdapter {

    private int layoutRes;
    private LayoutInflater inflater;
    private ArrayList items;

    public MenuItemAdapter(Context ctx, ArrayList items) {
        super(ctx, R.layout.html_menu_list_item);
        this.inflater = LayoutInflater.from(ctx);
        this.layoutRes = R.layout.html_menu_list_item;
        this.items = items;
    }

    private PageEntry getItemAt(int idx) {
        return (PageEntry) this.items.get(idx);
    }

    @Override
    public final int getCount() {
        // Reads the same list object the caller passed in, so the caller's changes appear after
        // notifyDataSetChanged.
        return this.items.size();
    }

    @Override
    public final Object getItem(int idx) {
        return getItemAt(idx);
    }

    @Override
    public final long getItemId(int idx) {
        return idx;
    }

    @Override
    public final View getView(int idx, View recycledView, ViewGroup paramViewGroup) {
        if (recycledView == null)
            recycledView = this.inflater.inflate(this.layoutRes, null);
        PageEntry p = getItemAt(idx);

        TextView numTextView = (TextView) recycledView.findViewById(R.id.html_menu_item_tv_num);
        TextView titleTextView = (TextView) recycledView.findViewById(R.id.html_menu_item_tv_title);

        // Numbers start at 1 and get a leading zero below 10, so index 0 shows "01" and index 9
        // shows "10".
        int num = idx + 1;
        if (num < 10) {
            numTextView.setText("0" + num);
        } else {
            numTextView.setText(new StringBuilder(String.valueOf(num)).toString());
        }
        titleTextView.setText(p.getTitle());
        return recycledView;
    }

}
