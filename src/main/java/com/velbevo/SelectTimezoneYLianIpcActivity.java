/*
 * Shows the device timezone list as a single-choice list, with the index passed in already
 * checked. A tap stores the position, registers this activity as the result callback and sends
 * that index to the device for uid. The reply is handled on the UI thread: result 0 returns the
 * index to the caller and closes the screen.
 */
package com.velbevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylato.BridgeService;
import com.sylato.base.BaseActivity;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.wise.findcampro.R;

/**
 * 选择设备时区：点选一项即发给设备，设备应答成功后返回所选序号
 */
public class SelectTimezoneYLianIpcActivity extends BaseActivity implements BridgeService.CallBack_GSetSystemParmCallbackResult {
    private String uid;
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("dev_uid");
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.TimeZoneList)));
        // The value is -1 when the caller passes no index, which leaves nothing checked.
        int index = getIntent().getIntExtra("TimezoneIndex", -1);
        if (index >= 0) {
            list.setItemChecked(index, true);
            list.setSelection(index);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved so the reply can report which entry was sent; a second tap before the
                // reply overwrites it.
                selected = position;
                // The callback is registered before the request goes out, so even a quick reply
                // reaches this activity.
                CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(SelectTimezoneYLianIpcActivity.this);
                CPPPPIPCChannelManagement.getInstance().SetTimeZoneParam(uid, position);
            }
        });
        setContentView(list);
    }

    @Override
    public void CallBack_SetTimeZoneParamCallback(String did, final int result, int proto) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any nonzero result keeps the screen open so another entry can be picked.
                if (result == 0) {
                    showToast(R.string.XiuGaiChengGong);
                    setResult(RESULT_OK, new Intent().putExtra("TimezoneIndex", selected));
                    finish();
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });
    }
}
