/*
 * Shows ClassInfo entries as single text rows holding each entry's name, using the same text_popup
 * layout and label id as SimpleTextAdapter. A SoundHolder keeps the row's TextView and is stored
 * as the row's tag, so recycled rows skip the lookup.
 */
package com.alsatix.ilexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsatix.ilexue.entity.ClassInfo;
import com.alsatix.ilexue.mobile.R;

import java.util.ArrayList;

public final class TextPopupAdapter extends BaseAdapter {
    private ArrayList<ClassInfo> items = new ArrayList<ClassInfo>();
    private LayoutInflater inflater;

    public TextPopupAdapter(Context context, ArrayList<ClassInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces the list reference without copying and redraws every visible row.
     */
    public final void setData(ArrayList<ClassInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they change whenever setData swaps the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {
        SoundHolder holder = null;
        // No recycled row is available, so one is inflated and its holder attached; otherwise the
        // holder from a previous inflation is reused.
        if (convertView == null) 
        {
            holder = new SoundHolder(this, (byte)0);
            convertView = inflater.inflate(R.layout.text_popup, null);   
            holder.textView = (TextView) convertView.findViewById(R.id.opera_option);
            convertView.setTag(holder);
        }
        else {
            holder = (SoundHolder) convertView.getTag();
        }

        // The position indexes the current list directly, so it must stay below getCount after any
        // setData.
        ClassInfo item = this.items.get(position);
        holder.textView.setText(item.getName());

        return convertView;
    }
}
