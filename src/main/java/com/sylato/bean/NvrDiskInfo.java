package com.sylato.bean;

/**
 * 录像机硬盘信息
 */
public class NvrDiskInfo {
}
