package com.sylato;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.wise.findcampro.R;

/**
 * 设备设置：显示 UID，修改设备名称
 */
public class DeviceIpcSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView uid = new TextView(this);
        uid.setText("UID: " + extras.getString("dev_uid"));
        final EditText name = new EditText(this);
        name.setText(extras.getString("dev_nickName"));
        Button save = new Button(this);
        save.setText(R.string.QueDing);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = name.getText().toString().trim();
                if (nickName.isEmpty()) {
                    getHelper().showMessage(R.string.QingWanShanXinXi);
                    return;
                }
                DeviceInfo device = MainCameraFragment.getexistDevice(extras.getString("dev_uid"));
                device.nickName = nickName;
                new DatabaseManager(DeviceIpcSettingActivity.this).updateDeviceInfoByDBID(extras.getLong("db_id"),
                        device.UID, nickName, "", "", extras.getString("view_acc"), extras.getString("view_pwd"),
                        device.EventNotification, extras.getInt("camera_channel"), extras.getInt("camera_public") == 1);
                showToast(R.string.XiuGaiChengGong);
                finish();
            }
        });
        layout.addView(uid);
        layout.addView(name);
        layout.addView(save);
        setContentView(layout);
    }
}
