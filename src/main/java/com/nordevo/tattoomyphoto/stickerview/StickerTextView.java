package com.nordevo.tattoomyphoto.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A text on the editor. */
public class StickerTextView extends StickerView {
    private final TextView text;

    public StickerTextView(Context context, StickerClickListner listener) {
        super(context, listener);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        text.setGravity(Gravity.CENTER);
        setContent(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    /** Shows the text in the font family of that name, such as sans-serif, serif or monospace. */
    public void setFont(String family) {
        text.setTypeface(Typeface.create(family, Typeface.NORMAL));
    }
}
