/*
 * An ImageView that builds an ImageBounds for itself from its own resources in every constructor,
 * so the bounds exist whichever inflation path is used.
 */
package com.alsatix.ilexue.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {
    private ImageBounds bounds;

    public AsyncImageView(final Context context) {
        super(context);
        this.initBounds();
    }

    public AsyncImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initBounds();
    }

    public AsyncImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.initBounds();
    }

    /**
     * Runs after the superclass constructor, so the view's Resources are already available.
     */
    private void initBounds() {
        this.bounds = new ImageBounds(this, this.getResources());
    }
}
