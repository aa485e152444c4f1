/*
 * Makes a sticker whose content is an ImageView at a fixed 120 by 120 dp inside StickerView's
 * frame; the setters only forward to that inner view.
 */
package com.nordevo.tattoomyphoto.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A tattoo on the editor. */
public class StickerImageView extends StickerView {
    private final ImageView image;

    public StickerImageView(Context context, StickerClickListner listener) {
        super(context, listener);
        image = new ImageView(context);
        // Both sides go through dp, so the tattoo's physical size stays the same across screen
        // densities.
        setContent(image, dp(120), dp(120));
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    /** Tints the tattoo with the colour. */
    public void setColorFilter(int color) {
        image.setColorFilter(color);
    }
}
