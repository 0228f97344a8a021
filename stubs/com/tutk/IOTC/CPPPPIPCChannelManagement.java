package com.tutk.IOTC;

import com.sylato.BridgeService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the P2P SDK's channel manager (native in the SDK). Each UID reaches a
 * SimulatedCamera; commands are answered on a worker thread through the callbacks the app
 * registers, as the SDK does. Status numbers given to callBackMessageNotify (msgType 0):
 * 0 connecting, 10 session up (log in now), 2 connected, 5 the UID can't be reached, 9 login failed.
 */
public class CPPPPIPCChannelManagement {
    private static CPPPPIPCChannelManagement instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "pppp-worker");
        t.setDaemon(true);
        return t;
    });
    private volatile BridgeService.PlayInterface playInterface;
    private volatile BridgeService.CallBack_GSetSystemParmCallbackResult systemParmCallback;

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

    private void notifyStatus(String uid, int status) {
        BridgeService.PlayInterface p = playInterface;
        if (p != null) {
            p.callBackMessageNotify(uid, 0, status);
        }
    }

    public void AddCameraItem(String name, String uid, String user, String pwd) {
        StartPPPP(name, uid, user, pwd, "");
    }

    public void removeCameraItem(String uid) {
        StopPPPP(uid);
    }

    public void setSleepTime(String uid, int ms) {
        SimulatedCamera.get(uid).sleepTime = ms;
    }

    public void StartPPPP(String nickName, final String uid, String user, String pwd, String server) {
        final SimulatedCamera camera = SimulatedCamera.get(uid);
        worker.execute(() -> {
            notifyStatus(uid, 0);
            if (!camera.reachable()) {
                notifyStatus(uid, 5);
                return;
            }
            camera.session = true;
            notifyStatus(uid, 10);
        });
    }

    public void StopPPPP(String uid) {
        SimulatedCamera camera = SimulatedCamera.get(uid);
        camera.stopStream();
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
            notifyStatus(uid, camera.loggedIn ? 2 : 9);
        });
    }

    public void LogindeviceSetPushName(String uid, String pushName) {
        SimulatedCamera.get(uid).pushName = pushName;
    }

    public void StartPPPPLivestream(final String uid, int streamType) {
        SimulatedCamera camera = SimulatedCamera.get(uid);
        if (!camera.loggedIn) {
            return;
        }
        camera.startStream((data, type) -> {
            BridgeService.PlayInterface p = playInterface;
            if (p != null) {
                p.callBackH264Data(uid, data, type, data.length, SimulatedCamera.WIDTH, SimulatedCamera.HEIGHT, 0, new AVFrame(data));
            }
        });
    }

    public void StartPPPPLivestream(String uid, int streamType, BridgeService.PlayInterface playInterface) {
        setPlayInterface(playInterface);
        StartPPPPLivestream(uid, streamType);
    }

    public void StartTempPPPPLivestream(String uid, int streamType) {
        StartPPPPLivestream(uid, streamType);
    }

    public void StopPPPPLivestream(String uid) {
        SimulatedCamera.get(uid).stopStream();
    }

    public void StopAllPPPPLivestream(String uid) {
        StopPPPPLivestream(uid);
    }

    public void SetNewPasswordParam(final String uid, final String oldPwd, final String newPwd) {
        final SimulatedCamera camera = SimulatedCamera.get(uid);
        worker.execute(() -> {
            boolean ok = camera.loggedIn && camera.password.equals(oldPwd);
            if (ok) {
                camera.password = newPwd;
            }
            BridgeService.CallBack_GSetSystemParmCallbackResult cb = systemParmCallback;
            if (cb != null) {
                cb.CallBack_SetNewPasswordParamCallback(uid, ok ? 0 : -1, ok ? 0 : -1);
            }
        });
    }
}
