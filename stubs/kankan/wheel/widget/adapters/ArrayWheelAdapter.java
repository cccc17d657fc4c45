// Stand-in for android-wheel's ArrayWheelAdapter (kankan.wheel.widget.adapters): a wheel's items from an array.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		// An index out of range throws here; android-wheel returns null.
		return items[index].toString();
	}
}
