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

    public AsyncImageView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initBounds();
    }

    public AsyncImageView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.initBounds();
    }

    private void initBounds() {
        this.bounds = new ImageBounds(this, this.getResources());
    }
}
