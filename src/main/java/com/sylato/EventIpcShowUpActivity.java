package com.sylato;

import android.os.Bundle;

import com.sylato.base.BaseActivity;

/**
 * 设备事件页：标题为设备名称
 */
public class EventIpcShowUpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("dev_nickName"));
    }
}
