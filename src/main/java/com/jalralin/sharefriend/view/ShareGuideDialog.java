/*
 * Shows a guide dialog whose content is one of three layouts chosen by a type code, themed with
 * HomeShareDialog. The constructor inflates that layout, looks up its title, message, image and
 * button views, and installs it through the superclass. After that, setContentView calls are
 * ignored and the back key is consumed. Callers set the title and attach listeners to the confirm
 * and cancel buttons.
 */
package com.jalralin.sharefriend.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.wzh.R;

/**
 * 首页分享提示框
 *
 */
public final class ShareGuideDialog extends Dialog {
    private TextView titleView;
    private TextView msg1View;
    private TextView msg2View;
    private TextView positiveButton;
    private TextView negativeButton;
    private LinearLayout grayLayout;
    private ImageView shareImage;
    /**
     * Layout selector from the constructor: 1, 2 and 3 pick dialog_share_guide,
     * dialog_share_guide2 and dialog_share_guide3.
     */
    private int type;

    View view;

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and reuses the CharSequence overload, which writes into the
        // layout's own title view.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true without handing the back key to the superclass, so back does not close this
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public ShareGuideDialog(Context context, int type) {
        super(context, R.style.HomeShareDialog);
        this.type = type;
        // Only types 1, 2 and 3 assign view, and the lookups below need it set.
        if (1 == this.type) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_share_guide, null);
        } else if (2 == this.type) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_share_guide2, null);
        } else if (3 == this.type) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_share_guide3, null);
        }
        titleView = (TextView) view.findViewById(R.id.title);
        msg1View = (TextView) view.findViewById(R.id.tv_share_msg1);
        msg2View = (TextView) view.findViewById(R.id.tv_share_msg2);
        shareImage = (ImageView) findViewById(R.id.iv_share_msg);
        positiveButton = (TextView) view.findViewById(R.id.positiveButton);
        negativeButton = (TextView) view.findViewById(R.id.negativeButton);

        grayLayout = (LinearLayout) view
                .findViewById(R.id.ll_share_graylayout);

        // Goes to the superclass directly because this class's own setContentView ignores its
        // argument.
        super.setContentView(view);
    }

    /**
     * 添加确定按钮的事件监听
     */
    public void setPositiveListener(View.OnClickListener l) {
        positiveButton.setOnClickListener(l);
    }

    /**
     * 添加取消按钮的事件监听
     */
    public void setNegativeListener(View.OnClickListener l) {
        negativeButton.setOnClickListener(l);
    }

    /**
     * 不好指定content View
     */
    @Override
    public void setContentView(View view) {
        // Do nothing
    }
}
