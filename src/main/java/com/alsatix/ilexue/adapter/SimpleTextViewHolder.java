/*
 * Caches one row's label view and the SimpleTextAdapter that created it.
 */
package com.alsatix.ilexue.adapter;

import android.widget.TextView;

final class SimpleTextViewHolder {
    TextView label;
    final SimpleTextAdapter adapter;

    SimpleTextViewHolder(SimpleTextAdapter adapter) {
        this.adapter = adapter;
    }
}
