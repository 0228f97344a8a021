/*
 * Draws a 24-hour timeline as a wide child ruler inside a horizontal scroller, at one pixel per 60
 * seconds. The scroll offset in pixels times 60 is the second of the day under the centre line.
 * The ruler is padded by half the view width on each side, so scrollX 0 centres midnight and the
 * maximum scroll centres the end of the day. Drag scrolls report that second, and a release
 * reports the selected day's start plus it. A scrollToTime requested before layout is remembered
 * and applied in onLayout once the ruler has its final width.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.sylato.bean.BitMapTimeData;
import com.timeline.callback.RollBackToCurrentTimeCallBack;
import com.timeline.callback.TimeLinePlayCallBack;

import java.util.Calendar;

/**
 * 录像回放时间轴：一天 24 小时的刻度尺，中线对准的时刻即播放时刻；有录像的时段标为绿色。
 * 拖动时回调中线时刻（当天秒数），松手时回调要播放的时刻（UTC 秒）
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    public final TimeRuler timeRuler;
    public boolean isOperating, isScrolling, isTouching, isFlinging;
    private TimeLinePlayCallBack timeLinePlayCallBack;
    private RollBackToCurrentTimeCallBack rollBackCallBack;
    private int year, month, day;
    private byte showEventType;
    //尚未布局时要移到的时刻，布局后再移
    private int pendingTime = -1;
    //刻度尺左右留的空白：本视图宽度的一半
    private int half;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        timeRuler = new TimeRuler(context);
        addView(timeRuler);
        // The date starts as today, so getToadyStartTime works before any setter runs.
        resetToToday();
    }

    public void setTimeLinePlayCallBackInterface(TimeLinePlayCallBack callBack) {
        timeLinePlayCallBack = callBack;
    }

    public void setRollBackToCurrentTimeCallbackInterface(RollBackToCurrentTimeCallBack callBack) {
        rollBackCallBack = callBack;
    }

    public void setNoteInfoData(BitMapTimeData data) {
        timeRuler.data = data;
        timeRuler.postInvalidate();
    }

    public void setCurrentShowEventType(byte type) {
        showEventType = type;
    }

    public void resetToToday() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void resetCurrentDate() {
        resetToToday();
    }

    public int getCurrentYear() {
        normalise();
        return year;
    }

    public void setCurrentYear(int year) {
        this.year = year;
    }

    //月份 1 到 12
    public void setCurrentMonth(int month) {
        this.month = month;
    }

    public int getCurrentDay() {
        normalise();
        return day;
    }

    //日、月、年可依次设置，用到日期时超出本月范围的日才顺延到前后月
    public void setCurrentDay(int day) {
        this.day = day;
    }

    /**
     * Lets Calendar roll an out-of-range day into the neighbouring month: month 1 day 32 becomes
     * month 2 day 1, and day 0 becomes the last day of the previous month. Only the getters call
     * this.
     */
    private void normalise() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 0, 0, 0);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    //当天 0 点的 UTC 秒
    public int getToadyStartTime() {
        // Calendar.getInstance uses the device's default time zone, so this is local midnight
        // expressed as UTC seconds. Zeroing milliseconds makes the value exact.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    public int getToadyEndTime() {
        return getToadyStartTime() + 24 * 3600 - 1;
    }

    //中线移到当前时刻，返回当天秒数
    public int locateCurrentTime() {
        int now = (int) (System.currentTimeMillis() / 1000) - getToadyStartTime();
        scrollToTime(now);
        return now;
    }

    public void scrollToTime(int secondOfDay) {
        // Stored first so that, if the ruler is not yet laid out, onLayout applies it later.
        pendingTime = secondOfDay;
        if (laidOut()) {
            // One pixel per 60 seconds: 13:30 is 48600 s, so the scroll goes to x = 810, which
            // puts that ruler position under the centre line.
            scrollTo(secondOfDay / timeRuler.getTimeUnit(), 0);
            pendingTime = -1;
        }
    }

    //刻度尺已按本视图的宽度布局
    private boolean laidOut() {
        // True once the ruler width includes the current padding: a 1080-pixel view gives half 540
        // and a ruler of 1440 + 1080 = 2520.
        return half > 0 && timeRuler.getWidth() == 24 * 3600 / timeRuler.getTimeUnit() + 2 * half;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // half is set before the children are measured because TimeRuler.onMeasure reads it for
        // its own width.
        half = MeasureSpec.getSize(widthMeasureSpec) / 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingTime >= 0 && laidOut()) {
            scrollTo(pendingTime / timeRuler.getTimeUnit(), 0);
            pendingTime = -1;
        }
    }

    private int centerTime() {
        // Maximum scroll is ruler width minus view width, 1440 pixels or 86400 s, so the clamp
        // caps the result at 86399.
        return Math.max(0, Math.min(24 * 3600 - 1, getScrollX() * timeRuler.getTimeUnit()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                isOperating = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isScrolling = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                isScrolling = false;
                isOperating = false;
                if (timeLinePlayCallBack != null) {
                    // Reported once per release as the day's start plus the centre second; a fling
                    // that continues afterwards is not reported again because isTouching is
                    // already false.
                    timeLinePlayCallBack.TimeLinePlayStatecallback(getToadyStartTime() + centerTime());
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only touch-driven scrolls report, so scrollToTime and flings after release stay silent.
        if (isTouching && timeLinePlayCallBack != null) {
            timeLinePlayCallBack.TimeLinePlayRockTimecallback(centerTime());
        }
    }

    /**
     * 刻度尺：每像素 60 秒，左右各留半屏空白，使 0 点和 24 点都能到中线
     */
    public class TimeRuler extends View {
        private final Paint paint = new Paint();
        private BitMapTimeData data;

        TimeRuler(Context context) {
            super(context);
        }

        public int getTimeUnit() {
            return 60;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(24 * 3600 / getTimeUnit() + 2 * half, MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = getHeight();
            if (data != null) {
                paint.setColor(Color.rgb(76, 175, 80));
                int start = getToadyStartTime();
                // One column per minute, painted when the record data has a record at that
                // minute's first second.
                for (int i = 0; i < 24 * 3600 / getTimeUnit(); i++) {
                    if (data.hasRecord(start + i * getTimeUnit())) {
                        canvas.drawRect(half + i, h / 3f, half + i + 1, h, paint);
                    }
                }
            }
            paint.setColor(Color.GRAY);
            paint.setTextSize(h / 4f);
            for (int hour = 0; hour <= 24; hour++) {
                // Hour ticks fall every 60 pixels from the left padding, so hour 6 sits at half +
                // 360.
                float x = half + hour * 3600f / getTimeUnit();
                canvas.drawLine(x, 0, x, h / 3f, paint);
                canvas.drawText(hour + ":00", x + 2, h / 4f, paint);
            }
            paint.setColor(Color.RED);
            float center = MyHorizontalScrollView.this.getScrollX() + half;
            canvas.drawLine(center, 0, center, h, paint);
        }
    }
}
