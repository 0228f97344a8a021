/*
 * Activity whose window shrinks to a single pixel at the top-left corner, so it counts as on
 * screen while covering almost nothing.
 */
package com.weltadex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 一像素界面，应用不在前台时提升进程优先级
 */
public class OnePixelActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        // The edited attributes have to be written back with setAttributes before the new size and
        // position take effect.
        window.setAttributes(params);
    }
}
