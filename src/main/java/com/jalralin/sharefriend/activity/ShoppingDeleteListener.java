/*
 * Opens a confirmation dialog when the cart adapter reports a delete on one item, and stores it in
 * activity.dialog so that the confirm and cancel listeners can close it. Neither a touch outside
 * the dialog nor any key can dismiss it, so only its two buttons end it, and only the confirm
 * button carries the item's indices on.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.ShoppingAdapter;
import com.jalralin.wzh.R;

final class ShoppingDeleteListener implements ShoppingAdapter.OnChildDeleteListener {
    final ShoppingActivity activity;

    ShoppingDeleteListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildDelete(final int groupPosition, final int childPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnKeyListener(new ShoppingDialogKeyListener(this));
        builder.setCancelable(false);
        activity.dialog = builder.create();
        // The custom layout is set on the window after show(), once the dialog has built its own
        // content, and the findViewById calls below rely on that layout.
        activity.dialog.show();
        activity.dialog.getWindow().setContentView(R.layout.dialog_popup);
        TextView title = (TextView) activity.dialog.getWindow().findViewById(R.id.popup_title);
        TextView content = (TextView) activity.dialog.getWindow().findViewById(R.id.popup_content);
        TextView yes = (TextView) activity.dialog.getWindow().findViewById(R.id.popup_yes);
        title.setText("温馨提示");
        content.setText("您确定要删除此商品吗？");
        yes.setText("删除");
        activity.dialog.getWindow().findViewById(R.id.popup_determine).setOnClickListener(new ShoppingDeleteConfirmListener(this, groupPosition, childPosition));
        activity.dialog.getWindow().findViewById(R.id.popup_close).setOnClickListener(new ShoppingDeleteCancelListener(this));
    }
}
