/*
 * Four numeric fields separated by dot labels for entering a dotted-quad address. setData fills
 * them from one of four address groups in a DevIpInfo. getAddressInfo parses them back, checks
 * each octet and shows an error toast on the first bad one.
 */
package com.sylato.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylato.bean.DevIpInfo;
import com.wise.findcampro.R;

/**
 * 四段式 IP 地址输入框
 */
public class IPInputView extends LinearLayout {
    private final EditText[] parts = new EditText[4];

    public IPInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                TextView dot = new TextView(context);
                dot.setText(".");
                addView(dot);
            }
            parts[i] = new EditText(context);
            parts[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            parts[i].setEms(3);
            addView(parts[i]);
        }
    }

    /**
     * type：0 IP 地址，1 子网掩码，2 网关，3 DNS
     */
    public void setData(DevIpInfo info, int type) {
        if (info == null) {
            return;
        }
        // Rows follow the type codes, so type indexes the row directly; a type outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        int[][] values = {
                {info.ipAddress1, info.ipAddress2, info.ipAddress3, info.ipAddress4},
                {info.subNetMask1, info.subNetMask2, info.subNetMask3, info.subNetMask4},
                {info.gateway1, info.gateway2, info.gateway3, info.gateway4},
                {info.dns1, info.dns2, info.dns3, info.dns4}};
        for (int i = 0; i < 4; i++) {
            parts[i].setText(String.valueOf(values[type][i]));
        }
    }

    /**
     * 四段都是 0 到 255 的数字时返回它们，否则提示并返回 null
     */
    public int[] getAddressInfo(Context context) {
        int[] address = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                // Blank or non-numeric text fails parsing and is mapped to -1 so the range check
                // rejects it. For example, "256" parses but fails the upper bound, while " 10 " is
                // trimmed and accepted.
                address[i] = Integer.parseInt(parts[i].getText().toString().trim());
            } catch (NumberFormatException e) {
                address[i] = -1;
            }
            if (address[i] < 0 || address[i] > 255) {
                Toast.makeText(context, R.string.DiZhiGeShiCuoWu, Toast.LENGTH_SHORT).show();
                // Checking stops at the first bad field, so at most one toast is shown per call.
                return null;
            }
        }
        return address;
    }
}
