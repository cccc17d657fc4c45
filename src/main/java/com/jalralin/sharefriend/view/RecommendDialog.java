/*
 * Shows a recommendation menu with three share targets and a close button. Each target opens a
 * ShareSheetDialog whose referral link is built from the current user, then logs an event.
 */
package com.jalralin.sharefriend.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.common.log.Logger;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.wzh.R;

// 推荐
public final class RecommendDialog implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog = null;
	
	/**
	 * Inflates dialog_recommend and routes all four buttons to onClick. Back dismisses the dialog
	 * but a touch outside does not, and the caller shows the Dialog returned by build().
	 */
	public RecommendDialog(Activity context) {
		activity = context;
		View popupView = LinearLayout.inflate(activity, R.layout.dialog_recommend, null);

		popupView.findViewById(R.id.recommend_shop).setOnClickListener(this);
		popupView.findViewById(R.id.recommend_extension).setOnClickListener(this);
		popupView.findViewById(R.id.recommend_potential).setOnClickListener(this);
		popupView.findViewById(R.id.btn_recommend_close).setOnClickListener(this);

		dialog = new Dialog(activity, R.style.selectorDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(popupView);
		dialog.setCancelable(true);
	}

	public final Dialog build() {
		return dialog;
	}
	
	@Override
	public final void onClick(View view) {
		// Read on every click, including close; the three share branches call user.getUrl(), so
		// they need a logged-in user.
		AccountInfo user = UserManager.getInstance().getCurrentUser();
		ShareSheetDialog sd;
		switch (view.getId()) {
		case R.id.recommend_shop:
			// The link is shareBuyerUrl plus "?ref=" and the user's URL. The share sheet opens on
			// top while this dialog stays open, and the event name tells the three choices apart.
			sd = new ShareSheetDialog(activity, ApiUrls.shareBuyerUrl + "?ref=" + user.getUrl(), "随时消费随时补贴，天天都是购物节！", "靠谱商品任你选，特价商品抢翻天！", false);
			sd.getDialog().show();
			Logger.logEvent(activity, "shop");
		break;
		case R.id.recommend_extension:
			sd = new ShareSheetDialog(activity, ApiUrls.shareReferrerUrl + "?ref=" + user.getUrl(), "全球最低门槛的创业通道！", "无本创业，无需囤货，轻松推荐，终生获利！", false);
			sd.getDialog().show();
			Logger.logEvent(activity, "extension");
		break;
		case R.id.recommend_potential:
			sd = new ShareSheetDialog(activity, ApiUrls.shareSellerUrl + "?ref=" + user.getUrl(), "开店成本最低的众享电商平台！", "免费获得成吨推广动能，快递单天天写到手软！", false);
			sd.getDialog().show();
			Logger.logEvent(activity, "potential");
		break;
		// Only the close button cancels this dialog.
		case R.id.btn_recommend_close: dialog.cancel();
		break;
		}
	}
}
