package com.tutk.IOTC;

import android.content.Context;

import com.baidu.push.DevIpAddressCallback_Manager;
import com.baidu.push.GetProtectStateCallback_Manager;
import com.baidu.push.PushWifiStateCallback_Manager;
import com.record.FrameRecorder;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.bean.BitMapTimeData;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.UpdateType;
import com.sylato.manager.ShouldClearBuffer;
import com.timeline.callback.RecordBitmapManager;
import com.wifiap.manager.SWifiCallBack;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the P2P SDK's channel manager (native in the SDK). Each UID reaches a
 * SimulatedCamera; commands are answered on a worker thread through the callbacks the app
 * registers (BridgeService interfaces, the com.baidu.push managers, SWifiCallBack,
 * RecordBitmapManager), computed from the command and the camera's state, as the SDK does.
 * Status numbers given to callBackMessageNotify (msgType 0): 0 connecting, 10 session up (log in
 * now), 2 connected, 3 the link was lost, 5 the UID can't be reached, 9 login failed.
 */
public class CPPPPIPCChannelManagement {
    private static CPPPPIPCChannelManagement instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "pppp-worker");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, MyCamera> myCameras = new ConcurrentHashMap<String, MyCamera>();
    private volatile BridgeService.PlayInterface playInterface;
    private volatile BridgeService.CallBack_GSetSystemParmCallbackResult systemParmCallback;
    private volatile getCountBack countBack;
    private volatile ShouldClearBuffer clearBuffer;

    public static synchronized CPPPPIPCChannelManagement getInstance() {
        if (instance == null) {
            instance = new CPPPPIPCChannelManagement();
        }
        return instance;
    }

    public void setPlayInterface(BridgeService.PlayInterface playInterface) {
        this.playInterface = playInterface;
    }

    public void unsetPlayInterface(BridgeService.PlayInterface playInterface) {
        if (this.playInterface == playInterface) {
            this.playInterface = null;
        }
    }

    public void setCallBack_GSetSystemParmCallbackResult(BridgeService.CallBack_GSetSystemParmCallbackResult callback) {
        this.systemParmCallback = callback;
    }

    public void setgetCountBack(getCountBack countBack) {
        this.countBack = countBack;
    }

    public void setShouldClearBufferBack(ShouldClearBuffer clearBuffer) {
        this.clearBuffer = clearBuffer;
    }

    // the app writes the frames it receives into the recorder itself
    public void setRecodeHelper(String uid, FrameRecorder recodeHelper) {
    }

    private BridgeService.PlayInterface play() {
        BridgeService.PlayInterface p = playInterface;
        return p != null ? p : new BridgeService.PlayInterface() {
        };
    }

    private BridgeService.CallBack_GSetSystemParmCallbackResult param() {
        BridgeService.CallBack_GSetSystemParmCallbackResult c = systemParmCallback;
        return c != null ? c : new BridgeService.CallBack_GSetSystemParmCallbackResult() {
        };
    }

    /** Runs a command on the worker when the camera is logged in. */
    private void command(String uid, final CameraCommand command) {
        final SimulatedCamera camera = SimulatedCamera.get(uid);
        worker.execute(() -> {
            if (camera.loggedIn) {
                command.run(camera);
            }
        });
    }

    private interface CameraCommand {
        void run(SimulatedCamera camera);
    }

    public MyCamera getexistCamera(String uid) {
        return uid == null ? null : myCameras.get(uid.toUpperCase());
    }

    public void AddCameraItem(String name, String uid, String user, String pwd) {
        StartPPPP(name, uid, user, pwd, "");
    }

    public void removeCameraItem(String uid) {
        StopPPPP(uid);
        myCameras.remove(uid.toUpperCase());
    }

    public void setSleepTime(String uid, int ms) {
        SimulatedCamera.get(uid).sleepTime = ms;
    }

    public void StartPPPP(String nickName, final String uid, String user, String pwd, String server) {
        final SimulatedCamera camera = SimulatedCamera.get(uid);
        worker.execute(() -> {
            play().callBackMessageNotify(uid, 0, 0);
            if (!camera.reachable()) {
                play().callBackMessageNotify(uid, 0, 5);
                return;
            }
            camera.session = true;
            if (!myCameras.containsKey(camera.uid)) {
                myCameras.put(camera.uid, new MyCamera(uid));
            }
            play().callBackMessageNotify(uid, 0, 10);
        });
    }

    public void StopPPPP(String uid) {
        SimulatedCamera camera = SimulatedCamera.get(uid);
        stopStreams(camera);
        camera.session = false;
        camera.loggedIn = false;
    }

    public void Logindevice(final String uid, final String account, final String pwd) {
        final SimulatedCamera camera = SimulatedCamera.get(uid);
        worker.execute(() -> {
            if (!camera.session) {
                return;
            }
            camera.loggedIn = "admin".equals(account) && camera.password.equals(pwd);
            play().callBackMessageNotify(uid, 0, camera.loggedIn ? 2 : 9);
        });
    }

    public void LogindeviceSetPushName(String uid, String pushName) {
        SimulatedCamera.get(uid).pushName = pushName;
    }

    // 3 LAN: the simulated camera is on this machine
    public int GetP2Pmode(String uid, int mode) {
        return 3;
    }

    public void StartPPPPLivestream(final String uid, final int streamType) {
        final SimulatedCamera camera = SimulatedCamera.get(uid);
        if (!camera.loggedIn) {
            return;
        }
        final MyCamera myCamera = getexistCamera(uid);
        if (myCamera != null) {
            myCamera.setStream(true, true);
        }
        camera.startStream(streamType, 0, new SimulatedCamera.FrameSink() {
            public void onFrame(byte[] data, int type, int sectime) {
                play().callBackH264Data(uid, data, type, data.length, 1, sectime, (int) System.currentTimeMillis(), new AVFrame(data, 0x0a, 5));
            }

            public void onLost() {
                play().callBackMessageNotify(uid, 0, 3);
            }
        });
    }

    // the SDK is handed the caller's context; frames go to the registered play interface
    public void StartPPPPLivestream(String uid, int streamType, Context context) {
        StartPPPPLivestream(uid, streamType);
    }

    public void StartTempPPPPLivestream(String uid, int streamType) {
        StartPPPPLivestream(uid, streamType);
    }

    public void ChangePPPPLivestream(String uid, int streamType) {
        SimulatedCamera.get(uid).stopStream();
        StartPPPPLivestream(uid, streamType);
    }

    public void StopPPPPLivestream(String uid) {
        SimulatedCamera.get(uid).stopStream();
        MyCamera myCamera = getexistCamera(uid);
        if (myCamera != null) {
            myCamera.setStream(false, false);
        }
    }

    public void StopAllPPPPLivestream(String uid) {
        stopStreams(SimulatedCamera.get(uid));
        StopPPPPLivestream(uid);
    }

    private void stopStreams(SimulatedCamera camera) {
        camera.stopStream();
        camera.stopAudio();
        camera.talking = false;
    }

    public void PPPPStartAudio_Thread(final String uid) {
        SimulatedCamera camera = SimulatedCamera.get(uid);
        if (camera.loggedIn) {
            camera.startAudio((pcm, timestamp) -> play().callBackAudioData(pcm, pcm.length, 0, timestamp));
        }
    }

    public void PPPPStartAudio_CMD_Live(String uid) {
        PPPPStartAudio_Thread(uid);
    }

    public void PPPPStopAudio_CMD_Live(String uid) {
        SimulatedCamera.get(uid).stopAudio();
    }

    public void PPPPStopAudioThread_Audio(String uid) {
        SimulatedCamera.get(uid).stopAudio();
    }

    public void PPPPStartTalk(String uid) {
        SimulatedCamera camera = SimulatedCamera.get(uid);
        camera.talking = camera.loggedIn;
    }

    public void PPPPStopTalk(String uid) {
        SimulatedCamera.get(uid).talking = false;
    }

    public void PPPPTalkAudioData(String uid, byte[] data, int len, int codec) {
        SimulatedCamera camera = SimulatedCamera.get(uid);
        if (camera.talking) {
            camera.talkFrames++;
            camera.talkBytes += len;
            camera.talkCodec = codec;
        }
    }

    /** Answers with the capabilities, then the advance info (settings, SD card, versions), which has the last word. */
    public void PPPPGetDevAdvanceInfoCTL(final String uid) {
        command(uid, camera -> {
            byte[] ring = new byte[140];
            ring[64] = (byte) camera.irsetting;
            ring[65] = (byte) camera.irLedMode;
            ring[66] = (byte) camera.timeZone;
            ring[67] = (byte) camera.motionEnable;
            ring[75] = (byte) (camera.summerTime << 1);
            ring[79] = 3;
            ring[105] = (byte) 0x6b; // presets, 1080p, duplex, speaker, summer time
            ring[106] = (byte) 0x04; // array IR LED
            String[] versions = {camera.firmware, camera.uboot, camera.kernel, camera.rootfs};
            for (int i = 0; i < 4; i++) {
                byte[] v = versions[i].getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(v, 0, ring, 108 + i * 8, Math.min(8, v.length));
            }
            MyCamera myCamera = getexistCamera(uid);
            if (myCamera != null) {
                myCamera.mBIpcType = camera.ipcType;
            }
            play().CallBack_CameraCapabilityInfo(uid, "IPC", "sim", 1, 0, 1, camera.ipcType, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1,
                    1, 1, 0, 0, 0, 1, camera.capability, 0);
            play().callBackCameraAdvanceInfo(uid, "IPC", "sim", 0, 0, camera.sdTotal, camera.sdFree, 0, 1,
                    camera.videoflips, camera.envmode, camera.motionsensitivity, 0, camera.recordmode, camera.audioCodec, 60, 1,
                    camera.speakerVolume, camera.micVolume, 0, 1, 0, 1, 1, 1, camera.osdEnable, 0, 0, 1, ring,
                    "1", "1", "1", "0", "0", 0);
        });
    }

    public void GetRecordTimeParam(String uid, int recordmode) {
        command(uid, camera -> play().CallBack_GetRecordTimeWeekResult(uid, camera.recordTime.clone(), 64));
    }

    /** The first int of the 64-byte buffer is the record mode: 0 off, 7 all day, 3 on alarm. */
    public void SetRecordTimeParam(String uid, final byte[] recordtime, int len) {
        command(uid, camera -> {
            System.arraycopy(recordtime, 0, camera.recordTime, 0, Math.min(len, 64));
            int mode = Packet.byteArrayToInt_Little(recordtime, 0);
            camera.recordmode = mode == 7 ? 1 : mode == 3 ? 2 : 0;
            param().CallBack_SetRecordTypeParamCallback(uid, 0, 0);
        });
    }

    public void SetMotiondetectParam(String uid, final int sensitivity, final int enable) {
        command(uid, camera -> {
            camera.motionsensitivity = sensitivity;
            camera.motionEnable = enable;
            param().CallBack_SetMotiondetectParamCallback(uid, 0, 0);
        });
    }

    public void SetIRParam(String uid, final int mode) {
        command(uid, camera -> {
            camera.irsetting = mode;
            param().CallBack_SetIRParamCallback(uid, 0, 0);
        });
    }

    public void SetIRLedParam(String uid, final int mode) {
        command(uid, camera -> {
            camera.irLedMode = mode;
            param().CallBack_SetIRLedParamCallback(uid, 0, 0);
        });
    }

    public void SetOSDItemParam(String uid, final int enable) {
        command(uid, camera -> {
            camera.osdEnable = enable;
            param().CallBack_SetOSDItemParamCallback(uid, 0, 0);
        });
    }

    // daylight saving is an OSD item of the camera, answered the same way
    public void SetDSTItemParam(String uid, final int enable) {
        command(uid, camera -> {
            camera.summerTime = enable;
            param().CallBack_SetOSDItemParamCallback(uid, 0, 0);
        });
    }

    public void SetVideoModeParam(String uid, final int mode) {
        command(uid, camera -> {
            camera.videoflips = mode;
            param().CallBack_SetVideoModeParamCallback(uid, 0, 0);
        });
    }

    public void SetSpeakParam(String uid, final int volume) {
        command(uid, camera -> {
            camera.speakerVolume = volume;
            param().CallBack_SetSpeakParamCallback(uid, 0, 0);
        });
    }

    public void SetMICParam(String uid, final int volume) {
        command(uid, camera -> {
            camera.micVolume = volume;
            param().CallBack_SetMICParamCallback(uid, 0, 0);
        });
    }

    public void SetTimeZoneParam(String uid, final int index) {
        command(uid, camera -> {
            camera.timeZone = index;
            param().CallBack_SetTimeZoneParamCallback(uid, 0, 0);
        });
    }

    public void SetNewPasswordParam(final String uid, final String oldPwd, final String newPwd) {
        command(uid, camera -> {
            boolean ok = camera.password.equals(oldPwd);
            if (ok) {
                camera.password = newPwd;
            }
            param().CallBack_SetNewPasswordParamCallback(uid, ok ? 0 : -1, ok ? 0 : -1);
        });
    }

    /** Formatting empties the card. */
    public void FormatSD(String uid) {
        command(uid, camera -> {
            int result = camera.sdTotal > 0 ? 0 : -1;
            if (result == 0) {
                camera.sdFree = camera.sdTotal;
            }
            param().CallBack_SetFormatSDParamCallback(uid, result, 0);
        });
    }

    /** The 433/alarm message: 3 arms, 4 disarms, 7 asks; the answer is the arm state. */
    public void Write433Data(String uid, int cmd, final byte[] data, int len) {
        command(uid, camera -> {
            int action = Packet.byteArrayToInt_Little(data, 0);
            if (action == 3 || action == 4) {
                camera.armed = action == 3;
            }
            GetProtectStateCallback_Manager.getInstance().getAlarmProtectcallback(uid, action, camera.armed);
        });
    }

    public void setPTZControl(String uid, int mode) {
        command(uid, camera -> camera.ptzMode = mode);
    }

    public void GetListWifiAp(String uid) {
        command(uid, camera -> {
            List<AVIOCTRLDEFs.SWifiAp> list = new ArrayList<AVIOCTRLDEFs.SWifiAp>();
            for (String[] ap : camera.accessPoints) {
                list.add(new AVIOCTRLDEFs.SWifiAp(ap[0], Integer.parseInt(ap[1]), Integer.parseInt(ap[2])));
            }
            SWifiCallBack.getInstance().onWifiList(list);
        });
    }

    /** value 1 connected (2 connecting), strength in %. */
    public void getWifiState(String uid) {
        command(uid, camera -> {
            int strength = 0;
            for (String[] ap : camera.accessPoints) {
                if (ap[0].equals(camera.wifiSsid)) {
                    strength = Integer.parseInt(ap[2]);
                }
            }
            param().getWifiState(uid, strength > 0 ? 1 : 0, strength);
        });
    }

    /** Joins the access point when it is seen and the password fits its security. */
    public void SetWifiConnection(String uid, final String ssid, final String pwd, byte mode, byte enctype) {
        command(uid, camera -> {
            boolean ok = false;
            for (String[] ap : camera.accessPoints) {
                if (ap[0].equals(ssid) && (ap[3].isEmpty() || ap[3].equals(pwd))) {
                    ok = true;
                }
            }
            if (ok) {
                camera.wifiSsid = ssid;
            }
            param().CallBack_SetWifiParamCallback(uid, ok ? 0 : -1, 0);
            PushWifiStateCallback_Manager.getInstance().PushWifiStatecallback(uid, ok ? 0 : 1);
        });
    }

    private DevIpInfo ipInfo(SimulatedCamera camera) {
        DevIpInfo info = new DevIpInfo();
        info.fgDhcp = camera.dhcp;
        info.ipAddress1 = camera.ip[0]; info.ipAddress2 = camera.ip[1]; info.ipAddress3 = camera.ip[2]; info.ipAddress4 = camera.ip[3];
        info.subNetMask1 = camera.mask[0]; info.subNetMask2 = camera.mask[1]; info.subNetMask3 = camera.mask[2]; info.subNetMask4 = camera.mask[3];
        info.gateway1 = camera.gateway[0]; info.gateway2 = camera.gateway[1]; info.gateway3 = camera.gateway[2]; info.gateway4 = camera.gateway[3];
        info.dns1 = camera.dns[0]; info.dns2 = camera.dns[1]; info.dns3 = camera.dns[2]; info.dns4 = camera.dns[3];
        info.updateStrings();
        return info;
    }

    public void getDevIpAndType(String uid) {
        command(uid, camera -> DevIpAddressCallback_Manager.getInstance().getDevIpAndType(ipInfo(camera)));
    }

    /** With DHCP on, the camera keeps the address the router gave it; off, it takes the given one. */
    public void setNetWorkInfo(String uid, final DevIpInfo info) {
        command(uid, camera -> {
            camera.dhcp = info.fgDhcp;
            if (!info.fgDhcp) {
                camera.ip = new int[]{info.ipAddress1, info.ipAddress2, info.ipAddress3, info.ipAddress4};
                camera.mask = new int[]{info.subNetMask1, info.subNetMask2, info.subNetMask3, info.subNetMask4};
                camera.gateway = new int[]{info.gateway1, info.gateway2, info.gateway3, info.gateway4};
                camera.dns = new int[]{info.dns1, info.dns2, info.dns3, info.dns4};
            }
            DevIpAddressCallback_Manager.getInstance().setNetWorkInfo(true);
            DevIpAddressCallback_Manager.getInstance().getDevIpAndType(ipInfo(camera));
        });
    }

    public void GetUpdatefileinfo(String uid) {
        command(uid, camera -> play().CallBack_Get_Updatefileinfo(uid,
                new UpdateType(!camera.firmware.equals(camera.newFirmware), camera.newFirmware, 32)));
    }

    /**
     * Upgrades to the new firmware: reports (true, false) while it writes, then (true, true) when
     * done; (false, false) when there is nothing to upgrade to.
     */
    public void setUpdatefileinfo(String uid, byte[] info) {
        command(uid, camera -> {
            if (camera.firmware.equals(camera.newFirmware)) {
                DevIpAddressCallback_Manager.getInstance().getNetGateLastUpdateState(false, false);
                return;
            }
            DevIpAddressCallback_Manager.getInstance().getNetGateLastUpdateState(true, false);
            camera.firmware = camera.newFirmware;
            camera.rootfs = camera.newFirmware;
            DevIpAddressCallback_Manager.getInstance().getNetGateLastUpdateState(true, true);
        });
    }

    /** Each preset, then the end of the list; the watch position (31) comes as guard info. */
    public void getPresetList(String uid) {
        command(uid, camera -> {
            for (Map.Entry<Integer, String> preset : camera.presets.entrySet()) {
                if (preset.getKey() != 31) {
                    play().Callback_GetPresetList(preset.getValue(), preset.getKey(), false);
                }
            }
            if (camera.presets.containsKey(31)) {
                play().Callback_GetPresetList(camera.presets.get(31), 31, false);
                play().callback_GetPresetGuradsInfo(uid, camera.presets.get(31), 31, camera.guardSwitch, camera.guardDelay);
            }
            play().Callback_GetPresetList("", camera.presets.size(), true);
        });
    }

    public void goPreset(String uid, int index) {
        command(uid, camera -> camera.ptzMode = camera.presets.containsKey(index) ? camera.presetPositions.getOrDefault(index, camera.ptzMode) : camera.ptzMode);
    }

    private static boolean addable(SimulatedCamera camera, String name) {
        return !camera.presets.containsValue(name) && camera.presets.headMap(31).size() < 10;
    }

    public void addPreset(String uid, final String name, int index) {
        command(uid, camera -> {
            boolean ok = addable(camera, name);
            if (ok) {
                int free = 0;
                while (camera.presets.containsKey(free)) {
                    free++;
                }
                camera.presets.put(free, name);
                camera.presetPositions.put(free, camera.ptzMode);
            }
            play().callback_presetAddSuccess(ok);
        });
    }

    public void addPresetGuards(String uid, final String name, final int index, final int fgSwitch, final int delaySec) {
        command(uid, camera -> {
            boolean ok = !camera.presets.containsKey(31) && !camera.presets.containsValue(name);
            if (ok) {
                camera.presets.put(31, name);
                camera.presetPositions.put(31, camera.ptzMode);
                camera.guardSwitch = fgSwitch;
                camera.guardDelay = delaySec;
            }
            play().callback_presetAddSuccess(ok);
        });
    }

    /** Overwriting stores where the camera looks now under the preset. */
    public void replacePreset(String uid, String name, final int index) {
        command(uid, camera -> {
            boolean ok = camera.presets.containsKey(index);
            if (ok) {
                camera.presetPositions.put(index, camera.ptzMode);
            }
            play().callback_presetReSuccess(ok);
        });
    }

    public void rePreset(String uid, final String name, final int index) {
        command(uid, camera -> {
            boolean ok = camera.presets.containsKey(index) && !camera.presets.containsValue(name);
            if (ok) {
                camera.presets.put(index, name);
            }
            play().callback_presetReSuccess(ok);
        });
    }

    public void rePresetGuards(String uid, final String name, final int index, final int fgSwitch, final int delaySec) {
        command(uid, camera -> {
            boolean ok = camera.presets.containsKey(31);
            if (ok) {
                camera.presets.put(31, name);
                camera.guardSwitch = fgSwitch;
                camera.guardDelay = delaySec;
            }
            play().callback_presetReSuccess(ok);
        });
    }

    public void delPresetOne(String uid, final int index) {
        command(uid, camera -> play().callback_presetDelOneSuccess(camera.presets.remove(index) != null));
    }

    /** The day's recording index: one cell a minute. */
    public void userIPCRecordBitmap(final String uid, final int startTime, int endTime, byte playType) {
        command(uid, camera -> {
            boolean[] recorded = new boolean[(endTime - startTime + 1) / 60];
            for (int i = 0; i < recorded.length; i++) {
                recorded[i] = camera.hasRecording(startTime + i * 60);
            }
            RecordBitmapManager.getInstance().onRecordBitmap(new BitMapTimeData(uid, startTime, 60, recorded), true);
        });
    }

    /** Plays the recording from the given time; no recording there gives playStartError(-3). */
    public void SeekBitMapPlayBack(final String uid, final int time, long reserve, int serial, byte playType) {
        command(uid, camera -> {
            camera.stopStream();
            ShouldClearBuffer clear = clearBuffer;
            if (clear != null) {
                clear.shouldClearBuffer();
            }
            camera.paused = false;
            if (!camera.hasRecording(time)) {
                play().playStartError(-3);
                return;
            }
            MyCamera myCamera = getexistCamera(uid);
            if (myCamera != null) {
                myCamera.setStream(true, false);
            }
            camera.startStream(1, time, new SimulatedCamera.FrameSink() {
                public void onFrame(byte[] data, int type, int sectime) {
                    play().callBackH264Data(uid, data, type, data.length, 1, sectime, sectime, new AVFrame(data, 0x84, 5));
                    getCountBack back = countBack;
                    if (back != null) {
                        back.countback(200);
                    }
                }

                public void onLost() {
                    play().callBackMessageNotify(uid, 0, 3);
                }
            });
        });
    }

    public void PauseBitMapPlayPlayBack(String uid, byte playType) {
        command(uid, camera -> camera.paused = true);
    }

    public void PauseBitMapResumePlayBack(String uid, byte playType) {
        command(uid, camera -> camera.paused = false);
    }
}
