/*
 * Text field that turns a finger release over its right or left compound drawable into a listener
 * callback instead of normal text handling.
 */
package com.sylato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带左右图标的输入框，点击图标时回调
 */
public class EditTextDrawable extends EditText {
    private DrawableListener drawableListener;

    public EditTextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableListener(DrawableListener drawableListener) {
        this.drawableListener = drawableListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableListener != null) {
            Drawable[] drawables = getCompoundDrawables();
            // The right icon is tested first, and its zone is its bounds width measured in from
            // the right padding. For example, width 300, padding 10 and icon 40 give x >= 250.
            // Returning true consumes the release and skips the default EditText handling.
            if (drawables[2] != null && event.getX() >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                drawableListener.onRight();
                return true;
            }
            // The left zone mirrors this from the left padding and is checked only when the tap
            // missed the right icon.
            if (drawables[0] != null && event.getX() <= getPaddingLeft() + drawables[0].getBounds().width()) {
                drawableListener.onLeft();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 输入框左右图标的点击
     */
    public interface DrawableListener {
        void onRight();

        void onLeft();
    }
}
