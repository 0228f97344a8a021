/*
 * Runs UDPHelper against real loopback sockets and collects the messages it posts to a main-looper
 * handler. The first test stops listening while the helper waits, checks through reflection that
 * the multicast lock is released, and starts listening again. It then acts as a device, sending a
 * datagram until one comes back, and expects the datagram's UID bytes in the posted message. The
 * second test holds the helper's port and expects a bind error.
 */
package com.sylato.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UDPHelperTest {
    private final List<Message> messages = new ArrayList<>();

    private UDPHelper helper(int port) {
        UDPHelper helper = new UDPHelper(port, (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
        // The handler runs on the main looper, so messages arrive only when the test idles that
        // looper, which waitForMessage does.
        helper.setCallBack(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the looper recycles the original after
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        });
        return helper;
    }

    private void waitForMessage() throws InterruptedException {
        // Each of up to 100 rounds sleeps 20 ms, then runs due main-looper messages, and it
        // returns silently when the rounds run out.
        for (int i = 0; i < 100 && messages.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deviceAnswerGivesItsUidAndIsEchoed() throws Exception {
        DatagramSocket device = new DatagramSocket(24242, InetAddress.getLoopbackAddress());
        device.setSoTimeout(200);
        int port;
        // Binding port 0 and closing the socket yields a port that was free a moment ago for the
        // helper to use.
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        UDPHelper helper = helper(port);
        helper.StartListen();
        // a stop while waiting for a packet reports no error and releases the multicast lock,
        // and listening can start again
        Thread.sleep(200);
        helper.StopListen();
        Thread.sleep(100);
        // Reads the helper's private field lock by reflection to check that the multicast lock is
        // no longer held.
        java.lang.reflect.Field lock = UDPHelper.class.getDeclaredField("lock");
        lock.setAccessible(true);
        assertFalse(((WifiManager.MulticastLock) lock.get(helper)).isHeld());
        helper.StartListen();
        byte[] data = new byte[64];
        data[0] = 'Z';
        // The datagram holds 'Z' at byte 0 and the 20 UID bytes from offset 4, and the rest stays
        // zero.
        System.arraycopy("ABCD1234567890EFGHIJ".getBytes(), 0, data, 4, 20);
        DatagramPacket echo = new DatagramPacket(new byte[2048], 2048);
        // receive sets the length to the size of the datagram received, so a length still at 2048
        // means nothing has come back yet. The loop resends up to 20 times, waiting up to 200 ms
        // each time.
        for (int i = 0; i < 20 && echo.getLength() == 2048; i++) {
            // the listener thread may not have bound yet: a datagram sent before that is lost
            device.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
            try {
                device.receive(echo);
            } catch (java.net.SocketTimeoutException e) {
            }
        }
        device.close();
        // The echo must carry the first byte unchanged.
        assertEquals('Z', echo.getData()[0]);
        waitForMessage();
        assertEquals(UDPHelper.HANDLER_MESSAGE_RECEIVE_MSG, messages.get(0).what);
        assertEquals("ABCD1234567890EFGHIJ", messages.get(0).getData().getString("UID"));
    }

    @Test
    public void bindFailureIsReported() throws Exception {
        // Both sockets stay bound until the message has arrived, so the helper's bind must fail on
        // the taken port.
        try (DatagramSocket taken = new DatagramSocket(0); DatagramSocket fallback = new DatagramSocket(24244)) {
            helper(taken.getLocalPort()).StartListen();
            waitForMessage();
        }
        assertEquals(UDPHelper.HANDLER_MESSAGE_BIND_ERROR, messages.get(0).what);
    }
}
