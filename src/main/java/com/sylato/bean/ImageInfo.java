/*
 * Holds one album entry's file details, owning device and recording flag.
 */
package com.sylato.bean;

/**
 * 相册中的一张照片或一段录像
 */
public class ImageInfo {
    public String name;
    public String path;
    public String uri;
    public long lastModifed;
    public DeviceInfo device;
    public boolean isRecodeImage;
}
