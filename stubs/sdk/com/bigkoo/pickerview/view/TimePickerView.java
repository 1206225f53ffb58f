// Stand-in for Android-PickerView (com.bigkoo.pickerview): wheels for year, month, day, hours, minutes and seconds.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Only the year follows the start and end dates. Months always run from 1 to 12, and days run to
 * the month's end, even at the edges of the range, where Android-PickerView narrows them. Each
 * item's text carries its label, so isCenterLabel has no effect, and only hour, minute and second
 * are padded to two digits.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private final int startYear;
    private final int endYear;
    private final Calendar date;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        startYear = pickerOptions.startDate != null ? pickerOptions.startDate.get(Calendar.YEAR) : 1900;
        endYear = pickerOptions.endDate != null ? pickerOptions.endDate.get(Calendar.YEAR) : 2100;
        date = (Calendar) (pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance()).clone();
        for (int i = 0; i < 6; i++) {
            wheels[i] = findOrAddWheel(WHEEL_IDS[i]);
            wheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
        }
        wheels[0].setAdapter(numbers(startYear, endYear, 0));
        wheels[1].setAdapter(numbers(1, 12, 1));
        wheels[3].setAdapter(numbers(0, 23, 3));
        wheels[4].setAdapter(numbers(0, 59, 4));
        wheels[5].setAdapter(numbers(0, 59, 5));
        int year = Math.max(startYear, Math.min(endYear, date.get(Calendar.YEAR)));
        wheels[0].setCurrentItem(year - startYear);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
        // The day wheel lists as many days as the chosen month has.
        wheels[0].setOnItemSelectedListener(index -> updateDays());
        wheels[1].setOnItemSelectedListener(index -> updateDays());
        onContentReady();
    }

    private ArrayWheelAdapter<String> numbers(int from, int to, int field) {
        List<String> items = new ArrayList<>();
        String label = mPickerOptions.labels[field] == null ? "" : mPickerOptions.labels[field];
        for (int value = from; value <= to; value++) {
            items.add(field >= 3 ? String.format("%02d%s", value, label) : value + label);
        }
        return new ArrayWheelAdapter<>(items);
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = wheels[2].getCurrentItem();
        wheels[2].setAdapter(numbers(1, days, 2));
        wheels[2].setCurrentItem(Math.min(current, days - 1));
    }

    /** Hands the date on the wheels to the listener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar selected = (Calendar) date.clone();
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.YEAR, startYear + wheels[0].getCurrentItem());
            selected.set(Calendar.MONTH, wheels[1].getCurrentItem());
            selected.set(Calendar.DAY_OF_MONTH, wheels[2].getCurrentItem() + 1);
            for (int i = 3; i < 6; i++) {
                selected.set(FIELDS[i], wheels[i].getCurrentItem());
            }
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
        }
    }
}
