package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's playback flow-control callback: the delay of the playback buffer and
 * the time tick of the frame played.
 */
public interface getCountBack {
    void countback(int delay);

    void TimeTickback(int tick);
}
