/*
 * Receives MyHorizontalScrollView's centre-line time while dragging and the selected time on
 * release.
 */
package com.timeline.callback;

/**
 * 时间轴：松手时跳转播放的时间（UTC 秒），拖动中显示的时间（当天秒数）
 */
public interface TimeLinePlayCallBack {
    void TimeLinePlayStatecallback(int time);

    void TimeLinePlayRockTimecallback(int seconds);
}
