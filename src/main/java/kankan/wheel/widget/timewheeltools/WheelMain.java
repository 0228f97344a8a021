/*
 * Binds five number pickers inside a given view to year, month, day, hour and minute, each with a
 * fixed range. setTime fills them from a time whose month counts from zero, and getTime reads them
 * back as text whose month counts from one. The screen height is only stored.
 */
package kankan.wheel.widget.timewheeltools;

import android.view.View;
import android.widget.NumberPicker;

import com.wise.findcampro.R;

import java.util.Locale;

/**
 * 日期时间滚轮：年、月、日、时、分
 */
public class WheelMain {
    public int screenheight;
    private final NumberPicker year, month, day, hour, minute;

    public WheelMain(View view, int screenHeight) {
        this.screenheight = screenHeight;
        year = picker(view, R.id.wheel_year, 2000, 2100);
        month = picker(view, R.id.wheel_month, 1, 12);
        day = picker(view, R.id.wheel_day, 1, 31);
        hour = picker(view, R.id.wheel_hour, 0, 23);
        minute = picker(view, R.id.wheel_minute, 0, 59);
    }

    private static NumberPicker picker(View view, int id, int min, int max) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }

    //month 为 0 到 11
    public void setTime(int year, int month, int day, int hour, int minute) {
        this.year.setValue(year);
        // The month picker's range is 1 to 12, so a zero-based month of 0 shows as 1.
        this.month.setValue(month + 1);
        this.day.setValue(day);
        this.hour.setValue(hour);
        this.minute.setValue(minute);
    }

    //yyyy-MM-dd HH:mm
    public String getTime() {
        // Locale.US keeps the digits ASCII whatever the default locale is. %04d pads the year to
        // four digits and %02d pads each other field to two, so a minute of 7 prints as 07.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year.getValue(), month.getValue(), day.getValue(),
                hour.getValue(), minute.getValue());
    }
}
