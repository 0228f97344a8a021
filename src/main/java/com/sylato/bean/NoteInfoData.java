/*
 * Pairs a sensor name with its integer fgDisplayPush setting.
 */
package com.sylato.bean;

/**
 * 传感器推送设置
 */
public class NoteInfoData {
    public String cSensorName;
    public int fgDisplayPush;
}
