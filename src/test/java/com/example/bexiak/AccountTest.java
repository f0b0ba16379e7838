/*
 * Account flow tests that log in, register with a sent code, reset a forgotten password and change
 * a password through the real screens, against the backend at Config.URL. Screens are built with
 * Robolectric, fields are filled with type and buttons pressed with click. Each test then checks
 * the next started activity, toast or dialog. Results are also checked directly against the server
 * by logging in with the new credentials. Each test uses a fresh random phone, so accounts from
 * earlier runs rarely collide.
 */
package com.example.bexiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;

import com.example.bexiak.activity.ForgetPwdActivity;
import com.example.bexiak.activity.IndexActivity;
import com.example.bexiak.activity.LoginActivity;
import com.example.bexiak.activity.RegisterActivity;
import com.example.bexiak.activity.UpdatePwdActivity;
import com.example.bexiak.activity.WebViewActivity;
import com.example.bexiak.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class AccountTest extends AppTest {

    // the screens refuse a second request within two seconds
    private static final long CLICK_GAP = 2100;
    // passwords with characters that a query string reserves
    private static final String PWD = "p@ss&w+1";
    private static final String NEW_PWD = "n#w&pass";

    /**
     * Builds, starts and resumes a login screen and fills its two fields without pressing
     * anything.
     */
    private static LoginActivity login(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, phone);
        type(login, R.id.pwd, pwd);
        return login;
    }

    @Test
    public void job07_loginSavesUserAndOpensIndex() throws Exception {
        String phone = newPhone();
        String userid = register(phone, PWD);
        LoginActivity login = login(phone, PWD);
        // The register and forgotten-password links are checked first; started consumes each
        // intent, so the later IndexActivity check sees only the login result.
        click(login, R.id.title_right_txt);
        started(RegisterActivity.class);
        click(login, R.id.forget_pwd);
        started(ForgetPwdActivity.class);

        click(login, R.id.login);
        started(IndexActivity.class);
        // A successful login stores both the phone and the user id the server returned when the
        // account was registered.
        assertEquals(phone, prefs().getPrefence(Config.PHONE));
        assertEquals(userid, prefs().getPrefence(Config.USER_ID));
    }

    @Test
    public void loginChecksPhoneAndShowsServerMsg() throws Exception {
        LoginActivity login = login("", "secret1");
        // The checks run in order: an empty phone is refused before the format check, and both are
        // reported by dialog.
        click(login, R.id.login);
        assertDialog("手机号码不能为空");
        type(login, R.id.phone, "12345");
        click(login, R.id.login);
        assertDialog("手机号码格式不正确");

        String phone = newPhone();
        register(phone, "secret1");
        type(login, R.id.phone, phone);
        type(login, R.id.pwd, "wrong12");
        click(login, R.id.login);
        // A wrong password shows the server's message as a toast and saves no user id.
        assertEquals("手机号或密码错误", toast());
        assertEquals("", prefs().getPrefence(Config.USER_ID));
    }

    @Test
    public void job08_registerWithCodeSavesUserAndOpensIndex() throws Exception {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.register_agreement);
        started(WebViewActivity.class);

        type(register, R.id.phone, phone);
        type(register, R.id.pwd, PWD);
        click(register, R.id.get_code);
        assertEquals("验证码已发送", toast());
        // A second press right away is refused with a dialog, while the button stays disabled
        // showing the 180-second countdown.
        click(register, R.id.get_code);
        assertDialog("请不要连续点击");
        Button getCode = (Button) register.findViewById(R.id.get_code);
        assertFalse(getCode.isEnabled());
        assertEquals("180秒", getCode.getText().toString());

        // The code the screen received is read from its private reCode field through reflection.
        type(register, R.id.code, ReflectionHelpers.getField(register, "reCode"));
        ((CheckBox) register.findViewById(R.id.check)).setChecked(true);
        // Waits past the two-second guard so the register press is not refused as a repeat.
        Thread.sleep(CLICK_GAP);
        click(register, R.id.register);
        started(IndexActivity.class);
        assertEquals(phone, prefs().getPrefence(Config.PHONE));
        // Uri.encode stops the reserved characters in PWD from splitting the query, so the server
        // sees the password exactly.
        assertEquals(phone, get(Config.LOGIN + "&phone=" + phone + "&pwd=" + Uri.encode(PWD)).getString("phone"));
    }

    @Test
    public void registerChecksPasswordAgreementAndCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone, newPhone());
        type(register, R.id.pwd, "12345");
        click(register, R.id.register);
        // A five-character password is rejected before the agreement and code checks.
        assertDialog("密码不能小于6位");

        type(register, R.id.pwd, "secret1");
        type(register, R.id.code, "000000");
        click(register, R.id.register);
        assertDialog("请先勾选上协议");

        ((CheckBox) register.findViewById(R.id.check)).setChecked(true);
        click(register, R.id.register);
        // With everything else valid, a made-up code is rejected with a toast.
        assertEquals("验证码错误", toast());
    }

    @Test
    public void job09_forgottenPasswordIsReset() throws Exception {
        String phone = newPhone();
        register(phone, PWD);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.phone, phone);
        click(forget, R.id.get_code);
        assertEquals("验证码已发送", toast());

        type(forget, R.id.code, ReflectionHelpers.getField(forget, "reCode"));
        type(forget, R.id.pwd, NEW_PWD);
        Thread.sleep(CLICK_GAP);
        click(forget, R.id.comfirm);
        started(LoginActivity.class);
        // An err of "0" from a login with the new password confirms the reset took effect.
        assertEquals("0", get(Config.LOGIN + "&phone=" + phone + "&pwd=" + Uri.encode(NEW_PWD)).getString("err"));
    }

    @Test
    public void job10_changePassword() throws Exception {
        // The user is saved as logged in directly in preferences, without going through the login
        // screen.
        String phone = loggedIn(PWD);
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        click(update, R.id.forget_pwd);
        started(ForgetPwdActivity.class);

        type(update, R.id.old_pwd, PWD);
        type(update, R.id.new_pwd, NEW_PWD);
        // Changing the password returns to IndexActivity, and the server then accepts the new one.
        click(update, R.id.confirm);
        started(IndexActivity.class);
        assertEquals("0", get(Config.LOGIN + "&phone=" + phone + "&pwd=" + Uri.encode(NEW_PWD)).getString("err"));
    }

    @Test
    public void changePasswordAsksToLogInFirst() throws Exception {
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.old_pwd, "secret1");
        type(update, R.id.new_pwd, "newpass1");
        click(update, R.id.confirm);
        assertDialog("请先登录");

        // back on this screen after logging in, the password is changed
        loggedIn("secret1");
        // The earlier press counts toward the two-second guard, so the test waits before pressing
        // again; the screen reads the saved user at press time.
        Thread.sleep(CLICK_GAP);
        click(update, R.id.confirm);
        started(IndexActivity.class);
    }

    @Test
    public void job16_replyReachesLoginAfterForgetPwdWasClosed() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = login(phone, "secret1");
        ActivityController<ForgetPwdActivity> forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        // A forgotten-password screen is created after the login screen and then fully destroyed,
        // leaving only the login screen to receive the reply.
        forget.pause().stop().destroy();

        // The reply must still reach the login screen and log the user in.
        click(login, R.id.login);
        started(IndexActivity.class);
        assertEquals(phone, prefs().getPrefence(Config.PHONE));
    }
}
