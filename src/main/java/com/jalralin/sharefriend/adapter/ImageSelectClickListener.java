/*
 * Toggles one image in or out of the picker's shared selection, then refreshes the grid so the
 * order numbers stay correct.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;
import android.widget.Toast;

final class ImageSelectClickListener implements android.view.View.OnClickListener {

    ImageSelectClickListener(ImagePickerAdapter imagepickeradapter, String s) {
        adapter = imagepickeradapter;
        path = s;
    }

    public final void onClick(View view) {
        Integer integer = (Integer) ImagePickerAdapter.selectedIndexes.get(path);
        if (integer == null) 
        {
        	// With leftNum 3, a new pick is refused once three paths are selected. The toast
        	// reports maxSelect.
        	if(ImagePickerAdapter.selectedPaths.size() > (ImagePickerAdapter.leftNum-1)){
        		Toast.makeText(adapter.activity, "选择图片不能超过"+ImagePickerAdapter.maxSelect+"张", Toast.LENGTH_LONG).show();
        		return;
        	}
            ImagePickerAdapter.selectedPaths.add(path);
        }
        else
        {
            // Removes by index, which is correct only because notifyDataSetChanged rebuilt
            // selectedIndexes from selectedPaths after the last change.
            ImagePickerAdapter.selectedPaths.remove(integer.intValue());
        }
        // Must run after every change: it rebuilds the index map so the next tap sees current
        // positions.
        adapter.notifyDataSetChanged();
    }

    final ImagePickerAdapter adapter;
    private final String path;
}
