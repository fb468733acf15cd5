/*
 * Lists exercise sections as accordion rows: each shows its title, and at most one row at a time
 * expands to show its detail. toggleExpanded flips the single expandedPosition and redraws, and
 * getView derives the arrow image, detail visibility and marker selection from it. The section's
 * HTML contents load into a web view, and a remark icon shows for lesson number 1 and hides for 0.
 */
package com.alsatix.ilexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatix.ilexue.entity.ExerciseSection;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.config.HtmlFormatter;

import java.util.ArrayList;

public final class GrammarAdapter extends BaseAdapter {
    /**
     * -1 means every row is collapsed; any other value is the one expanded row.
     */
    private int expandedPosition = -1;
    private ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The given list is kept by reference.
     */
    public GrammarAdapter(Context context, ArrayList items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Toggling the expanded row collapses it, and toggling another row moves the expansion there:
     * with 2 expanded, toggleExpanded(5) gives 5, and calling it again gives -1.
     */
    public final void toggleExpanded(final int position) {
        if (expandedPosition == position) {
            expandedPosition = -1;
        } else {
            expandedPosition = position;
        }

        notifyDataSetChanged();
    }

    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (ExerciseSection)items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final GrammarHolder holder;
        if (convertView == null) {
            holder = new GrammarHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.adapter_grammer, null);

            holder.arrowView = (ImageView)convertView.findViewById(R.id.grammer_arrow);
            holder.titleView = (TextView)convertView.findViewById(R.id.grammer_title);
            holder.expandMarker = (Button)convertView.findViewById(R.id.grammer_expand_marker);
            holder.detailView = convertView.findViewById(R.id.grammer_detail);
            holder.contentView = (WebView)convertView.findViewById(R.id.grammer_content);
            holder.remarkView = (ImageView)convertView.findViewById(R.id.grammer_remarker);
            holder.joinButton = (Button)convertView.findViewById(R.id.grammer_join);
            holder.collectButton = (Button)convertView.findViewById(R.id.grammer_collect);

            // These settings are applied once, when a row view is first inflated, and carry over
            // when the view is reused.
            holder.contentView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            holder.contentView.getSettings().setDefaultTextEncodingName("utf-8");

            convertView.setTag(holder);
        } else {
            holder = (GrammarHolder)convertView.getTag();
        }

        final ExerciseSection section = (ExerciseSection)items.get(position);
        holder.titleView.setText(section.getTitle());

        // Contents are wrapped and reloaded on each bind, since a reused view may still show
        // another section's page.
        String html = HtmlFormatter.wrapHtml(section.getContents());

        holder.contentView.loadData(html,"text/html; charset=UTF-8",null);

        switch (section.getLessonNo()) {
        case 0:
            holder.remarkView.setVisibility(View.GONE);
            break;
        case 1:
            holder.remarkView.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

        // Both branches set every view that depends on expansion, so a recycled row never keeps
        // another row's expanded look.
        if (expandedPosition == position) {
            holder.arrowView.setImageResource(R.drawable.item_left_2);
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.getLayoutParams();
            holder.expandMarker.setSelected(true);
        } else {
            holder.arrowView.setImageResource(R.drawable.item_left_1);
            holder.detailView.setVisibility(View.GONE);
            holder.expandMarker.setSelected(false);
        }

        return convertView;
    }
}
