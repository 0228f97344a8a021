/*
 * First-in first-out queue of CustomBufferData. Every method synchronizes on the instance, so
 * threads can add, take and clear without extra locking. RemoveData returns null when the queue is
 * empty instead of blocking.
 */
package com.sylato.util;

import java.util.LinkedList;

/**
 * 线程安全的数据缓存队列，先进先出
 */
public class CustomBuffer {
    private final LinkedList<CustomBufferData> list = new LinkedList<CustomBufferData>();

    public synchronized void addData(CustomBufferData data) {
        list.add(data);
    }

    //队列为空时返回 null
    public synchronized CustomBufferData RemoveData() {
        return list.isEmpty() ? null : list.removeFirst();
    }

    public synchronized void ClearAll() {
        list.clear();
    }
}
