// Stand-in for android-wheel's WheelView (kankan.wheel.widget, a picker library that no registry serves): a spinning
// picker of the adapter's items, shown with the platform NumberPicker.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		setOnValueChangedListener(this);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnValueChangedListener(this);
	}

	/**
	 * An empty adapter still leaves one value, 0, which the platform picker shows as the number 0,
	 * whereas the library's wheel shows no items.
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		String[] texts = new String[adapter.getItemsCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = adapter.getItemText(i).toString();
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(texts.length - 1, 0));
		setDisplayedValues(texts.length == 0 ? null : texts);
	}

	public void setCurrentItem(int index) {
		int old = getValue();
		setValue(index);
		if (getValue() != old)
			onValueChange(this, old, getValue());
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, oldVal, newVal);
	}
}
