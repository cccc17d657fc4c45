/*
 * Handles the action button of a buyer order row by the adapter's order state. State 1 opens
 * WebViewActivity on the pay URL for the order. State 3 shows a confirmation popup whose confirm
 * and close views get ReceiptConfirmClickListener and DialogCloseClickListener, both of which
 * reach the dialog through this listener's adapter field. Other states have no branch, so a click
 * does nothing.
 */
package com.jalralin.sharefriend.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.model.ShareRecord;
import com.jalralin.wzh.R;

final class OrderButtonClickListener implements View.OnClickListener
{
	private final int position;
	
	final BuyerOrderAdapter adapter;
	
	OrderButtonClickListener(BuyerOrderAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		switch(adapter.orderState)
		{
			case 1:
				Intent intent1 = new Intent(adapter.activity, WebViewActivity.class);
				intent1.putExtra("title", "支付");
				intent1.putExtra("titles", "true");
				// The URL is ApiUrls.goodsCheckPayUrl with the order's title appended; unlike
				// detail navigation, this screen is not finished.
				intent1.putExtra("url", ApiUrls.goodsCheckPayUrl + ((ShareRecord)adapter.orders.get(position)).getTitle());
				adapter.activity.startActivity(intent1);
				break;
			case 3:
				AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
				builder.setCancelable(true);
				// Stored on the adapter so the two popup listeners can dismiss it; a second tap
				// replaces the reference.
				adapter.dialog = builder.create();
				adapter.dialog.show();
				// The layout is set on the window after show(), and the lookups below must follow
				// it so the ids resolve inside dialog_popup.
				adapter.dialog.getWindow().setContentView(R.layout.dialog_popup);
				TextView title = (TextView)adapter.dialog.getWindow().findViewById(R.id.popup_title);
				TextView content = (TextView)adapter.dialog.getWindow().findViewById(R.id.popup_content);
				TextView yes = (TextView)adapter.dialog.getWindow().findViewById(R.id.popup_yes);
				TextView no = (TextView)adapter.dialog.getWindow().findViewById(R.id.popup_no);
				title.setText("温馨提示");
				content.setText("请确认收到货物，以防货财两空！");
				yes.setText("收到");
				no.setText("未收到");
				adapter.dialog.getWindow().findViewById(R.id.popup_determine).setOnClickListener(new ReceiptConfirmClickListener(this, position));
				adapter.dialog.getWindow().findViewById(R.id.popup_close).setOnClickListener(new DialogCloseClickListener(this));
				break;
		}
	}
}
