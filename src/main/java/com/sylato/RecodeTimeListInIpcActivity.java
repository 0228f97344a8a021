package com.sylato;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.sylato.base.BaseActivity;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.wise.findcampro.R;

/**
 * 录像计划：64 字节的录像时间参数，前 4 字节为录像模式，第 4 到 10 字节为周日到周六是否录像
 */
public class RecodeTimeListInIpcActivity extends BaseActivity implements BridgeService.PlayInterface,
        BridgeService.CallBack_GSetSystemParmCallbackResult {
    private final CheckBox[] days = new CheckBox[7];
    private byte[] recordtime;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("dev_uid");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] names = getResources().getStringArray(R.array.WeekDays);
        for (int i = 0; i < 7; i++) {
            days[i] = new CheckBox(this);
            days[i].setText(names[i]);
            days[i].setEnabled(false);
            layout.addView(days[i]);
        }
        Button save = new Button(this);
        save.setText(R.string.QueDing);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime == null) {
                    showToast(R.string.SheBeiXinXiHuoQuZ);
                    return;
                }
                for (int i = 0; i < 7; i++) {
                    recordtime[4 + i] = (byte) (days[i].isChecked() ? 1 : 0);
                }
                CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(uid, recordtime, 64);
            }
        });
        layout.addView(save);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
        CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
        CPPPPIPCChannelManagement.getInstance().GetRecordTimeParam(uid, getIntent().getIntExtra("mRecordType", 0));
    }

    @Override
    public void CallBack_GetRecordTimeWeekResult(String did, final byte[] SStrTimeRecord, int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordtime = SStrTimeRecord;
                for (int i = 0; i < 7; i++) {
                    days[i].setChecked(recordtime[4 + i] != 0);
                    days[i].setEnabled(true);
                }
            }
        });
    }

    @Override
    public void CallBack_SetRecordTypeParamCallback(String did, final int result, int value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    showToast(R.string.XiuGaiChengGong);
                    finish();
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });
    }
}
