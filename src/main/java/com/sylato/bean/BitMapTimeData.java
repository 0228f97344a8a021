package com.sylato.bean;

/**
 * 一天的录像分布：从 startTime（UTC 秒）起，每 unit 秒一格，有录像的格为 true
 */
public class BitMapTimeData {
    public String mDevUid;
    public int startTime;
    public int unit;
    public boolean[] recorded;

    public BitMapTimeData(String devUid, int startTime, int unit, boolean[] recorded) {
        this.mDevUid = devUid;
        this.startTime = startTime;
        this.unit = unit;
        this.recorded = recorded;
    }

    public boolean hasRecord(int time) {
        int i = (time - startTime) / unit;
        return i >= 0 && i < recorded.length && recorded[i];
    }
}
