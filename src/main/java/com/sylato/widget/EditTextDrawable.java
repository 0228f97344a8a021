package com.sylato.widget;

public class EditTextDrawable {
    /**
     * 输入框左右图标的点击
     */
    public interface DrawableListener {
        void onRight();

        void onLeft();
    }
}
