package com.sylato;

import android.os.Bundle;

import com.sylato.base.BaseActivity;
import com.sylato.fragment.MainCameraFragment;

/**
 * 启动界面，承载设备列表
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MainCameraFragment()).commit();
        }
    }
}
