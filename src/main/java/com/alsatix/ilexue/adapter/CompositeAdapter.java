/*
 * Binds a list of cloze blanks to rows that each show a one-based label, the editable answer and
 * an analysis line that stays hidden until showAnalysis is called; row 0 also carries the article
 * HTML in a web view. Answer edits flow back into the items through an AnswerTextWatcher, and
 * touches record the focused row through a FocusTouchListener. Both hold their row position and
 * reach the package-visible fields items, focusedPosition and listener. Each setter replaces state
 * and calls notifyDataSetChanged, so the list redraws.
 */
package com.alsatix.ilexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatix.ilexue.entity.ClozeItem;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.config.HtmlFormatter;

import java.util.ArrayList;

public final class CompositeAdapter extends BaseAdapter {
    /**
     * Once showAnalysis sets this, nothing here resets it.
     */
    private boolean analysisShown;
	private String articleHtml;
	/**
	 * Shared by reference with getItems callers and the watchers that write answers into it;
	 * setItems swaps in the given list itself.
	 */
	ArrayList items = new ArrayList();
    /**
     * -1 means no blank has been touched yet; FocusTouchListener sets it when a finger lifts off
     * an answer field.
     */
    int focusedPosition = -1;
	private LayoutInflater inflater;
	AnswerChangeListener listener;

	public CompositeAdapter(Context context, AnswerChangeListener answerChangeListener) {
		inflater = LayoutInflater.from(context);
		listener = answerChangeListener;
	}

	public final ArrayList getItems() {
		return this.items;
	}

	public final void setArticle(String html) {
		this.articleHtml = html;
		notifyDataSetChanged();
	}

	public final void setItems(ArrayList clozeItems) {
		this.items = clozeItems;
		notifyDataSetChanged();
	}

	public final void showAnalysis() {
		this.analysisShown = true;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (ClozeItem)items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		CompositeHolder holder;
		if (convertView == null) {
			holder = new CompositeHolder(this, (byte)0);
			convertView = inflater.inflate(R.layout.adapter_composite, null);

			holder.articleLayout = (LinearLayout)convertView.findViewById(R.id.adapter_article_layout);
			holder.articleView = (WebView)convertView.findViewById(R.id.adapter_listen_article);
			holder.labelView = (TextView)convertView.findViewById(R.id.option_label);
			holder.answerView = (TextView)convertView.findViewById(R.id.option_answer);
			holder.analysisLayout = convertView.findViewById(R.id.option_text_that_layout);
			holder.analysisView = (TextView)convertView.findViewById(R.id.option_text_that);

			convertView.setTag(holder);
		} else {
			holder = (CompositeHolder)convertView.getTag();
		}

		final ClozeItem item = (ClozeItem)this.items.get(position);

		// Only the first row shows the article above its blank
		if (position == 0) {
			if (this.articleHtml != null) {
				holder.articleLayout.setVisibility(View.VISIBLE);
				String html = HtmlFormatter.wrapHtml(articleHtml);
				holder.articleView.loadData(html, "text/html; charset=UTF-8", null);
			}
		} else {
			holder.articleLayout.setVisibility(View.GONE);
		}

		// Labels are one-based: position 0 shows 1 and position 4 shows 5.
		holder.labelView.setText(String.format("\u7b2c%d\u7a7a", position + 1));
		// Detach the watcher of the row this view showed before, so setText does not write into that item
		if (holder.answerWatcher != null) {
			holder.answerView.removeTextChangedListener(holder.answerWatcher);
		}
		holder.answerView.setText(item.getAnswer());
		holder.analysisView.setText(String.format("\u7b54\u6848\u89e3\u6790: %s", item.getAnalysis()));

		if (analysisShown) {
			holder.analysisLayout.setVisibility(View.VISIBLE);
		} else {
			holder.analysisLayout.setVisibility(View.GONE);
		}

		// A fresh touch listener and watcher are bound on each call so they carry this row's
		// position; the watcher is attached only after setText, so loading the stored answer does
		// not count as an edit.
		holder.answerView.setOnTouchListener(new FocusTouchListener(this, position));
		holder.answerWatcher = new AnswerTextWatcher(this, position);
		holder.answerView.addTextChangedListener(holder.answerWatcher);

		// Keep focus on the blank the user last touched
		holder.answerView.clearFocus();
		// A recycled view may still hold focus from another row, so focus is cleared first and
		// requested again only on the matching row.
		if (focusedPosition != -1 && focusedPosition == position) {
			holder.answerView.requestFocus();
		}

		return convertView;
	}
}
