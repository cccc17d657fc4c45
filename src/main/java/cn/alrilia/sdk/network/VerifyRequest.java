/*
 * Runs one verification exchange as a CiaMessage of type "010201". The message carries the phone
 * number, app id, auth key and IMSI given through the chained setters, which must be called before
 * the connection opens. A "010101" reply is a challenge and leaves the connection open, while a
 * "010102" reply carries the final status and closes it. close marks the request finished, so
 * onError reports to the callback only while the exchange is still open. In that case it chooses
 * onDisconnected over onError when a socket failure follows a challenge.
 */
package cn.alrilia.sdk.network;

import cn.alrilia.socket.Channel;
import cn.alrilia.sdk.CIAService;
import cn.alrilia.sdk.transport.message.CiaMessage;
import cn.alrilia.sdk.utils.SecurityUtils;

import java.net.SocketException;

/**
 * 验证
 */
public final class VerifyRequest extends MessageRequest {
    /**
     * Bit flags OR-ed into flags as the exchange progresses; onError tests only FLAG_CHALLENGE.
     */
    private static int FLAG_CHALLENGE = 1; // bit 1
    private static int FLAG_REJECTED = 2; // bit 2
    private static int FLAG_PASSED = 4; // bit 3

    private String transId; // 事务ID
    private String authCode; // 授权码

    private String pn;
    private String appId;
    private String authKey;
    private String imsi;

    /**
     * Set by close; once true, onError no longer forwards errors to the callback.
     */
    private boolean finished;
    private int flags;
    private VerifyCallback callback;

    public VerifyRequest() {
        super();
        messageType = "010201";
    }

    @Override
    protected final CiaMessage buildMessage(CiaMessage message) {
        // The setter values are read here, at connection time, so a setter called afterwards does
        // not change the sent message.
        message.pn = pn;
        message.appId = appId;
        message.authKey = authKey;
        message.imsi = imsi;
        message.des = "1";
        message.packageName = CIAService.context.getPackageName();
        message.sdkVersion = "26";

        return message;
    }

    /**
     * 设置结果回调
     */
    public final VerifyRequest setCallback(VerifyCallback callback) {
        this.callback = callback;

        return this;
    }

    /**
     * 设置手机号
     */
    public final VerifyRequest setPn(String pn) {
        this.pn = pn;

        return this;
    }

    @Override
    public final void onOpen(Channel owner) {
        super.onOpen(owner);
    }

    @Override
    public final void onResponse(Channel owner, Object msg) {
        CiaMessage response = (CiaMessage) msg;

        super.onResponse(owner, response);

        new StringBuilder("VerifyReq收到服务器验证消息:").append(response.type);

        String type = response.type;

        // 收到服务器第一次数据, 挑战问题
        if ("010101".equals(type)) {
            // Challenge reply: keeps the transaction id and auth code for getTransId and the
            // callback without closing the connection.
            transId = response.transId;
            authCode = response.authCode;

            flags |= FLAG_CHALLENGE;
            if (callback != null) {
                callback.onChallenge(authCode);
            }
        }
        // 验证成功或者失败
        else if ("010102".equals(type)) {
            // Final reply: whatever the status, the connection is closed after the callback, which
            // sets finished so a later error is not reported.
            transId = response.transId;

            // Status is examined only when a callback is set; without one, neither the flags nor
            // the auth-code cache are updated, though the connection is still closed.
            if (callback != null) {
                String status = response.status;

                // 验证成功
                if ("99".equals(status)) {
                    flags |= FLAG_PASSED;

                    callback.onSuccess();
                }
                // 验证失败
                else if ("98".equals(status) || "97".equals(status)) {
                    // For status "98" or "97" the returned auth code is cached under the
                    // transaction id before the callback runs.
                    SecurityUtils.getCache().put(transId, response.authCode);
                    callback.onFailed(response.authCode, status);
                } else {
                    // Any other status, including an empty one when the reply had no status field,
                    // counts as a rejection and passes on the reply's description.
                    flags |= FLAG_REJECTED;

                    callback.onRejected(response.des);
                }
            }

            // 关闭连接
            close();
        }
    }

    @Override
    public final void onError(Channel owner, Throwable cause) {
        new StringBuilder("VerifyReq捕获到异常:").append(cause);

        super.onError(owner, cause);

        // Errors after close are ignored; before it, a SocketException that follows a challenge is
        // reported as onDisconnected and everything else as onError.
        if (!finished) {
            // 收到挑战后连接断开
            if ((flags & FLAG_CHALLENGE) == FLAG_CHALLENGE && cause instanceof SocketException) {
                if (callback != null) {
                    callback.onDisconnected();
                }
            }
            // 异常流程
            else {
                if (callback != null) {
                    callback.onError(cause);
                }
            }
        }
    }

    /**
     * 设置app id
     */
    public final VerifyRequest setAppId(String appId) {
        this.appId = appId;

        return this;
    }

    /**
     * 设置授权key
     */
    public final VerifyRequest setAuthKey(String key) {
        authKey = key;

        return this;
    }

    public final VerifyRequest setImsi(String imsi) {
        this.imsi = imsi;

        return this;
    }

    /**
     * 关闭连接
     */
    @Override
    public final void close() {
        // Set before the base close, so that from this point on onError no longer reaches the
        // callback.
        finished = true;

        super.close();
    }

    /**
     * Holds the id from the latest challenge or result reply: null before any reply, and empty if
     * that reply carried none.
     */
    public final String getTransId() {
        return transId;
    }
}
