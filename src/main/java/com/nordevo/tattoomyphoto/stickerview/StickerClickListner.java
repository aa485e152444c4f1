package com.nordevo.tattoomyphoto.stickerview;

import android.view.View;

/** Told when a sticker is tapped, with the sticker and its view id. */
public interface StickerClickListner {
    void onStickerClick(View view, int id);
}
