/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar).
 * VerificationListener: the state of a verification, on the main thread (codes in CIAService).
 */
package cn.alrilia.sdk;

public interface VerificationListener {
    /**
     * @param state   状态码（见 CIAService）
     * @param msg     说明（失败原因）
     * @param transId 事务ID
     */
    void onStateChange(int state, String msg, String transId);
}
