package com.sylato.base;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.sylato.bean.DeviceInfo;
import com.tutk.IOTC.CPPPPIPCChannelManagement;

public abstract class BaseActivity extends Activity {
    //正在前台的界面类名
    public static String runningActivityName;
    private Helper helper;

    protected void onResume(DeviceInfo device) {
        super.onResume();
        runningActivityName = getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        runningActivityName = getClass().getSimpleName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getClass().getSimpleName().equals(runningActivityName)) {
            runningActivityName = null;
        }
    }

    /**
     * 设备不在线且未在连接时重新连接，返回 true；在线时不做处理，返回 false
     */
    protected boolean reConnectDevice(DeviceInfo device) {
        if (device == null || device.online) {
            return false;
        }
        if (!device.lineing) {
            device.lineing = true;
            CPPPPIPCChannelManagement.getInstance().StartPPPP(device.nickName, device.UID, device.viewAccount, device.viewPassword, "");
        }
        return true;
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public Helper getHelper() {
        if (helper == null) {
            helper = new Helper();
        }
        return helper;
    }

    public class Helper {
        public void showMessage(int resId) {
            Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_LONG).show();
        }

        public String getString(int resId) {
            return BaseActivity.this.getString(resId);
        }

        public boolean isSDCardValid() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }
}
