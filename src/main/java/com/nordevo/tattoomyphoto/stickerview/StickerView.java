/*
 * Builds every sticker as a FrameLayout with its content at index 0 and the delete control and the
 * rotate handle added after it. Dragging compares raw screen coordinates with the position and
 * translation saved at touch-down. The handle works in polar terms around the sticker's centre,
 * comparing each move with the distance, angle, scale and rotation it saved on its own touch-down.
 * setControlItemsHidden toggles the border and both controls together; subclasses add their
 * content through setContent in their constructors.
 */
package com.nordevo.tattoomyphoto.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the editor: its content inside a border, a delete control at the top left and a
 * handle at the bottom right that resizes and rotates it about its centre. Dragging the sticker
 * moves it; a tap tells the StickerClickListner and the view's own click listener. A new sticker
 * shows its controls.
 */
public abstract class StickerView extends FrameLayout {
    private final StickerClickListner listener;
    /**
     * Side of each control in pixels; half of it is both the border's inset and the content's
     * margin, so each control sits centred on a corner of the border. At density 2 this is 64 px,
     * with a 32 px inset.
     */
    private final int controlSize;
    /**
     * How far in pixels a finger must travel before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final Drawable border;
    private final ImageView delete;
    private final ImageView handle;
    /**
     * Saved at ACTION_DOWN; each move sets the translation to these starting values plus the total
     * finger travel, not an increment.
     */
    private float downX, downY, startTranslationX, startTranslationY;
    private boolean dragging;
    /**
     * Captured when the handle is pressed; every later move of the handle is measured against
     * these.
     */
    private double startDistance, startAngle;
    private float startScale, startRotation;

    protected StickerView(Context context, StickerClickListner listener) {
        super(context);
        this.listener = listener;
        controlSize = dp(32);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(2), Color.GRAY);
        // The inset puts the border line half a control inside the view's edges, through the
        // centres of the controls.
        border = new InsetDrawable(frame, controlSize / 2);
        setForeground(border);

        delete = control(android.R.drawable.ic_menu_delete, Gravity.TOP | Gravity.START);
        // A tap on the delete control removes the whole sticker from its parent, which must be a
        // ViewGroup.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        handle = control(android.R.drawable.ic_menu_rotate, Gravity.BOTTOM | Gravity.END);
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onHandleTouch(event);
            }
        });
        // Default layout parameters centre a new sticker when its parent is a FrameLayout.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected int dp(int value) {
        // Multiplies by the screen density and rounds; for example, 32 dp at density 1.5 gives 48
        // px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Puts what the sticker shows inside the border, below the controls. */
    protected void setContent(View content, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        // Index 0 puts the content below the controls, which the constructor has already added and
        // which therefore draw on top of it.
        addView(content, 0, params);
    }

    private ImageView control(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        control.setBackgroundColor(Color.WHITE);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    /** Hides the border and the controls, or shows them again. */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? INVISIBLE : VISIBLE;
        // Dropping the foreground hides the border; setting the same border drawable again shows
        // it.
        setForeground(hidden ? null : border);
        delete.setVisibility(visibility);
        handle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates: the sticker moves under the finger while it is dragged.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The |= keeps dragging true once the slop has been passed, so moving back toward
                // the start still moves the sticker. Example with slop 8: a move of (5, 5) is
                // about 7.07 px and does not drag; a later move of (10, 0) is 10 px and starts the
                // drag.
                dragging |= Math.hypot(dx, dy) > touchSlop;
                if (dragging) {
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release that never passed the slop is a tap: the listener gets this sticker
                // and its id, then performClick runs the view's own click listener.
                if (!dragging) {
                    listener.onStickerClick(this, getId());
                    performClick();
                }
                break;
        }
        // Returning true for ACTION_DOWN is what makes the later MOVE and UP events arrive here.
        return true;
    }

    /** Scales by the finger's distance from the centre and rotates by its angle around it. */
    private boolean onHandleTouch(MotionEvent event) {
        // The centre is taken in screen coordinates: the parent's screen origin, plus getX and
        // getY, which include the translation, plus half the width and height. That gives the
        // finger's x and y relative to the centre.
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        double x = event.getRawX() - (parentOnScreen[0] + getX() + getWidth() / 2f);
        double y = event.getRawY() - (parentOnScreen[1] + getY() + getHeight() / 2f);
        double distance = Math.hypot(x, y);
        // atan2 gives angles from -180 to 180 degrees; crossing that line changes the difference
        // by 360, which leaves the rotation looking the same.
        double angle = Math.toDegrees(Math.atan2(y, x));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDistance = distance;
            startAngle = angle;
            startScale = getScaleX();
            startRotation = getRotation();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
            float scale = (float) (startScale * distance / startDistance);
            setScaleX(scale);
            setScaleY(scale);
            setRotation((float) (startRotation + angle - startAngle));
        }
        // Consuming the handle's events keeps them from reaching the sticker's own drag handling
        // in onTouchEvent.
        return true;
    }
}
