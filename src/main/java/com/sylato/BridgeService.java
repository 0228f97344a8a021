package com.sylato;

import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.UpdateType;
import com.tutk.IOTC.AVFrame;

/**
 * 设备回调接口：P2P 通道把设备的状态、音视频数据与参数应答交给当前注册的界面
 */
public class BridgeService {

    /**
     * 连接状态、音视频数据与设备信息；界面只实现它关心的回调
     */
    public interface PlayInterface {
        default void playStartError(int param) {
        }

        default void CallBack_ProcessEventSensorReport(String did, byte[] devicepassword, int channel, int msgSubType, int presetTime, int presetindex, int sensortype, int alarmstatus, int securitystatus) {
        }

        default void CallBack_Get_Updatefileinfo(String did, UpdateType status) {
        }

        default void callBack_PushEventData(String did, byte[] devicepassword, int eventType, int isImportantMsg, int isMobilePush, int isNotSilent, int dwid, int index, int sysversion, int pushNeedReply) {
        }

        default void callBackRecordFileSearchResult(String did, byte[] HQFileInfo, int nElementNumber, long nServerUTCTime, int nStartTime, int nEndTime, int nStatu, int nResultTpye) {
        }

        default void callBackCameraParamNotify(String did, int resolution, int brightness, int flip, int mode, int framerate, int contrast, int envmode) {
        }

        default void callBackCameraParamInfo(String did, String sn, String ver, int sdstatus, int vox, int nightvox, int savetype, int savetime, int presettime, int battery, int recordstat, int nightapmode, int sdsize, int sdleft, int videoquality) {
        }

        default void callBack_PlayBackControlResult(String did, int type, int result) {
        }

        default void callBaceVideoData(String did, byte[] yuv, int tag, int imgFormat, int imgWidth, int imgHeight, int fram) {
        }

        default void callBackMessageNotify(String did, int msgType, int param) {
        }

        default void callBackAudioData(byte[] pcm, int size, int channel, long enstamp) {
        }

        default void callBackH264Data(String did, byte[] data, int type, int len, int width, int height, int Bool, AVFrame avFrame) {
        }

        default void callBackSetSystemParamsResult(String did, int paramType, int result) {
        }

        default void callBackGetSystemParamsResult(String did, int paramType, int result) {
        }

        default void callBackCameraAdvanceInfo(String did, String sn, String ver, int sdstatus, int nightvox, int attribute, int savetype, int videoquality, int recordstat, int nightapmode, int sdsize, int sdleft, int definition, int flip, int envmode, int recordtypev, int alarmtype, int videosize, int time_recordinterval, int audioformat, int audiolen, int compressionquality, int nightvoxstart, int nightvoxend, int rotatecamera, int rotateplatform, int savetypev, int movetimestart, int movetimeend, byte[] pwd, String gsensoralarmlevel, String pirlevel, String highfrequency, String extra1, String extra2, int extra3) {
        }

        default void CallBack_CameraCapabilityInfo(String did, String MFCC, String H264, int extra3, int extra4, int LED, int defmic, int defspeaker, int PIRSensor, int voicevol, int IRsenvoltage, int PIRvoltage, int sd, int qrcode, int RemoteCtrl, int cry, int factoryReset, int uart, int FreeFlow, int videosize, int ledminvoltage, int ledmedmiddlevoltage, int ledmedvoltage, int ledhighvoltage, int batterycapacity, int support4G, int extra5, int extra6, int extra7, int extra8) {
        }

        default void CallBackGetWIFIList(String did, byte[] szAPJson, int Cmd) {
        }

        default void CallBack_GetRecordTimeWeekResult(String did, byte[] SStrTimeRecord, int result) {
        }

        default void CallBackCameraAdvanceInfo(String did, String sn, String ver, int sdstatus, int nightvox, int attribute, int savetype, int videoquality, int recordstat, int nightapmode, int sdsize, int sdleft, int definition, int flip, int envmode, int recordtypev, int alarmtype, int videosize, int time_recordinterval, int audioformat, int audiolen, int compressionquality, int nightvoxstart, int nightvoxend, int rotatecamera, int rotateplatform, int savetypev, int movetimestart, int movetimeend, byte[] pwd, String gsensoralarmlevel, String pirlevel, String highfrequency, String extra1, String extra2, int extra3) {
        }

        default void callBackGetWIFIList(String did, byte[] szAPJson, int Cmd) {
        }

        default void Callback_GetPresetList(String did, int isguard, boolean isSuccess) {
        }

        default void callback_presetAddSuccess(boolean isSuccess) {
        }

        default void callback_presetDelOneSuccess(boolean isSuccess) {
        }

        default void callback_presetReSuccess(boolean isSuccess) {
        }

        default void callback_GetPresetGuradsInfo(String did, String szguards, int quartnum, int availreandpoint, int Pattrolrunning) {
        }

        default void callBack433Data(String did, byte[] data, int channel, int type, int code, int status, int index, int value, int extra) {
        }
    }

    /**
     * 设置参数的应答；界面只实现它关心的回调
     */
    public interface CallBack_GSetSystemParmCallbackResult {
        default void CallBack_SetMICParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetSpeakParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetTimeZoneParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetIRParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetIRLedParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetPIRParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetMotiondetectParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetAlarmModeParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetRecordTypeParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetVideoModeParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetEnvironmentModeParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetOSDItemParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetNewPasswordParamCallback(String did, int status, int result) {
        }

        default void CallBack_SetWifiParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetFormatSDParamCallback(String did, int paramType, int result) {
        }

        default void CallBack_SetSensorAddPreset(boolean isSuccess) {
        }

        default void CallBack_DelSensorToPreset(boolean isSuccess) {
        }

        default void getWifiState(String did, int result, int value) {
        }

        default void getNvrDeviceInfoCallback(String did, String name, String model, String version, String serial, String mac, String extra, byte[] data) {
        }

        default void callBackIpcAllConfiguration(boolean isSuccess) {
        }

        default void callBackGetNvrDiskInfo(NvrDiskInfo diskInfo) {
        }
    }
}
