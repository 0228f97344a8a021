package com.l.audio;

import java.util.LinkedList;
import java.util.List;

/**
 * FIFO of packets handed to the audio worker. Every access locks this instance.
 */
public class AudioFrameQueue {
    private List<AudioPacket> frames;

    /*
     * 实例
     */
    private static AudioFrameQueue instance;


    public static AudioFrameQueue getInstance() {
        if (instance == null) {
            instance = new AudioFrameQueue();
        }
        return instance;
    }

    public AudioFrameQueue() {
        this.frames = new LinkedList<AudioPacket>();
    }

    /**
     * Enqueue a frame into the linked list
     */
    public boolean enqueue(AudioPacket frame) {
        synchronized (this) {
            return this.frames.add(frame);
        }
    }

    /**
     * Pop the head node of the frame list
     */
    public AudioPacket dequeue() {
        synchronized (this) {
            // Returns null on an empty list instead of throwing, so callers must check for null.
            return frames.isEmpty() ? null : frames.remove(0);
        }
    }

    /**
     * Clear the frame linked list
     */
    public void clear() {
        synchronized (this) {
            this.frames.clear();
        }
    }

}
