/*
 * Drives the account screens through Robolectric as a user would: it types into fields by id,
 * clicks views, follows the intents each screen starts, then checks toasts, the stored login flag,
 * UserManager's current user and rows in Backend tables. Before each test, setUp starts Backend
 * and CiaServer and forgets any current or stored user, so every test starts logged out. The
 * static helpers chain together. type and tap act on a screen, and toastIs and loggedIn wait for
 * or read the outcome. sms and registered read and seed Backend rows. finishRegistration is the
 * step two that both registration paths share.
 */
package com.jalralin.sharefriend.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.start;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alrilia.server.CiaServer;

import com.jalralin.sharefriend.activity.ForgetActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.PhoneNumberActivity;
import com.jalralin.sharefriend.activity.RegisterActivity;
import com.jalralin.sharefriend.activity.SecurityCodeActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.wzh.R;

import io.rong.imlib.RongIMClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register with the missed-call check, reset the password, log out, as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // The helpers below read Backend tables and CiaServer calls, so both are started before
        // any screen is built.
        Backend.start();
        CiaServer.start();
        // the user saved by an earlier test (the singleton and the database helper outlive a test)
        UserManager.getInstance().setCurrentUser(null);
        // Clearing the UserDao rows as well matters because theSavedUserLogsInAgainByItself shows
        // a stored user is enough for LoginActivity to log in by itself.
        new UserDao(RuntimeEnvironment.getApplication()).clear();
    }

    /**
     * Casts the view to EditText, so id must name an EditText on that screen. A wrong view type
     * throws ClassCastException, and an id that is not found gives a NullPointerException.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        // performClick runs the click listener synchronously. Anything the listener posts to the
        // main looper or does on another thread still has to be waited for, which callers do with
        // waitFor or by idling the looper.
        screen.findViewById(id).performClick();
    }

    static void toastIs(String text) throws Exception {
        // The condition passes as soon as the most recent toast has this text. If that toast was
        // already showing from an earlier step, it passes at once, so callers rely on each step
        // producing a different latest toast.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String lastFour(String s) {
        // Keeps the last four characters: "02012345678" gives "5678". A string shorter than four
        // throws StringIndexOutOfBoundsException.
        return s.substring(s.length() - 4);
    }

    /** The SMS the backend stand-in sent to this number. */
    static String sms(String mobile) {
        // Iterates while holding the table's own monitor, so other code that changes the list
        // under the same lock cannot do it mid-loop. The first matching row in iteration order
        // wins.
        synchronized (Backend.table("sms_codes")) {
            for (JSONObject row : Backend.table("sms_codes")) {
                if (row.optString("mobile_no").equals(mobile)) {
                    return row.optString("code");
                }
            }
        }
        // null when no sms_codes row carries this mobile.
        return null;
    }

    /** A user registered earlier (not on this device). */
    static void registered(String mobile, String password) throws Exception {
        // Seeds a users row directly with a fresh Backend id, the plain password and an imtoken
        // from RongIMClient.getToken for that id, so login can be tested without going through
        // registration.
        String id = Backend.nextId();
        Backend.table("users").add(new JSONObject().put("user_id", id).put("mobile_no", mobile)
                .put("password", password).put("imtoken", RongIMClient.getToken(id)));
    }

    static String loginFlag() {
        // The tests expect "1" after a login and "2" after logging out.
        return new LoginDao(RuntimeEnvironment.getApplication()).getLogin().getText();
    }

    /** Logged in: the main screen opens with "登录成功". */
    static Intent loggedIn(String mobile) throws Exception {
        // started returns the intent the app launched for MainActivity. Login success travels as
        // that intent's toast extra, and getCover() of the current user is expected to hold the
        // mobile.
        Intent main = started(RuntimeEnvironment.getApplication(), MainActivity.class);
        assertEquals("登录成功", main.getStringExtra("toast"));
        assertEquals("1", loginFlag());
        assertEquals(mobile, UserManager.getInstance().getCurrentUser().getCover());
        // The intent is returned so a caller can build MainActivity from it with start.
        return main;
    }

    static void confirm() {
        // Assumes a dialog is showing; with none, getLatestDialog gives null and the click fails.
        // Idling the main looper afterwards runs whatever the confirm button posted before the
        // next assertion.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_determine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step 2 of registering: SMS code, password, terms. */
    static void finishRegistration(RegisterActivity register, String mobile, String password) throws Exception {
        type(register, R.id.mobile_num, mobile);
        tap(register, R.id.mobile_vocode_btn);
        toastIs("验证码已发送！");
        // The code is looked up in sms_codes only after the confirmation toast, which orders the
        // lookup after the request that sends it.
        type(register, R.id.mobile_vcode, sms(mobile));
        type(register, R.id.mobile_pwd, password);
        type(register, R.id.mobile_pwd2, password);
        tap(register, R.id.zhucexieyi);
        tap(register, R.id.mobile_register);
    }

    static LoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so anything LoginActivity
        // does on opening, such as logging in a stored user, has already begun when it returns.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void registerWithTheMissedCallCodeThenTheAppLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.register_text);
        PhoneNumberActivity phone = next(login, PhoneNumberActivity.class);
        type(phone, R.id.mobile_num, "13911110001");
        tap(phone, R.id.mobile_register);

        SecurityCodeActivity code = next(phone, SecurityCodeActivity.class);
        // The hint must show the CiaServer call for this mobile with its last four digits masked:
        // a call of "02012345678" shows "0201234****". Those last four digits are what the user
        // types as the code.
        String call = CiaServer.lastCall("13911110001");
        assertTrue(((android.widget.TextView) code.findViewById(R.id.tv_hint)).getText().toString()
                .contains(call.substring(0, call.length() - 4) + "****"));
        type(code, R.id.mobile_vcode, lastFour(call));
        tap(code, R.id.mobile_register);

        // next follows the intent the code screen started. Step two then runs exactly as on the
        // other registration path.
        finishRegistration(next(code, RegisterActivity.class), "13911110001", "pass01");
        loggedIn("13911110001");
        // The Rong client's current user id must equal getUrl() of the new current user.
        assertEquals(UserManager.getInstance().getCurrentUser().getUrl(), RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void aNumberTheServerRecognisesGoesStraightToStepTwoAndCannotRegisterTwice() throws Exception {
        // With CiaServer.answer set for this mobile, the phone screen skips SecurityCodeActivity,
        // as the next call below requires.
        CiaServer.answer("13911110002", "99");
        LoginActivity login = loginScreen();
        tap(login, R.id.register_text);
        PhoneNumberActivity phone = next(login, PhoneNumberActivity.class);
        type(phone, R.id.mobile_num, "13911110002");
        tap(phone, R.id.mobile_register);
        finishRegistration(next(phone, RegisterActivity.class), "13911110002", "pass02");
        loggedIn("13911110002");

        // A fresh phone screen with the already registered mobile must stop at a toast instead of
        // moving on.
        PhoneNumberActivity again = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        type(again, R.id.mobile_num, "13911110002");
        tap(again, R.id.mobile_register);
        toastIs("该手机号已被注册！");
    }

    /** Step 2 with a confirmation that differs from the password: a toast says so and no account is made. */
    @Test
    public void registeringRefusesAConfirmationPasswordThatDiffers() throws Exception {
        CiaServer.answer("13911110006", "99");
        PhoneNumberActivity phone = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        type(phone, R.id.mobile_num, "13911110006");
        tap(phone, R.id.mobile_register);
        RegisterActivity register = next(phone, RegisterActivity.class);
        type(register, R.id.mobile_num, "13911110006");
        tap(register, R.id.mobile_vocode_btn);
        toastIs("验证码已发送！");
        type(register, R.id.mobile_vcode, sms("13911110006"));
        type(register, R.id.mobile_pwd, "pass06");
        // pass06 and pass6 differ only by one character, which is enough to be refused.
        type(register, R.id.mobile_pwd2, "pass6");
        tap(register, R.id.zhucexieyi);
        tap(register, R.id.mobile_register);
        toastIs("两次输入的密码不一致");
        // Idling lets any finish the activity posted take effect, so the isFinishing check below
        // reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!register.isFinishing());
        // No users row may carry the mobile, proving the mismatch stopped the request and did not
        // just show a toast.
        for (JSONObject row : Backend.table("users")) {
            assertTrue(!row.optString("mobile_no").equals("13911110006"));
        }
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        registered("13911110003", "right3");
        LoginActivity login = loginScreen();
        // Both fields are still empty here.
        tap(login, R.id.btn_login);
        toastIs("账号密码不能为空");

        type(login, R.id.mobile_num, "13911110003");
        type(login, R.id.password, "wrong3");
        tap(login, R.id.btn_login);
        // Waits until the latest dialog has closed while the screen stays open; only then has the
        // failed reply been handled.
        waitFor(() -> !login.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        // Nothing was started, so the wrong password never reached MainActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        toastIs("登录失败，请检查手机号和密码");

        type(login, R.id.password, "right3");
        tap(login, R.id.btn_login);
        loggedIn("13911110003");
        // A successful login also finishes LoginActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void theSavedUserLogsInAgainByItself() throws Exception {
        registered("13911110004", "pass04");
        LoginActivity login = loginScreen();
        type(login, R.id.mobile_num, "13911110004");
        type(login, R.id.password, "pass04");
        tap(login, R.id.btn_login);
        loggedIn("13911110004");

        // A new login screen logs the stored user in without any typing.
        loginScreen();
        loggedIn("13911110004");

        // without the user_info file, the user saved in the database
        UserManager.getInstance().writeFile("user_info", "");
        // Clearing the in-memory user too leaves only the UserDao rows to log in from.
        UserManager.getInstance().setCurrentUser(null);
        loginScreen();
        loggedIn("13911110004");
    }

    @Test
    public void resetThePasswordAfterLoggingOutAndTheLoginScreenUsesIt() throws Exception {
        registered("13911110005", "old05");
        LoginActivity login = loginScreen();
        type(login, R.id.mobile_num, "13911110005");
        type(login, R.id.password, "old05");
        tap(login, R.id.btn_login);
        // start builds the main screen from the intent loggedIn returned.
        MainActivity home = start(MainActivity.class, loggedIn("13911110005"));

        // 注销: the My tab's exit entry
        tap(home, R.id.setting_layout);
        // Idling lets the switch to the My tab finish before exit is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(home, R.id.exit);
        confirm();
        Intent main = started(home, MainActivity.class);
        assertEquals("注销成功", main.getStringExtra("toast"));
        assertEquals("2", loginFlag());
        assertNull(RongIMClient.getInstance().getCurrentUserId());

        // the login screen fills in the user but does not log in
        login = loginScreen();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the login screen after a logout starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tap(login, R.id.forget_text);
        // The request intent is kept because receiveResult below needs it to match the result to
        // its request.
        Intent forgetIntent = started(login, ForgetActivity.class);
        ForgetActivity forget = start(ForgetActivity.class, forgetIntent);
        type(forget, R.id.mobile_num, "13911110005");
        tap(forget, R.id.mobile_vocode_btn);
        toastIs("验证码已发送！");
        type(forget, R.id.mobile_vcode, sms("13911110005"));
        type(forget, R.id.mobile_pwd, "new05");
        type(forget, R.id.mobile_pwd2, "new05");
        tap(forget, R.id.mobile_register);
        toastIs("重置成功！");
        assertTrue(forget.isFinishing());

        // The result and result code ForgetActivity set are handed to the login screen with
        // receiveResult. The login screen then logs in by itself, and getAuthor() of the current
        // user must be the new password.
        shadowOf(login).receiveResult(forgetIntent, shadowOf(forget).getResultCode(),
                shadowOf(forget).getResultIntent());
        loggedIn("13911110005");
        assertEquals("new05", UserManager.getInstance().getCurrentUser().getAuthor());
    }
}
