/*
 * Supplies BookItem entries to an Android list, one row per item showing the item's name. Each row
 * is inflated from the text_popup layout once, its label is cached in a SimpleTextViewHolder kept
 * as the row's tag, and the row is reused whenever the list hands back a recycled view.
 */
package com.alsatix.ilexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.mobile.R;

import java.util.ArrayList;

public final class SimpleTextAdapter extends BaseAdapter {
    private ArrayList<BookItem> items = new ArrayList<BookItem>();
    private LayoutInflater inflater;

    public SimpleTextAdapter(Context context, ArrayList<BookItem> items) 
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Swaps in the given list reference and redraws; the list is not copied.
     */
    public final void setData(ArrayList<BookItem> items) 
    {
    	this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() 
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position) 
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) 
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	SimpleTextViewHolder holder = null;

        // Null means there is no recycled row to reuse; later binds read the cached holder back
        // from the tag instead of searching the layout again.
        if (convertView == null)
        {
            holder = new SimpleTextViewHolder(this);
            convertView = inflater.inflate(R.layout.text_popup, null);

            holder.label = (TextView) convertView.findViewById(R.id.opera_option);
            convertView.setTag(holder);
        } 
        else
        {
            holder = (SimpleTextViewHolder) convertView.getTag();
        }

        BookItem item = items.get(position);

        holder.label.setText(item.getName());

        return convertView;
    }
}
