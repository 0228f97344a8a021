package com.sylato;

import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.UpdateType;
import com.tutk.IOTC.AVFrame;

/**
 * 设备回调接口：P2P 通道把设备的状态、音视频数据与参数应答交给当前注册的界面
 */
public class BridgeService {

    /**
     * 连接状态、音视频数据与设备信息
     */
    public interface PlayInterface {
        void playStartError(int param);

        void CallBack_ProcessEventSensorReport(String did, byte[] devicepassword, int channel, int msgSubType, int presetTime, int presetindex, int sensortype, int alarmstatus, int securitystatus);

        void CallBack_Get_Updatefileinfo(String did, UpdateType status);

        void callBack_PushEventData(String did, byte[] devicepassword, int eventType, int isImportantMsg, int isMobilePush, int isNotSilent, int dwid, int index, int sysversion, int pushNeedReply);

        void callBackRecordFileSearchResult(String did, byte[] HQFileInfo, int nElementNumber, long nServerUTCTime, int nStartTime, int nEndTime, int nStatu, int nResultTpye);

        void callBackCameraParamNotify(String did, int resolution, int brightness, int flip, int mode, int framerate, int contrast, int envmode);

        void callBackCameraParamInfo(String did, String sn, String ver, int sdstatus, int vox, int nightvox, int savetype, int savetime, int presettime, int battery, int recordstat, int nightapmode, int sdsize, int sdleft, int videoquality);

        void callBack_PlayBackControlResult(String did, int type, int result);

        void callBaceVideoData(String did, byte[] yuv, int tag, int imgFormat, int imgWidth, int imgHeight, int fram);

        void callBackMessageNotify(String did, int msgType, int param);

        void callBackAudioData(byte[] pcm, int size, int channel, long enstamp);

        void callBackH264Data(String did, byte[] data, int type, int len, int width, int height, int Bool, AVFrame avFrame);

        void callBackSetSystemParamsResult(String did, int paramType, int result);

        void callBackGetSystemParamsResult(String did, int paramType, int result);

        void callBackCameraAdvanceInfo(String did, String sn, String ver, int sdstatus, int nightvox, int attribute, int savetype, int videoquality, int recordstat, int nightapmode, int sdsize, int sdleft, int definition, int flip, int envmode, int recordtypev, int alarmtype, int videosize, int time_recordinterval, int audioformat, int audiolen, int compressionquality, int nightvoxstart, int nightvoxend, int rotatecamera, int rotateplatform, int savetypev, int movetimestart, int movetimeend, byte[] pwd, String gsensoralarmlevel, String pirlevel, String highfrequency, String extra1, String extra2, int extra3);

        void CallBack_CameraCapabilityInfo(String did, String MFCC, String H264, int extra3, int extra4, int LED, int defmic, int defspeaker, int PIRSensor, int voicevol, int IRsenvoltage, int PIRvoltage, int sd, int qrcode, int RemoteCtrl, int cry, int factoryReset, int uart, int FreeFlow, int videosize, int ledminvoltage, int ledmedmiddlevoltage, int ledmedvoltage, int ledhighvoltage, int batterycapacity, int support4G, int extra5, int extra6, int extra7, int extra8);

        void CallBackGetWIFIList(String did, byte[] szAPJson, int Cmd);

        void CallBack_GetRecordTimeWeekResult(String did, byte[] SStrTimeRecord, int result);

        void CallBackCameraAdvanceInfo(String did, String sn, String ver, int sdstatus, int nightvox, int attribute, int savetype, int videoquality, int recordstat, int nightapmode, int sdsize, int sdleft, int definition, int flip, int envmode, int recordtypev, int alarmtype, int videosize, int time_recordinterval, int audioformat, int audiolen, int compressionquality, int nightvoxstart, int nightvoxend, int rotatecamera, int rotateplatform, int savetypev, int movetimestart, int movetimeend, byte[] pwd, String gsensoralarmlevel, String pirlevel, String highfrequency, String extra1, String extra2, int extra3);

        void callBackGetWIFIList(String did, byte[] szAPJson, int Cmd);

        void Callback_GetPresetList(String did, int isguard, boolean isSuccess);

        void callback_presetAddSuccess(boolean isSuccess);

        void callback_presetDelOneSuccess(boolean isSuccess);

        void callback_presetReSuccess(boolean isSuccess);

        void callback_GetPresetGuradsInfo(String did, String szguards, int quartnum, int availreandpoint, int Pattrolrunning);

        void callBack433Data(String did, byte[] data, int channel, int type, int code, int status, int index, int value, int extra);
    }

    /**
     * 设置参数的应答
     */
    public interface CallBack_GSetSystemParmCallbackResult {
        void CallBack_SetMICParamCallback(String did, int paramType, int result);

        void CallBack_SetSpeakParamCallback(String did, int paramType, int result);

        void CallBack_SetTimeZoneParamCallback(String did, int paramType, int result);

        void CallBack_SetIRParamCallback(String did, int paramType, int result);

        void CallBack_SetIRLedParamCallback(String did, int paramType, int result);

        void CallBack_SetPIRParamCallback(String did, int paramType, int result);

        void CallBack_SetMotiondetectParamCallback(String did, int paramType, int result);

        void CallBack_SetAlarmModeParamCallback(String did, int paramType, int result);

        void CallBack_SetRecordTypeParamCallback(String did, int paramType, int result);

        void CallBack_SetVideoModeParamCallback(String did, int paramType, int result);

        void CallBack_SetEnvironmentModeParamCallback(String did, int paramType, int result);

        void CallBack_SetOSDItemParamCallback(String did, int paramType, int result);

        void CallBack_SetNewPasswordParamCallback(String did, int status, int result);

        void CallBack_SetWifiParamCallback(String did, int paramType, int result);

        void CallBack_SetFormatSDParamCallback(String did, int paramType, int result);

        void CallBack_SetSensorAddPreset(boolean isSuccess);

        void CallBack_DelSensorToPreset(boolean isSuccess);

        void getWifiState(String did, int result, int value);

        void getNvrDeviceInfoCallback(String did, String name, String model, String version, String serial, String mac, String extra, byte[] data);

        void callBackIpcAllConfiguration(boolean isSuccess);

        void callBackGetNvrDiskInfo(NvrDiskInfo diskInfo);
    }
}
