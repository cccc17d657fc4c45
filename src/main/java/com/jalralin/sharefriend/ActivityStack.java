/*
 * Keeps weak references to activities in the order they were last recorded, so it never keeps an
 * activity alive. BasesActivity.onResume feeds it through recordActivity. activityMap only tells
 * whether an identifier was seen before, and activityList holds the order, with the most recently
 * recorded activity last. finishAll walks that list and finishes each activity that is still
 * alive.
 */
package com.jalralin.sharefriend;

import android.app.Activity;

import com.jalralin.sharefriend.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityStack {
	private static ActivityStack instance = new ActivityStack();
	private final Map activityMap;
	private final List activityList;
	private WeakReference currentActivity;

	private ActivityStack() {
		super();
		this.activityMap = new HashMap();
		this.activityList = new CopyOnWriteArrayList();
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	/**
	 * Removes entries whose activity was collected, plus the first entry for the given activity,
	 * and stops at that match, so cleared entries after it stay. Example: [cleared, A, B] with A
	 * gives [B].
	 */
	private static void removeActivityRefs(Activity paramActivity, List paramList) {
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = paramList.iterator();
		int i = 0;
		while (localIterator.hasNext()) {
			WeakReference localWeakReference = (WeakReference) localIterator.next();
			if (localWeakReference.get() != null && localWeakReference.get() == paramActivity) {
				localArrayList.add(Integer.valueOf(i));
				break;
			}
			if (localWeakReference.get() == null)
				localArrayList.add(Integer.valueOf(i));
			i++;
		}
		// Remove by index, highest first so earlier indices stay valid
		for (int j = localArrayList.size() - 1; j >= 0; j--)
			paramList.remove(((Integer) localArrayList.get(j)).intValue());
	}

	public final void recordActivity(Activity paramActivity) {
		this.currentActivity = new WeakReference(paramActivity);
		Object localObject = null;
		if ((paramActivity instanceof BaseActivity))
			localObject = ((BaseActivity) paramActivity).getIdentifier();
		// The fallback key is the simple class name plus the hash code, such as MainActivity123.
		// The map keeps the reference from the first recording and is not updated later.
		if (localObject == null)
			localObject = paramActivity.getClass().getSimpleName() + paramActivity.hashCode();
		if (this.activityMap.containsKey(localObject)) {
			// A known activity that is already last is left alone. Otherwise its old entry is
			// dropped and it is appended again, which moves it to the end.
			WeakReference localWeakReference2 = (WeakReference) this.activityList.get(-1 + this.activityList.size());
			if(localWeakReference2.get() != null && localWeakReference2.get() == paramActivity)
				return;
			removeActivityRefs(paramActivity, this.activityList);
			this.activityList.add(new WeakReference(paramActivity));
			return;
		}
		WeakReference localWeakReference1 = new WeakReference(paramActivity);
		this.activityList.add(localWeakReference1);
		this.activityMap.put(localObject, localWeakReference1);
	}
	
	public final void finishAll() {
		Iterator iterator = activityList.iterator();
		while(iterator.hasNext()) {
			WeakReference current = (WeakReference) iterator.next();
			// Entries stay in the list after finish; they are only dropped when a later
			// recordActivity call removes cleared references.
			if(current.get() != null && !((Activity)current.get()).isFinishing()) {
				((Activity)current.get()).finish();
			}
		}
	}

}
