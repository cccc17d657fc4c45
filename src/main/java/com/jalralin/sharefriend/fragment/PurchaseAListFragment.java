/*
 * Reuses the parent list screen unchanged except for the inherited type value.
 */
package com.jalralin.sharefriend.fragment;

// A级购买：直接推荐的已购买用户（邀请类型 2）
public final class PurchaseAListFragment extends NotPaidListFragment {

	public PurchaseAListFragment() {
		type = "2";
	}
}
