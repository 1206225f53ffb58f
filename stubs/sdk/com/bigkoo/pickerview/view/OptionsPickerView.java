// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three linked option wheels.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Only the two-list setPicker exists here, so the third wheel stays hidden and always reports 0;
 * Android-PickerView also accepts a third list. An empty second list gives the second wheel an
 * adapter over null, which has zero items.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private List<? extends List<T>> options2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wvOption1 = findOrAddWheel("options1");
        wvOption2 = findOrAddWheel("options2");
        wvOption3 = findOrAddWheel("options3");
        wvOption2.setVisibility(View.GONE);
        wvOption3.setVisibility(View.GONE);
        // The second wheel follows the first: a new first choice lists its own children from the top.
        wvOption1.setOnItemSelectedListener(index -> {
            if (options2Items != null && index < options2Items.size()) {
                wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
                wvOption2.setCurrentItem(0);
            }
        });
        onContentReady();
    }

    public void setPicker(List<T> optionsItems, List<? extends List<T>> options2Items) {
        this.options2Items = options2Items;
        wvOption1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wvOption1.setCurrentItem(0);
        if (options2Items != null) {
            wvOption2.setVisibility(View.VISIBLE);
            wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.isEmpty() ? null : options2Items.get(0)));
            wvOption2.setCurrentItem(0);
        }
    }

    /** Hands the indexes on the wheels to the listener (0 for a hidden wheel). */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int options2 = wvOption2.getVisibility() == View.VISIBLE ? wvOption2.getCurrentItem() : 0;
            int options3 = wvOption3.getVisibility() == View.VISIBLE ? wvOption3.getCurrentItem() : 0;
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), options2, options3, clickView);
        }
    }
}
