// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib.RongIMClient): the calls the app makes, answered locally
// (connection state, blacklist, notification quiet hours, the messages sent in each conversation, each user's unread
// private messages). No IM server: the server side (tokens per user, each user's blacklist, the private chats between two
// users) is kept in this process.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

	private static final RongIMClient instance = new RongIMClient();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private static final Map<String, String> tokens = new HashMap<String, String>();
	private static final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
	private final Map<String, List<String>> messages = new HashMap<String, List<String>>();
	/** 收信人,发信人 → 未读的私聊消息数 */
	private final Map<String, Integer> unread = new HashMap<String, Integer>();
	private RongIM.OnReceiveUnreadCountChangedListener unreadListener;
	private String quietStart = "";
	private int quietSpanMins;
	private String userId;

	public static RongIMClient getInstance() {
		return instance;
	}

	/** 融云服务端接口 getToken（应用服务器注册用户时调用）：发给该用户的连接 token */
	public static synchronized String getToken(String userId) {
		String token = "token-" + userId;
		tokens.put(token, userId);
		return token;
	}

	/** 融云服务端接口 blacklist/query：该用户的黑名单 */
	public static synchronized List<String> queryBlacklist(String userId) {
		return new ArrayList<String>(blacklistOf(userId));
	}

	private static synchronized Set<String> blacklistOf(String userId) {
		Set<String> set = blacklists.get(userId);
		if (set == null) {
			set = new HashSet<String>();
			blacklists.put(userId, set);
		}
		return set;
	}

	/**
	 * Unlike the library, no server is contacted: only a token handed out by getToken in this
	 * process connects, any other gives onTokenIncorrect, and onError is never called.
	 */
	public void connect(final String token, final ConnectCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(token) || !tokens.containsKey(token)) {
					callback.onTokenIncorrect();
					return;
				}
				userId = tokens.get(token);
				callback.onSuccess(token);
				notifyUnreadCount();
			}
		});
	}

	public void disconnect() {
		userId = null;
	}

	public String getCurrentUserId() {
		return userId;
	}

	public void getBlacklistStatus(final String id, final ResultCallback<BlacklistStatus> callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onSuccess(blacklistOf(userId).contains(id) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
			}
		});
	}

	/**
	 * Here the change is made locally at once and success is always reported, whereas the
	 * library's call goes to the server and can fail; the other blacklist and quiet-hours setters
	 * do the same.
	 */
	public void addToBlacklist(String id, OperationCallback callback) {
		blacklistOf(userId).add(id);
		succeed(callback);
	}

	public void removeFromBlacklist(String id, OperationCallback callback) {
		blacklistOf(userId).remove(id);
		succeed(callback);
	}

	public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onSuccess(quietStart, quietSpanMins);
			}
		});
	}

	public void setNotificationQuietHours(String startTime, int spanMins, OperationCallback callback) {
		quietStart = startTime;
		quietSpanMins = spanMins;
		succeed(callback);
	}

	public void removeNotificationQuietHours(OperationCallback callback) {
		quietStart = "";
		quietSpanMins = 0;
		succeed(callback);
	}

	/** 没有讨论组服务器：任何讨论组都查不到 */
	public void getDiscussion(String discussionId, final ResultCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onError(ErrorCode.NOT_IN_DISCUSSION);
			}
		});
	}

	/**
	 * Takes plain text and gives no callback, unlike the library's sendMessage; a private message
	 * to a user who has blacklisted the sender is dropped without any error.
	 */
	public void sendMessage(Conversation.ConversationType type, String targetId, String text) {
		if (type == Conversation.ConversationType.PRIVATE && blacklistOf(targetId).contains(userId))
			return;
		getLatestMessages(type, targetId).add(text);
		if (type == Conversation.ConversationType.PRIVATE) {
			Integer count = unread.get(targetId + "," + userId);
			unread.put(targetId + "," + userId, count == null ? 1 : count + 1);
			notifyUnreadCount();
		}
	}

	/** 当前用户未读的私聊消息总数 */
	public int getTotalUnreadCount() {
		int total = 0;
		for (Map.Entry<String, Integer> entry : unread.entrySet())
			if (entry.getKey().startsWith(userId + ","))
				total += entry.getValue();
		return total;
	}

	/** 打开会话时：与该用户的私聊消息都已读 */
	public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
		if (unread.remove(userId + "," + targetId) != null)
			notifyUnreadCount();
	}

	public void setOnReceiveUnreadCountChangedListener(RongIM.OnReceiveUnreadCountChangedListener listener) {
		unreadListener = listener;
		notifyUnreadCount();
	}

	private void notifyUnreadCount() {
		handler.post(new Runnable() {
			public void run() {
				if (unreadListener != null)
					unreadListener.onMessageIncreased(getTotalUnreadCount());
			}
		});
	}

	public List<String> getLatestMessages(Conversation.ConversationType type, String targetId) {
		String key = type + ":" + targetId;
		if (type == Conversation.ConversationType.PRIVATE)
			key = type + ":" + (String.valueOf(userId).compareTo(targetId) < 0 ? userId + "," + targetId : targetId + "," + userId);
		List<String> list = messages.get(key);
		if (list == null) {
			list = new ArrayList<String>();
			messages.put(key, list);
		}
		return list;
	}

	private void succeed(final OperationCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onSuccess();
			}
		});
	}

	public enum ErrorCode {
		UNKNOWN(-1), NOT_IN_DISCUSSION(21406);

		private final int code;

		ErrorCode(int code) {
			this.code = code;
		}

		public int getValue() {
			return code;
		}
	}

	public enum BlacklistStatus {
		IN_BLACK_LIST, NOT_IN_BLACK_LIST
	}

	public abstract static class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class ConnectCallback extends ResultCallback<Object> {
		public abstract void onTokenIncorrect();
	}

	public abstract static class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class GetNotificationQuietHoursCallback {
		public abstract void onSuccess(String startTime, int spanMins);

		public abstract void onError(ErrorCode errorCode);
	}
}
