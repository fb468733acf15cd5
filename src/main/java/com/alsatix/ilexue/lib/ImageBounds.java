/*
 * Holds a square maximum image size for its view, derived from the screen width.
 */
package com.alsatix.ilexue.lib;

import android.content.res.Resources;

public final class ImageBounds {
    final AsyncImageView view;
    public int maxWidth;
    public int maxHeight;

    public ImageBounds(final AsyncImageView view, final Resources resources) {
        this.view = view;
        // half the screen width, capped at 450
        int size = 450;
        // Integer division already truncates before floor. For example, 720 px gives 360, while
        // 1080 px gives 540, which is then capped to 450.
        final int halfWidth = (int)Math.floor(resources.getDisplayMetrics().widthPixels / 2);
        if (halfWidth < 450) {
            size = halfWidth;
        }
        this.maxWidth = size;
        this.maxHeight = size;
    }
}
