// Small replacement for the QuadFlask colour picker (not served here), written from this app's
// calls: a row of swatches, the initial colour first and then `density` hues around the colour
// wheel. Swatches stand for every wheel type. The chosen swatch stands full size, the others
// smaller.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        addSwatch(initialColor, size);
        for (int i = 0; i < density; i++) {
            addSwatch(Color.HSVToColor(new float[]{360f * i / density, 1f, 1f}), size);
        }
        setSelectedColor(initialColor);
    }

    private void addSwatch(final int color, int size) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedColor(color);
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            }
        });
        addView(swatch, new LayoutParams(0, size, 1f));
    }

    /** Tells of the colours chosen by a tap on a swatch. */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            float scale = ((ColorDrawable) swatch.getBackground()).getColor() == color ? 1f : 0.6f;
            swatch.setScaleX(scale);
            swatch.setScaleY(scale);
        }
    }
}
