package com.jalralin.sharefriend.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alrilia.sdk.CIAService;
import cn.alrilia.server.CiaServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The missed-call verification against the CIA server stand-in: each answer the server can give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerificationProtocolTest {
    private int state;
    private String msg;

    @Before
    public void setUp() {
        CiaServer.start();
        CIAService.init(RuntimeEnvironment.getApplication(), "key", "secret");
    }

    private void verify(String phone) throws Exception {
        state = 0;
        CIAService.startVerification(phone, (s, m, id) -> {
            state = s;
            msg = m;
        });
        for (int i = 0; i < 1500 && state == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int code(String code) {
        CIAService.verifySecurityCode(code, (s, m, id) -> state = s);
        return state;
    }

    @Test
    public void passed() throws Exception {
        CiaServer.answer("13800000001", "99");
        verify("13800000001");
        assertEquals(CIAService.VERIFICATION_SUCCESS, state);
    }

    @Test
    public void securityCodeModeAcceptsTheLastFourDigitsOfTheMissedCall() throws Exception {
        verify("13800000002");
        assertEquals(CIAService.SECURITY_CODE_MODE, state);
        String number = CiaServer.lastCall("13800000002");
        assertEquals(number.substring(0, number.length() - 4) + "****", CIAService.getSecurityCode());
        String wrong = number.endsWith("0000") ? "1111" : "0000";
        assertEquals(CIAService.SECURITY_CODE_WRONG, code(wrong));
        assertEquals(CIAService.VERIFICATION_SUCCESS, code(number.substring(number.length() - 4)));
        assertEquals(CIAService.SECURITY_CODE_EXPIRED, code(number.substring(number.length() - 4)));
    }

    @Test
    public void tooManyWrongCodesEndTheVerification() throws Exception {
        verify("13800000003");
        String number = CiaServer.lastCall("13800000003");
        String wrong = number.endsWith("0000") ? "1111" : "0000";
        for (int i = 0; i < 3; i++) {
            assertEquals(CIAService.SECURITY_CODE_WRONG, code(wrong));
        }
        assertEquals(CIAService.SECURITY_CODE_OVERRUN, code(wrong));
        assertEquals(CIAService.SECURITY_CODE_EXPIRED, code(number.substring(number.length() - 4)));
    }

    @Test
    public void rejected() throws Exception {
        CiaServer.answer("13800000004", "01");
        verify("13800000004");
        assertEquals(CIAService.VERIFICATION_FAIL, state);
        assertEquals(CiaServer.REJECT_REASON, msg);
    }

    @Test
    public void connectionLostAfterTheChallengeFallsBackToTheMissedCallCode() throws Exception {
        CiaServer.answer("13800000005", CiaServer.DROP);
        verify("13800000005");
        assertEquals(CIAService.SECURITY_CODE_MODE, state);
        String number = CiaServer.lastCall("13800000005");
        assertEquals(CIAService.VERIFICATION_SUCCESS, code(number.substring(number.length() - 4)));
    }

    @Test
    public void serverUnreachable() throws Exception {
        System.setProperty("alrilia.server.port", "1");
        verify("13800000006");
        assertEquals(CIAService.REQUEST_EXCEPTION, state);
    }
}
