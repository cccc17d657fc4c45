/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its entry point.
 * startVerification sends the number to the CIA server (VerifyRequest, TCP, address from ConfigStore). The server
 * answers with a challenge (the number it calls from), then a result: passed (100); the call was placed but not
 * recognised, so the user types the last four digits of the missed call (security-code mode, 110); rejected (101).
 * A connection lost after the challenge also means security-code mode (the call is already on its way); any
 * other failure is 131. verifySecurityCode checks the typed digits against that calling number: 100, wrong (111),
 * wrong more than 3 times (104), or no code waiting (cancelled/used up: 112). States reach the listener on the
 * main thread.
 */
package cn.alrilia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.alrilia.sdk.network.DeviceUploadRequest;
import cn.alrilia.sdk.network.VerifyCallback;
import cn.alrilia.sdk.network.VerifyRequest;
import cn.alrilia.sdk.utils.SecurityUtils;

public final class CIAService {
    public static final int VERIFICATION_SUCCESS = 100;
    public static final int VERIFICATION_FAIL = 101;
    public static final int SECURITY_CODE_OVERRUN = 104;
    public static final int SECURITY_CODE_MODE = 110;
    public static final int SECURITY_CODE_WRONG = 111;
    public static final int SECURITY_CODE_EXPIRED = 112;
    public static final int REQUEST_EXCEPTION = 131;

    private static final long UPLOAD_INTERVAL = 24 * 60 * 60 * 1000L; // 设备信息每天上传一次
    private static final int MAX_WRONG_TIMES = 3;

    public static Context context;
    private static String appId;
    private static String authKey;
    private static Handler handler;

    private static VerifyRequest request; // 进行中的验证
    private static String transId; // 等待输入验证码的事务
    private static int wrongTimes;

    private CIAService() {
    }

    public static void init(Context ctx, String appKey, String secret) {
        context = ctx.getApplicationContext();
        appId = appKey;
        authKey = secret;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 开始验证手机号
     */
    public static void startVerification(String phone, final VerificationListener listener) {
        cancelVerification();
        if (System.currentTimeMillis() - ConfigStore.getLong("last_upload_device_time", 0) > UPLOAD_INTERVAL) {
            new DeviceUploadRequest().connect();
        }

        final VerifyRequest req = new VerifyRequest();
        request = req;
        req.setPn(phone).setAppId(appId).setAuthKey(authKey).setImsi(getImsi()).setCallback(new VerifyCallback() {
            private String challenge;

            @Override
            public void onChallenge(String authCode) {
                challenge = authCode;
            }

            @Override
            public void onSuccess() {
                post(req, listener, VERIFICATION_SUCCESS, "验证成功");
            }

            @Override
            public void onFailed(String authCode, String status) {
                post(req, listener, SECURITY_CODE_MODE, "请输入来电号码后四位");
            }

            @Override
            public void onRejected(String reason) {
                post(req, listener, VERIFICATION_FAIL, reason);
            }

            @Override
            public void onDisconnected() {
                SecurityUtils.getCache().put(req.getTransId(), challenge);
                post(req, listener, SECURITY_CODE_MODE, "请输入来电号码后四位");
            }

            @Override
            public void onError(Throwable cause) {
                post(req, listener, REQUEST_EXCEPTION, "网络连接异常");
            }
        });
        req.connect();
    }

    /**
     * 校验用户输入的验证码（未接来电号码的后四位）
     */
    public static void verifySecurityCode(String code, VerificationListener listener) {
        String id = transId;
        String number = id == null ? null : SecurityUtils.getCache().get(id);
        int state;
        String msg;
        if (number == null) {
            state = SECURITY_CODE_EXPIRED;
            msg = "验证码已失效";
        } else if (number.length() >= 4 && number.substring(number.length() - 4).equals(code)) {
            state = VERIFICATION_SUCCESS;
            msg = "验证成功";
            SecurityUtils.getCache().remove(id);
            transId = null;
        } else if (++wrongTimes > MAX_WRONG_TIMES) {
            state = SECURITY_CODE_OVERRUN;
            msg = "验证码输入错误次数过多";
            SecurityUtils.getCache().remove(id);
            transId = null;
        } else {
            state = SECURITY_CODE_WRONG;
            msg = "验证码错误";
        }
        listener.onStateChange(state, msg, id);
    }

    /**
     * 取消验证
     */
    public static void cancelVerification() {
        if (request != null) {
            request.close();
            request = null;
        }
        if (transId != null) {
            SecurityUtils.getCache().remove(transId);
            transId = null;
        }
    }

    /**
     * 未接来电号码，后四位（验证码）隐藏
     */
    public static String getSecurityCode() {
        String number = transId == null ? null : SecurityUtils.getCache().get(transId);
        if (number == null || number.length() < 4) {
            return "";
        }
        return number.substring(0, number.length() - 4) + "****";
    }

    private static void post(final VerifyRequest req, final VerificationListener listener, final int state,
                             final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (request != req) {
                    return; // 已取消
                }
                request = null;
                if (state == SECURITY_CODE_MODE) {
                    transId = req.getTransId();
                    wrongTimes = 0;
                }
                listener.onStateChange(state, msg, req.getTransId());
            }
        });
    }

    private static String getImsi() {
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
