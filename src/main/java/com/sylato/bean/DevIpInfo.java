package com.sylato.bean;

import java.io.Serializable;

/**
 * 设备网络信息：DHCP 开关与 IP、子网掩码、网关、DNS 各四段
 */
public class DevIpInfo implements Serializable {
    public boolean fgDhcp;
    public int ipAddress1, ipAddress2, ipAddress3, ipAddress4;
    public int subNetMask1, subNetMask2, subNetMask3, subNetMask4;
    public int gateway1, gateway2, gateway3, gateway4;
    public int dns1, dns2, dns3, dns4;
    public String ipAddressStr, subNetMaskStr, gatewayStr, dnsStr;

    public DevIpInfo() {
    }

    public DevIpInfo(DevIpInfo other) {
        if (other == null) {
            return;
        }
        fgDhcp = other.fgDhcp;
        ipAddress1 = other.ipAddress1; ipAddress2 = other.ipAddress2; ipAddress3 = other.ipAddress3; ipAddress4 = other.ipAddress4;
        subNetMask1 = other.subNetMask1; subNetMask2 = other.subNetMask2; subNetMask3 = other.subNetMask3; subNetMask4 = other.subNetMask4;
        gateway1 = other.gateway1; gateway2 = other.gateway2; gateway3 = other.gateway3; gateway4 = other.gateway4;
        dns1 = other.dns1; dns2 = other.dns2; dns3 = other.dns3; dns4 = other.dns4;
        updateStrings();
    }

    //由四段数值生成显示用的字符串
    public void updateStrings() {
        ipAddressStr = ipAddress1 + "." + ipAddress2 + "." + ipAddress3 + "." + ipAddress4;
        subNetMaskStr = subNetMask1 + "." + subNetMask2 + "." + subNetMask3 + "." + subNetMask4;
        gatewayStr = gateway1 + "." + gateway2 + "." + gateway3 + "." + gateway4;
        dnsStr = dns1 + "." + dns2 + "." + dns3 + "." + dns4;
    }
}
