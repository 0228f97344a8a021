/*
 * Describes one pan-tilt preset. The index is fixed at construction and the name can be changed
 * later. gurads, fgSwitch and wDelaySec start as false, 0 and 0 until their setters run. The class
 * note marks index 31 as the watch position, but nothing here treats 31 differently.
 */
package com.sylato.bean;

/**
 * 云台预置位；序号 31 为守望位
 */
public class PresetInfo {
    private String presetName;
    private int presetIndex;
    private boolean gurads;
    private int fgSwitch;
    private int wDelaySec;

    public PresetInfo(String presetName, int presetIndex) {
        this.presetName = presetName;
        this.presetIndex = presetIndex;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public int getPresetIndex() {
        return presetIndex;
    }

    public boolean isGurads() {
        return gurads;
    }

    public void setGurads(boolean gurads) {
        this.gurads = gurads;
    }

    public int getFgSwitch() {
        return fgSwitch;
    }

    public void setFgSwitch(int fgSwitch) {
        this.fgSwitch = fgSwitch;
    }

    public int getwDelaySec() {
        return wDelaySec;
    }

    public void setwDelaySec(int wDelaySec) {
        this.wDelaySec = wDelaySec;
    }
}
