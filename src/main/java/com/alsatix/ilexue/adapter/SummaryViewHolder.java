/*
 * Caches one summary row's word, count and error-rate text views, plus its SummaryAdapter.
 */
package com.alsatix.ilexue.adapter;

import android.widget.TextView;

final class SummaryViewHolder {
    TextView wordText;
    TextView countText;
    TextView errorRateText;
    final SummaryAdapter adapter;
    
    SummaryViewHolder(SummaryAdapter adapter) {
        this.adapter = adapter;
    }
}
