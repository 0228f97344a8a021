/*
 * Shows the saved cameras in a list and keeps their connection state current. The static
 * DeviceList is shared across fragment instances and holds one DeviceInfo per UID. fillData
 * rebuilds the adapter from the database while reusing those objects, so connection flags survive
 * a reload. onResume registers playInterface with CPPPPIPCChannelManagement and starts a session
 * for each device that is neither online nor connecting; status callbacks are posted to the UI
 * thread, update the matching device and refresh the rows. Tapping a row opens live view, and the
 * add button sends a cleaned UID to the add screen, whose result 1114 triggers a reload.
 */
package com.sylato.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.util.AddDeviceDrawableHelper;
import com.sylato.util.StringUtils;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.velbevo.ConfigAndShowAddDeviceInfoActivity;
import com.velbevo.LiveViewYLianVRIPCActivity;
import com.velbevo.NoNotifyHelpActivity;
import com.velbevo.QAHelpActivity;
import com.wise.findcampro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class MainCameraFragment extends Fragment implements View.OnClickListener {
    /**
     * Static lookups such as getexistDevice search this list by UID, ignoring case. fillData adds
     * each saved UID at most once, so duplicate rows for one UID share a single object.
     */
    public static List<DeviceInfo> DeviceList = new ArrayList<DeviceInfo>();
    //设备正在格式化 SD 卡
    public static boolean FormattingSD;
    /**
     * Set in onCreateView to the fragment that most recently built its view; getInstance returns
     * null before any has.
     */
    private static MainCameraFragment instance;

    private ArrayAdapter<DeviceInfo> mAdapter;

    public static MainCameraFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.fragment_main_camera, container, false);
        // Rows use the platform two-line layout. getView overwrites both text views, so
        // DeviceInfo.toString is never what shows on screen.
        mAdapter = new ArrayAdapter<DeviceInfo>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<DeviceInfo>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                DeviceInfo device = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(device.nickName);
                ((TextView) row.findViewById(android.R.id.text2)).setText(device.UID + (device.Status == null ? "" : "    " + device.Status));
                return row;
            }
        };
        ListView deviceList = (ListView) view.findViewById(R.id.device_lv);
        deviceList.setAdapter(mAdapter);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the adapter's own list, which fillData rebuilds in database
                // order, not DeviceList.
                DeviceInfo device = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), LiveViewYLianVRIPCActivity.class);
                intent.putExtra("dev_uid", device.UID);
                intent.putExtra("dev_uuid", device.UUID);
                intent.putExtra("dev_nickName", device.nickName);
                intent.putExtra("conn_status", device.Status);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.add_bt).setOnClickListener(this);
        view.findViewById(R.id.qa_help_tv).setOnClickListener(this);
        view.findViewById(R.id.no_notify_help_tv).setOnClickListener(this);
        // The fragment is not resumed yet here, so fillData only fills the adapter; onResume
        // starts the connections afterwards.
        fillData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered before the loop so that status messages for sessions started
        // below reach this fragment.
        CPPPPIPCChannelManagement.getInstance().setPlayInterface(playInterface);
        for (DeviceInfo device : DeviceList) {
            // connect skips devices that are already connecting, so repeated resumes do not
            // restart sessions in progress.
            connect(device);
        }
        // Redraws the rows so status text set by connect shows at once.
        mAdapter.notifyDataSetChanged();
    }

    private void connect(DeviceInfo device) {
        // lineing marks a session in progress; only a callback reporting code 2 or a failure code
        // clears it again.
        if (!device.online && !device.lineing) {
            device.lineing = true;
            device.Status = getString(R.string.LianJieZhong);
            // The outcome arrives asynchronously through playInterface, which finds the device by
            // its UID.
            CPPPPIPCChannelManagement.getInstance().StartPPPP(device.nickName, device.UID, device.viewAccount, device.viewPassword, "");
        } else if (device.online) {
            device.Status = getString(R.string.ZaiXian);
        }
    }

    /**
     * 设备连接状态：会话建立（10）后登录，2 为在线，3/5/6/7/8 离线，9 连接失败
     */
    private final BridgeService.PlayInterface playInterface = new BridgeService.PlayInterface() {
        @Override
        public void callBackMessageNotify(final String did, final int msgType, final int param) {
            // Only message type 0 carries connection status. Other types, and callbacks arriving
            // while no activity is attached, are dropped.
            if (msgType != 0 || getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Looked up on the UI thread; a device removed in the meantime returns null
                    // and the message is ignored.
                    DeviceInfo device = getexistDevice(did);
                    if (device == null || !isAdded()) {
                        return;
                    }
                    // The raw code is stored before any branch, so even codes that change nothing
                    // else still update connectionStatus.
                    device.connectionStatus = param;
                    // Code 10 means the session is up but not logged in: the login is sent, and
                    // the device stays in the connecting state with lineing still true.
                    if (param == 10) {
                        CPPPPIPCChannelManagement.getInstance().Logindevice(device.UID, device.viewAccount, device.viewPassword);
                        return;
                    }
                    if (param == 2) {
                        device.online = true;
                        device.offline = false;
                        device.Status = getString(R.string.ZaiXian);
                    } else if (param == 9 || param == 3 || param == 5 || param == 6 || param == 7 || param == 8) {
                        device.online = false;
                        device.offline = true;
                        device.Status = getString(param == 9 ? R.string.LianJieShiBai : R.string.LiXian);
                    } else {
                        // Any other code, e.g. 1 or 4, leaves the flags and the list unchanged.
                        return;
                    }
                    // Clearing lineing after a final result lets connect start a fresh attempt for
                    // a device that went offline.
                    device.lineing = false;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * 从数据库重新载入设备列表，已在列表中的设备保留其连接状态
     */
    public void fillData() {
        // A new DatabaseManager per call; getAllDevices opens and closes the database itself.
        List<DeviceInfo> saved = new DatabaseManager(getActivity()).getAllDevices();
        List<DeviceInfo> shown = new ArrayList<DeviceInfo>();
        for (DeviceInfo device : saved) {
            // An object already in DeviceList keeps online, lineing and Status; only DBID and
            // nickName are copied over from the row.
            DeviceInfo exist = getexistDevice(device.UID);
            if (exist == null) {
                DeviceList.add(device);
                exist = device;
                // New devices connect only while resumed; otherwise the next onResume connects
                // every device in DeviceList.
                if (isResumed()) {
                    connect(device);
                }
            } else {
                exist.DBID = device.DBID;
                exist.nickName = device.nickName;
            }
            shown.add(exist);
        }
        // The adapter is cleared and refilled, so a device whose row is gone leaves the list on
        // screen while still staying in DeviceList.
        mAdapter.clear();
        mAdapter.addAll(shown);
    }

    /**
     * Removes the in-memory entry first so fillData does not reuse its state. The database row
     * must already be deleted, or fillData adds it back as a new device.
     */
    public void removeDeviceByUID(String uid) {
        DeviceInfo device = getexistDevice(uid);
        if (device != null) {
            DeviceList.remove(device);
        }
        fillData();
    }

    public static void setFormattingSD(boolean formattingSD) {
        FormattingSD = formattingSD;
    }

    //该界面是否正在前台
    public static boolean getRunningActivityName(String simpleName) {
        // simpleName must not be null, because equals is called on it.
        return simpleName.equals(BaseActivity.runningActivityName);
    }

    /**
     * Searches only the in-memory list, not the database.
     */
    public static boolean CheckgetexistDevice(String uid) {
        return getexistDevice(uid) != null;
    }

    /**
     * 数据库中已保存的设备，没有时返回 null
     */
    public static DeviceInfo getLoaclDevice(String uid) {
        // Reads the whole table on every call, unlike getexistDevice, and uses the application
        // context, so it needs no attached fragment.
        for (DeviceInfo device : new DatabaseManager(UbiaApplication.getInstance()).getAllDevices()) {
            if (device.UID.equalsIgnoreCase(uid)) {
                return device;
            }
        }
        return null;
    }

    public static DeviceInfo getexistDevice(String uid) {
        // The first match wins. Each stored UID must be non-null because equalsIgnoreCase is
        // called on it, while a null argument simply matches nothing.
        for (DeviceInfo device : DeviceList) {
            if (device.UID.equalsIgnoreCase(uid)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bt:
                // dealUIDData strips whitespace and uppercases, e.g. " ab 12 " becomes "AB12"; an
                // empty result does nothing.
                String uid = StringUtils.dealUIDData(((EditText) getView().findViewById(R.id.uid_et)).getText().toString());
                if (uid.length() > 0) {
                    // Besides the Intent extra, the UID is also left in the static scanResult
                    // field of AddDeviceDrawableHelper.
                    AddDeviceDrawableHelper.scanResult = uid;
                    Intent intent = new Intent(getActivity(), ConfigAndShowAddDeviceInfoActivity.class);
                    intent.putExtra("SCANRESULT_STR", uid);
                    intent.putExtra("ADDTYPE_CONFIG_STR", 0);
                    // Request code 1113 pairs with the check in onActivityResult.
                    startActivityForResult(intent, 1113);
                }
                break;
            case R.id.qa_help_tv:
                startActivity(new Intent(getActivity(), QAHelpActivity.class));
                break;
            case R.id.no_notify_help_tv:
                startActivity(new Intent(getActivity(), NoNotifyHelpActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1114 from the add screen reloads the list; any other result leaves it as it
        // is.
        if (requestCode == 1113 && resultCode == 1114) {
            fillData();
        }
    }
}
