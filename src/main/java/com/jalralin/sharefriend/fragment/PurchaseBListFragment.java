/*
 * The same parent list screen as the A-level list, with only type set to "3".
 */
package com.jalralin.sharefriend.fragment;

// B级购买：间接推荐（推荐的人再推荐）的已购买用户（邀请类型 3）
public final class PurchaseBListFragment extends NotPaidListFragment {

	public PurchaseBListFragment() {
		type = "3";
	}
}
