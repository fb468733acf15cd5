/*
 * Lists ErrorRateItem entries, each row showing a title, a count and an error rate followed by a
 * percent sign. Rows come from the adapter_summary layout; their three text views are found once,
 * cached in a SummaryViewHolder stored as the row's tag, and rebound on each getView.
 */
package com.alsatix.ilexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsatix.ilexue.entity.ErrorRateItem;
import com.alsatix.ilexue.mobile.R;

import java.util.ArrayList;

public final class SummaryAdapter extends BaseAdapter {
    private ArrayList<ErrorRateItem> items = new ArrayList<ErrorRateItem>();
    private LayoutInflater inflater;
    
    public SummaryAdapter(Context context, ArrayList<ErrorRateItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }
    
    /**
     * Replaces the list reference without copying and triggers a redraw.
     */
    public final void setItems(ArrayList<ErrorRateItem> items) {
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SummaryViewHolder holder = null;
        // A null convertView means a fresh row must be inflated; otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            holder = new SummaryViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_summary, null);
            
            holder.wordText = (TextView) convertView.findViewById(R.id.adapter_summary_word);
            holder.countText = (TextView) convertView.findViewById(R.id.adapter_summary_count);
            holder.errorRateText = (TextView) convertView.findViewById(R.id.adapter_summary_errrates);
            
            convertView.setTag(holder);
          } else {
              holder = (SummaryViewHolder) convertView.getTag();
          }
        
        ErrorRateItem item = this.items.get(position);
        holder.wordText.setText(item.getTitle());
        // String concatenation turns the count into text, so the string overload of setText is
        // used rather than one taking a number.
        holder.countText.setText(item.getCounts() + "");
        // The rate is shown as Java prints it with % appended, for example 25 becomes 25%.
        holder.errorRateText.setText(item.getErrRates() + "%");
        
        return convertView;
    }
}
