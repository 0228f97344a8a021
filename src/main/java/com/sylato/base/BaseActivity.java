package com.sylato.base;

import android.app.Activity;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
