package cn.alrilia.sdk.network;

/**
 * onDisconnected replaces onError only for a socket error after a challenge and before close().
 */
public interface VerifyCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     * @param authCode 授权码
     * @param status 状态
     */
    void onFailed(String authCode, String status);

    /**
     * 错误
     */
    void onError(Throwable cause);

    /**
     * 收到挑战
     * @param authCode 授权码
     */
    void onChallenge(String authCode);

    /**
     * 收到挑战后连接断开
     */
    void onDisconnected();

    /**
     * 验证失败
     * @param reason 原因
     */
    void onRejected(String reason);
}
