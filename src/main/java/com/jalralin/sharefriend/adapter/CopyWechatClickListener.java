/*
 * Handles the copy button on a user row. Without a balance it shows a ConfirmDialog asking the
 * user to buy a package. Otherwise it puts the user's getCompany value on the clipboard, records
 * it in the copy cache and refreshes the list.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.ImageCache;
import com.jalralin.sharefriend.view.ConfirmDialog;

final class CopyWechatClickListener implements OnClickListener {
	final UserListAdapter adapter;
	private final ContactInfo2 user;

	CopyWechatClickListener(UserListAdapter adapter, ContactInfo2 user) {
		this.adapter=adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		if (!UserManager.getInstance().hasBalance()) {
			// The adapter's context is cast to Activity for the dialog, so the adapter must be
			// built with an Activity.
			final Activity activity =(Activity) adapter.context;
			new ConfirmDialog(activity, "温馨提示", "开通微商必备套餐即可使用，快去会员中心购买吧！", "去购买", 1).create().show();
		} else {
			ClipboardManager cm = (ClipboardManager) MyApplication
					.getInstance().getSystemService(
							Context.CLIPBOARD_SERVICE);
			// 将文本内容放到系统剪贴板里。
			cm.setText(user.getCompany());
			// UserListAdapter.getView checks this cache to label the button as already copied,
			// which is why notifyDataSetChanged follows.
			ImageCache.getCopyCache().put(user.getCompany(), user.getCompany());
			AppUtils.showToast("微信号已复制，请到微信中粘贴添加");
			adapter.notifyDataSetChanged();
		}
	}

}
