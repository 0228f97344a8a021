/*
 * Listens for UDP datagrams on a background thread and passes the first one that starts with 'Z'
 * to a Handler. StartListen starts the thread, which binds the socket, holds a Wi-Fi multicast
 * lock while waiting on receive, echoes the accepted packet back to its sender, posts a message
 * carrying a 20-byte UID and then exits. StopListen sets the stop flag and closes the shared
 * socket, which ends a pending receive with a SocketException. The flags and the socket field are
 * read and written by both the caller's thread and the listener thread.
 */
package com.sylato.util;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDPHelper {

    /**
     * Values of Message.what that are posted to mHandler.
     */
    public static final int HANDLER_MESSAGE_RECEIVE_MSG = 2;
    public static final int HANDLER_MESSAGE_BIND_ERROR = 1;
    public Handler mHandler;
    public Boolean IsThreadDisable = false;//指示监听线程是否终止

    public Boolean isStartListen = false;//指示监听线程是否启动接收数据

    private WifiManager.MulticastLock lock;
    public int port;
    InetAddress mInetAddress;

    DatagramSocket datagramSocket = null;

    // 初始化端口号
    public UDPHelper(int port, WifiManager wifiManager) {
        this.port = port;
        lock = wifiManager.createMulticastLock("UDPwifi");
    }

    /**
     * While mHandler is null, matching packets are skipped and the loop keeps receiving.
     */
    public void setCallBack(Handler hand) {
        this.mHandler = hand;
    }

    //开始监听数据的接收
    public void StartListen() {
        // Refuses to start a second listener while one is running.
        if (isStartListen) {
            LogHelper.e("", "准备接收数据接收中，StartListen返回");
            return;
        }
        isStartListen = true;
        // Clears the stop flag so that a helper which was stopped earlier can listen again.
        IsThreadDisable = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 定义消息缓冲区(1K)
                byte buffer[] = new byte[1024];
                try {
                    try {
                        // 创建监听指定服务器端口的Socket对象
                        datagramSocket = new DatagramSocket(null);
                        datagramSocket.setReuseAddress(true);
                        datagramSocket.bind(new InetSocketAddress(port));

                    } catch (Exception e) {
                        // On a bind failure the port field becomes 24240, so the socket binds
                        // 24244 (24240 + 4), and later calls to StartListen start from 24240.
                        port = 24240;
                        datagramSocket = new DatagramSocket(port + 4);
                    }
                    datagramSocket.setBroadcast(true);
                    DatagramPacket datagramPacket = new DatagramPacket(
                            buffer, buffer.length);
                    while (!IsThreadDisable) {
                        byte[] data = null;

                        lock.acquire();
                        if (datagramSocket != null) {
                            // If StopListen closed the socket between two passes, the loop ends
                            // here instead of blocking in receive.
                            if (datagramSocket.isClosed()) {
                                IsThreadDisable = true;
                                continue;
                            }
                        }

                        datagramSocket.receive(datagramPacket);
                        lock.release();

                        data = datagramPacket.getData();
                        // getData returns the whole 1024-byte buffer, so the log includes bytes
                        // beyond the received length.
                        Log.d("", "监听数据返回：" + StringUtils.bytesToHexString(data));

                        if (data[0] != (byte) 'Z') {
                            continue;
                        }
                        if (mHandler == null) {
                            continue;
                        }

                        // Echoes the received bytes back to the sender on port 24242 before
                        // reporting them.
                        DatagramPacket packet2 = new DatagramPacket(data, datagramPacket.getLength(), datagramPacket.getAddress(), 24242);
                        datagramSocket.send(packet2);

                        byte[] uid = new byte[20];
                        // Copies bytes 4 through 23 of the buffer as the UID.
                        System.arraycopy(data, 4, uid, 0, 20);
                        Bundle bundle = new Bundle();
                        Message msg = new Message();
                        msg.what = HANDLER_MESSAGE_RECEIVE_MSG;
                        bundle.putString("UID", StringUtils.getStringFromByte(uid));
                        bundle.putInt("ablitity", 0xFFFF);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        // Only one packet is handled per StartListen; the finally block then
                        // closes the socket and clears isStartListen.
                        break;

                    }
                } catch (SocketException e) {
                    // A SocketException caused by StopListen closing the socket is not reported,
                    // because IsThreadDisable is already true.
                    if (mHandler != null && !IsThreadDisable)
                        mHandler.sendEmptyMessage(HANDLER_MESSAGE_BIND_ERROR);

                } catch (Exception e1) {
                    e1.printStackTrace();
                    IsThreadDisable = true;
                } finally {
                    if (lock.isHeld()) {
                        lock.release();
                    }
                    if (datagramSocket != null) {
                        datagramSocket.close();
                        datagramSocket = null;
                        isStartListen = false;
                    }
                }
                isStartListen = false;
            }
        });
        thread.start();

        // Blocks the caller for one second after the thread starts, and the listener usually
        // creates its socket in that time.
        SystemClock.sleep(1000);
    }

    //结束监听接收
    public void StopListen() {
        //停止UDPHelper的数据包接收
        IsThreadDisable = true;
        isStartListen = false;
        // Reads the field once into a local because the listener's finally block may set it to
        // null at the same time.
        DatagramSocket socket = datagramSocket;
        if (socket != null) {
            socket.close();
        }
        LogHelper.v("test", "停止接收接收数据.....<<<<======..");
    }


}
