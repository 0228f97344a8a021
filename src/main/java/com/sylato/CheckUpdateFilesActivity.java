package com.sylato;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylato.base.BaseActivity;
import com.sylato.bean.UpdateType;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.wise.findcampro.R;

/**
 * 固件升级：显示新版本，确认后让设备开始升级；升级进度与结果由实时视频界面显示
 */
public class CheckUpdateFilesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String uid = getIntent().getStringExtra("dev_uid");
        UpdateType updateType = (UpdateType) getIntent().getSerializableExtra("mUpdateType");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView version = new TextView(this);
        version.setText(getString(R.string.JinXingGuJianShengJiXBBNRW) + updateType.getIpcupgVer());
        Button upgrade = new Button(this);
        upgrade.setText(R.string.QueDing);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CPPPPIPCChannelManagement.getInstance().setUpdatefileinfo(uid, new byte[]{0x20, 0, 0, 0, 0, 0, 0, 0});
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(version);
        layout.addView(upgrade);
        setContentView(layout);
    }
}
