/*
 * Drives three NumberPickers for year, month and day, found in the given view. initDateTimePicker
 * sets their ranges and values and hooks year and month changes to updateDays, which keeps the day
 * range within the chosen month. getTime reads the three values back.
 */
package com.sydaria.nurse.android.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.sydaria.nurse.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日滚轮选择，视图为 R.layout.nursing_timepicker
 */
public class WheelMain {

	public int screenheight;// 屏幕高度，由调用方设置
	private NumberPicker year;
	private NumberPicker month;
	private NumberPicker day;

	public WheelMain(View view) {
		year = (NumberPicker) view.findViewById(R.id.year);
		month = (NumberPicker) view.findViewById(R.id.month);
		day = (NumberPicker) view.findViewById(R.id.day);
	}

	/**
	 * @param m 从0开始的月份（Calendar.MONTH）
	 */
	public void initDateTimePicker(int y, int m, int d) {
		year.setMinValue(1900);
		year.setMaxValue(2100);
		year.setValue(y);
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(m + 1);
		day.setMinValue(1);
		// The day maximum must be set before the value, or setValue could clamp a day such as 31.
		updateDays();
		day.setValue(d);
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		year.setOnValueChangedListener(listener);
		month.setOnValueChangedListener(listener);
	}

	// 日的范围随年月变化
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// For the year 2024 and a month value of 2, this is 1 February 2024, whose actual maximum
		// is 29.
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 所选日期，格式 yyyy-MM-dd
	 */
	public String getTime() {
		// For 2024, 3 and 5 this gives 2024-03-05.
		return String.format(Locale.US, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
	}
}
