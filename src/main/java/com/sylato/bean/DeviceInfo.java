package com.sylato.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class DeviceInfo implements Serializable {
    public long DBID;
    public String UID;
    public String UUID;
    public String nickName;
    public String viewAccount;
    public String viewPassword;
    public boolean isPublic;
    public String jmodel = "";
    public String Status;
    //连接状态：2 已连接，10 会话建立待登录，3/5/6/7/8 离线，9 连接失败
    public int connectionStatus;
    public int connect_count;
    public int LoginCount;
    public boolean online;
    public boolean offline;
    public boolean lineing;
    public boolean isHaveIframe;
    public boolean isNvrHost;
    public int StatusP2Pmode;
    public int EventNotification;
    public int channelIndex;

    //设备参数，-1 表示尚未读到
    public int sdTotal = -1;
    public int sdFree;
    public int videoflips = -1;
    public int motionsensitivity = -1;
    public int MotionEnableSwitch = -1;
    public int recordmode = -1;
    public int irsetting = -1;
    public int ir_led_mode = -1;
    public int nGMTDiff = -1;
    public int speakervolume = -1;
    public int micvolume = -1;
    public int osdEnable;
    public int bitSummerTimeSwitch;
    public String sAppVer, dwUbootVer, dwKernelVer, dwRootfsVer;

    private int audioCodec;
    private int installmode;
    private int p2pVersion;
    private byte capability105, capability106;
    private String ipcIp;
    private DevIpInfo dii;

    public DeviceInfo(String nickName, String UID, String viewAccount, String viewPassword, String devicePassword, boolean isPublic) {
        this.nickName = nickName;
        this.UID = UID;
        this.UUID = UID;
        this.viewAccount = viewAccount;
        this.viewPassword = viewPassword;
        this.isPublic = isPublic;
    }

    //直播页离开时存下的最后一帧 LastSnapshot/<uid>/<uid>.jpg，没有则为 null
    public Bitmap getSnapshot() {
        return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LastSnapshot/" + UID + "/" + UID + ".jpg");
    }

    /**
     * 设备高级参数。ringMotionTime 中：[64] 红外模式，[65] 红外灯模式，[66] 时区序号，[67] 移动侦测开关，
     * [108..139] 固件、uboot、内核、文件系统版本（各 8 字节）
     */
    public void setSettingParam(String devType, String provider, int flag, int sdtotal, int sdfree, int supportVLost,
                                int supportMainDetect, int videoflips, int envmode, int motionsensitivity, int alarmmode,
                                int recordmode, int audioCodec, int alarmRecordSeconds, int defaultAlarmRecordMinutes,
                                int spvalue, int micvalue, int supportUartAlarm, int supportAlarmSet, int supportAlarmEmail,
                                int supportAlarmSnap, int supportPTZ, int supportPTZCtl, int osdEnable, int supportEmailTest,
                                int supportIO, int mainPushEventCaps, byte[] ringMotionTime, String supportChnCount,
                                String alarmDetectChn, String alarmRecChnFlag, String ptzAlarmPresetFlag,
                                String ptzAlarmCruiseFlag, int supportOffAi, int summerTime) {
        this.sdTotal = sdtotal;
        this.sdFree = sdfree;
        this.videoflips = videoflips;
        this.motionsensitivity = motionsensitivity;
        this.recordmode = recordmode;
        this.audioCodec = audioCodec;
        this.speakervolume = spvalue;
        this.micvolume = micvalue;
        this.osdEnable = osdEnable;
        this.bitSummerTimeSwitch = summerTime;
        this.irsetting = ringMotionTime[64];
        this.ir_led_mode = ringMotionTime[65];
        this.nGMTDiff = ringMotionTime[66];
        this.MotionEnableSwitch = ringMotionTime[67];
        this.sAppVer = version(ringMotionTime, 108);
        this.dwUbootVer = version(ringMotionTime, 116);
        this.dwKernelVer = version(ringMotionTime, 124);
        this.dwRootfsVer = version(ringMotionTime, 132);
    }

    private static String version(byte[] data, int from) {
        int len = 0;
        while (len < 8 && data[from + len] != 0) {
            len++;
        }
        return new String(data, from, len, StandardCharsets.US_ASCII);
    }

    /**
     * 能力位 105：bit0 预置位，bit1 1080P，bit2 不支持 720P，bit3 双向对讲，bit4 不支持声音输入，bit5 喇叭，
     * bit6 夏令时，bit7 守望位
     */
    public void SetCapability(int mainPushEventCaps, byte capability105) {
        this.capability105 = capability105;
    }

    /**
     * 能力位 106：bit0 RF，bit1 Zigbee，bit2 阵列红外灯，bit3 无全局布防，bit4 全景 VR
     */
    public void SetCapability106(byte capability106) {
        this.capability106 = capability106;
    }

    private int bit105(int bit) {
        return capability105 >> bit & 1;
    }

    private int bit106(int bit) {
        return capability106 >> bit & 1;
    }

    public int getFgSupportPreset() {
        return bit105(0);
    }

    public int getFgSupport1080p() {
        return bit105(1);
    }

    public int getFgNoSupport720P() {
        return bit105(2);
    }

    public int getFgSupportAudioDuplex() {
        return bit105(3);
    }

    public int getfgNoSupportAudioIn() {
        return bit105(4);
    }

    public int getFgSupportSpeaker() {
        return bit105(5);
    }

    public int getFgSupportSummerTime() {
        return bit105(6);
    }

    public int getFgSupportWatchPreset() {
        return bit105(7);
    }

    public int getFgSupportRF() {
        return bit106(0);
    }

    public int getFgSupportZibeeMode() {
        return bit106(1);
    }

    public int getFgIrLedUseArrayLed() {
        return bit106(2);
    }

    public int getfgNoGlobalDefense() {
        return bit106(3);
    }

    public int getVrmode() {
        return bit106(4);
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(int audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setbP2pVersion(byte p2pVersion) {
        this.p2pVersion = p2pVersion;
    }

    public int getP2pVersion() {
        return p2pVersion;
    }

    //安装方式：4 镜头朝前，2 镜头朝下
    public int getInstallmode() {
        return installmode;
    }

    public void setInstallmode(int installmode) {
        this.installmode = installmode;
    }

    public String getIpcIp() {
        return ipcIp;
    }

    public void setIpcIp(String ipcIp) {
        this.ipcIp = ipcIp;
    }

    public DevIpInfo getDii() {
        return dii;
    }

    public void setDii(DevIpInfo dii) {
        this.dii = dii;
    }

    //录像机的通道号
    public int getiChannel() {
        return channelIndex;
    }
}
