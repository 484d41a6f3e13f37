/*
 * Lists table-of-contents entries whose keys come from the shared HtmlCache. notifyDataSetChanged
 * splits HtmlCache.baseUrl on commas into keys. Each row then looks up its key in
 * HtmlCache.articleCache as a PageEntry and shows that entry's title.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.html.HtmlCache;
import com.bratevel.reader.html.PageEntry;

/**
 * 目录 列表适配器  针对所有 htmlreader
 *
 */
public final class MenuAdapter extends ArrayAdapter {
	
	private int layoutRes;

	private LayoutInflater inflater;
	private String[] titles;
	
	public MenuAdapter(Context ctx) {
	        super(ctx, R.layout.html_menu_list_item);
	        this.inflater = LayoutInflater.from(ctx);
	        this.layoutRes = R.layout.html_menu_list_item;
	
	}
	
	@Override
    public final int getCount() {
        // Until notifyDataSetChanged has run, titles is null and the menu shows no rows.
        return (this.titles != null)&&(this.titles.length>0)&&(!this.titles.equals(""))?this.titles.length:0;
    }

    @Override
    public final Object getItem(int idx) {
        return this.titles[idx];
    }

    @Override
    public final long getItemId(int idx) {
        return idx;
    }

    @Override
    public final View getView(int idx, View recycledView, ViewGroup paramViewGroup) {
        if (recycledView == null)
            recycledView = this.inflater.inflate(this.layoutRes, null);
        String key = this.titles[idx];
 
        TextView numTextView = ((TextView) recycledView.findViewById(R.id.html_menu_item_tv_num));
        TextView titleTextView = (TextView) recycledView.findViewById(R.id.html_menu_item_tv_title);
        // Rows are numbered from 1 and padded to two digits, so index 4 shows "05" and index 11
        // shows "12".
        int num = idx + 1;
        if(num<10){
            numTextView.setText("0"+num);
        }else{
            numTextView.setText(new StringBuilder(String.valueOf(num)).toString());
        }
        titleTextView.setText(((PageEntry)HtmlCache.articleCache.get(key)).getTitle());
        return recycledView;
    }
    
    @Override
	public final void notifyDataSetChanged() {
		 // Keys are reloaded before the parent notifies, so rows redraw against the new list.
		 // "a,b,c" gives three rows, and because split drops trailing empty parts, "a,b," gives
		 // two.
		 if ((HtmlCache.baseUrl != null)&&(!HtmlCache.baseUrl.equals("")))
	            this.titles = HtmlCache.baseUrl.split(",");
	        else
	            this.titles = null;

		super.notifyDataSetChanged();
	}

}
