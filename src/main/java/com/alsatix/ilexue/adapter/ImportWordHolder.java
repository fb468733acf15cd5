/*
 * Caches the views of one imported-word row so getView can rebind a recycled view without finding
 * them again.
 */
package com.alsatix.ilexue.adapter;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

final class ImportWordHolder {
    Button playButton;
    TextView nameView;
    TextView soundmarkView;
    TextView propertyView;
    WebView meanView;
    WebView sameView;
    WebView expandView;
    WebView hintView;
    WebView exampleView;
    Button collectButton;
    final ImportWordAdapter adapter;

    private ImportWordHolder(ImportWordAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ImportWordHolder(ImportWordAdapter adapter, byte unused) {
        this(adapter);
    }
}
