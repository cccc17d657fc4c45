// Stand-in for RongCloud IMKit's RongIM (io.rong.imkit.RongIM): init, connect/disconnect and opening a private chat
// through the kit's rong://<package>/conversation/<type> intent, the unread count listener. No IM server: RongIMClient
// keeps the messages and unread counts locally.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

	private static final RongIM instance = new RongIM();
	static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.getInstance().connect(token, callback);
		return instance;
	}

	public void disconnect() {
		RongIMClient.getInstance().disconnect();
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void startPrivateChat(Context ctx, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + ctx.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** 当前用户未读私聊消息数变化时（及注册、连接时）回调 listener */
	public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
		// Unlike RongIM, this stub ignores the types argument; RongIM counts unread messages only
		// for the conversation types given.
		RongIMClient.getInstance().setOnReceiveUnreadCountChangedListener(listener);
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}
}
