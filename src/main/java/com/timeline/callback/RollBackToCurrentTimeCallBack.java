/*
 * Single-method callback that hands its implementer an int named rightNeedScroll.
 */
package com.timeline.callback;

public interface RollBackToCurrentTimeCallBack {
    void RollBackToCurrentTimecallback(int rightNeedScroll);
}
