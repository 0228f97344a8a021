package com.sylato.bean;

/**
 * 设备固件升级信息
 */
public class UpdateType {
}
