/*
 * Horizontal menu strip that shows a left shade whenever it is scrolled away from the start. It
 * shows a right shade whenever the content still extends past the given screen width. setParam
 * supplies the views and evaluates the shades once, and every scroll evaluates them again.
 */
package com.sylato.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 设置面板顶部的横向菜单；左右两侧还有内容时显示阴影
 */
public class HorizontalMenuScrollView extends HorizontalScrollView {
    private int screenWidth;
    private LinearLayout content;
    private View shadeLeft, shadeRight;

    public HorizontalMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, LinearLayout content, View shadeLeft, View shadeRight, View rlColumn) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        // Evaluated immediately so the shades are correct before any scroll. Before layout the
        // content width may still be 0, which hides the right shade.
        updateShades(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (content == null || shadeLeft == null || shadeRight == null) {
            return;
        }
        shadeLeft.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        // Content left to the right is its width minus the scroll: 1500 wide scrolled by 400
        // leaves 1100, more than a 1080 screen, so the right shade shows.
        shadeRight.setVisibility(content.getWidth() - scrollX > screenWidth ? View.VISIBLE : View.GONE);
    }
}
