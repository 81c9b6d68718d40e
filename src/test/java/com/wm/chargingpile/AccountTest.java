/*
 * Robolectric tests that drive the account screens through their views against a test server:
 * registering with an SMS code, setting a password, completing the profile with a plate and
 * licence photos, logging in, finding and resetting a password, and logging in again after the
 * token expires. Each test launches a screen, types and clicks as a user would, follows the next
 * activity started, and checks toasts, started URI paths and the stored login state. Some tests
 * also call the Api directly with toBlocking, to set up an account or read what the server stored.
 */
package com.wm.chargingpile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.NumberPicker;

import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.ui.activity.CompleteInformationActivity;
import com.wm.chargingpile.ui.activity.FindPasswordActivity;
import com.wm.chargingpile.ui.activity.GuideActivity;
import com.wm.chargingpile.ui.activity.LoginActivity;
import com.wm.chargingpile.ui.activity.RegisterActivity;
import com.wm.chargingpile.ui.activity.ResetPasswordActivity;
import com.wm.chargingpile.ui.activity.SetPasswordActivity;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.Prefs;
import com.wm.chargingpile.util.encryption.Encryption;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts: register, log in, find and reset a password, complete the profile, forced re-login.
 */
public class AccountTest extends AppTest {

    /**
     * A phone the tests register anew; DEMO is an account that already logs in with abc123 when a
     * test starts.
     */
    private static final String NEW_PHONE = "13911112222";

    /** Storage granted, so that no screen asks for it first. */
    @Before
    public void granted() {
        // Runs before each test, so no permission prompt comes between a click and the screen the
        // test expects next.
        grantAll();
    }

    private void login(Activity a, String phone, String password) {
        // Fills both fields, then taps login; the screen's own checks run on that click, so bad
        // input shows up as a toast.
        type(a, R.id.et_account, phone);
        type(a, R.id.et_password, password);
        click(a, R.id.action_login);
    }

    /** A new account through the Api, its token in place as SetPassword leaves it. */
    private void registerByApi(String phone) {
        // A code is requested first, so that lastSmsCode has one to return for register to check.
        Api.getInstance().smsSend(phone, "1").toBlocking().single();
        // The password is sent as its MD5 hex, and the token in the reply becomes the session.
        String token = Api.getInstance().register(phone, Encryption.md5("abc123"), server.lastSmsCode(phone))
                .toBlocking().single().data.token;
        // Both the in-memory token and the stored one are set, so code that reads either one sees
        // a logged-in user.
        GlobalConstants.token = token;
        Prefs.get().write("token", token);
    }

    /** Picks a small PNG through the selector, answers the crop, and waits for upload and OCR. */
    private void pickLicence(CompleteInformationActivity info, int select, int hint) throws IOException {
        // Tapping the select view starts the image selector for a result, which the test answers
        // itself below.
        click(info, select);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Writing the image to the app's cache gives the crop and upload steps a real file to
        // read.
        File png = new File(info.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        // The file path goes back in the selector's result extra, after which the screen starts
        // the uCrop activity.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = UCrop.getOutput(crop.intent);
        // The screen reads the cropped file from the output URI it gave to uCrop, so the file is
        // moved there before the crop result is delivered.
        assertTrue(png.renameTo(new File(output.getPath())));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // the upload answers on the OSS client's thread; the screen takes it on the main thread
        for (int i = 0; i < 200 && text(info, hint).isEmpty(); i++) {
            // At most 200 rounds of 50 ms idling and 50 ms sleeping, about 20 s, until the hint
            // text is no longer empty.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // An empty hint after the wait also fails here, so a stalled upload shows up as a failed
        // test.
        assertEquals("机器审核已通过", text(info, hint));
    }

    @Test
    public void registerSetPasswordCompleteInformationThenMainLoggedIn() throws IOException {
        // The whole new-user path ends on the main screen, logged in, with the plate, gender and
        // both audit statuses stored on the server.
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.action_register);
        RegisterActivity register = (RegisterActivity) follow(login);
        type(register, R.id.et_phone, NEW_PHONE);
        click(register, R.id.tv_get_code);
        // Requesting a code disables the button and starts a 60-second countdown shown in its
        // text.
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        assertEquals("60秒后重发", text(register, R.id.tv_get_code));
        type(register, R.id.et_code, server.lastSmsCode(NEW_PHONE));
        click(register, R.id.btn_next);
        assertTrue(register.isFinishing());

        SetPasswordActivity setPassword = (SetPasswordActivity) follow(register);
        assertEquals(NEW_PHONE, text(setPassword, R.id.tv_phone));
        type(setPassword, R.id.et_password, "pass123");
        type(setPassword, R.id.et_repassword, "pass123");
        click(setPassword, R.id.action_next);
        // A token right after setting the password shows that the account exists and the session
        // has begun before the profile step.
        assertFalse(GlobalConstants.token.isEmpty());

        CompleteInformationActivity info = (CompleteInformationActivity) follow(setPassword);
        type(info, R.id.et_input_nickname, "小电");
        click(info, R.id.select_vehicle_number);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The plate picker is read as an AlertDialog holding two NumberPickers: province first,
        // letter second.
        NumberPicker province = pickers(picker).get(0);
        NumberPicker letter = pickers(picker).get(1);
        province.setValue(1);
        letter.setValue(1);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        // The expected prefix comes from the pickers' own displayed values at index 1, so the test
        // doesn't hard-code which province and letter sit there.
        String prefix = province.getDisplayedValues()[1] + letter.getDisplayedValues()[1];
        assertEquals(prefix, text(info, R.id.tv_province_char));
        type(info, R.id.et_input_vehicle_number, "12345");
        type(info, R.id.et_input_realname, "张三");
        click(info, R.id.rb_woman);

        // from here the main thread's work waits for the main looper, as on a device
        mainThreadIsLooper(true);
        // Both licences pass the upload before the profile is completed, which the audit-status
        // checks at the end depend on.
        pickLicence(info, R.id.select_driving_license, R.id.driving_license_hint);
        pickLicence(info, R.id.select_vehicle_license, R.id.vehicle_license_hint);
        click(info, R.id.action_complete);

        assertEquals("恭喜您注册成功", toast());
        Intent main = shadowOf(info).getNextStartedActivity();
        // The next screen is checked by its URI path; CLEAR_TOP brings an existing main screen
        // forward and closes the screens above it.
        assertEquals("/main", main.getData().getPath());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(info.isFinishing());
        assertTrue(LoginUtils.isLogin());
        WMUser user = Api.getInstance().userInfo().toBlocking().single().data;
        // The stored plate is the two picked characters followed by the typed digits, e.g. the
        // prefix plus 12345.
        assertEquals(prefix + "12345", user.vehicle_plate);
        assertEquals("女", user.gender);
        // Each audit status is 3 once its licence has passed the upload.
        assertEquals(3, user.driving_aud_status);
        assertEquals(3, user.vehicle_aud_status);
    }

    @Test
    public void loginOpensMainLoggedIn() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login(login, DEMO, "abc123");
        assertEquals("/main", nextPath(login));
        assertTrue(login.isFinishing());
        assertTrue(LoginUtils.isLogin());
        // After login the token is held both in GlobalConstants and in Prefs, and the two must
        // match.
        assertEquals(GlobalConstants.token, Prefs.get().read("token"));
    }

    @Test
    public void forgotPasswordResetThenLoginWithTheNewOne() {
        FindPasswordActivity find = launch(FindPasswordActivity.class, new Intent());
        type(find, R.id.et_phone, DEMO);
        click(find, R.id.send_code);
        assertFalse(find.findViewById(R.id.send_code).isEnabled());
        type(find, R.id.et_code, server.lastSmsCode(DEMO));
        // The code check succeeds and the screen closes; the reset screen then shows the same
        // phone.
        click(find, R.id.action_next);
        assertTrue(find.isFinishing());

        ResetPasswordActivity reset = (ResetPasswordActivity) follow(find);
        assertEquals(DEMO, text(reset, R.id.tv_phone));
        type(reset, R.id.et_password, "new456");
        type(reset, R.id.et_repassword, "new456");
        click(reset, R.id.action_next);
        assertTrue(reset.isFinishing());

        LoginActivity login = (LoginActivity) follow(reset);
        // After the reset, the old password is refused with the server's message and the new one
        // opens main.
        login(login, DEMO, "abc123");
        assertEquals("账号或密码错误", toast());
        login(login, DEMO, "new456");
        assertEquals("/main", nextPath(login));
    }

    @Test
    public void completeInformationWithoutPhotosAsksThenSkips() {
        // Gives a logged-in new account without going through the register screens.
        registerByApi(NEW_PHONE);
        CompleteInformationActivity info = launch(CompleteInformationActivity.class, new Intent());
        // Back does not close this screen; it can only be left through the complete button.
        info.onBackPressed();
        assertFalse(info.isFinishing());
        click(info, R.id.action_complete);
        assertEquals("昵称不能为空", toast());
        type(info, R.id.et_input_nickname, "小电");
        type(info, R.id.et_input_vehicle_number, "12345");
        click(info, R.id.action_complete);
        // no province chosen: the plate is too short
        assertEquals("车牌号输入有误，请重新输入", toast());

        click(info, R.id.select_vehicle_number);
        // Confirming the picker with its first values fills the province and letter, so the plate
        // is now long enough.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        click(info, R.id.action_complete);
        // Without photos, completing asks first: action_perfect keeps the user on the form,
        // action_imperfect skips the licences and opens main.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        click(tips.findViewById(R.id.action_perfect));
        assertFalse(tips.isShowing());
        assertNull(nextPath(info));
        click(info, R.id.action_complete);
        // The second complete click shows the same tips dialog again, so its buttons are reached
        // through the same object.
        click(tips.findViewById(R.id.action_imperfect));
        assertEquals("/main", nextPath(info));
        assertTrue(LoginUtils.isLogin());
        // The nickname is kept in GlobalConstants even when the licences are skipped.
        assertEquals("小电", GlobalConstants.nickname);
    }

    @Test
    public void phoneAndPasswordRulesOnTheScreens() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login(login, "", "abc123");
        assertEquals("手机号不能为空", toast());
        // A ten-digit number starting with 2 fails the phone format check.
        login(login, "2380000000", "abc123");
        assertEquals("手机号输入有误", toast());
        login(login, DEMO, "");
        assertEquals("密码不能为空", toast());
        // a wrong password: the server's message, and the screen stays
        login(login, DEMO, "abc124");
        assertEquals("账号或密码错误", toast());
        assertNull(nextPath(login));
        assertFalse(LoginUtils.isLogin());

        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        // A seven-digit phone is refused before any code is sent.
        type(register, R.id.et_phone, "1391111");
        click(register, R.id.tv_get_code);
        assertEquals("手机号输入有误", toast());
        type(register, R.id.et_phone, NEW_PHONE);
        // Next without a requested code is refused on the screen.
        click(register, R.id.btn_next);
        assertEquals("验证码未发送", toast());
        type(register, R.id.et_phone, DEMO);
        // An already registered phone gets this refusal when it asks for a code.
        click(register, R.id.tv_get_code);
        assertEquals("该手机号已注册", toast());

        // Extras shaped as the earlier screens pass them, so the password screens open directly.
        Intent extras = new Intent().putExtra("phone", NEW_PHONE).putExtra("code", "123456");
        SetPasswordActivity setPassword = launch(SetPasswordActivity.class, extras);
        // Letters alone fail the rule of 6 to 16 letters and digits combined; 12345678 further
        // down fails it with digits alone.
        type(setPassword, R.id.et_password, "abcdef");
        click(setPassword, R.id.action_next);
        assertEquals("请输入6-16个字母和数字组合", toast());
        type(setPassword, R.id.et_password, "abc123");
        type(setPassword, R.id.et_repassword, "abc124");
        click(setPassword, R.id.action_next);
        assertEquals("密码不一致，请重新输入", toast());

        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, extras);
        type(reset, R.id.et_password, "12345678");
        type(reset, R.id.et_repassword, "12345678");
        click(reset, R.id.action_next);
        assertEquals("请输入6-16个字母和数字组合", toast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        type(register, R.id.et_phone, NEW_PHONE);
        click(register, R.id.tv_get_code);
        String code = server.lastSmsCode(NEW_PHONE);
        type(register, R.id.et_code, "123");
        click(register, R.id.btn_next);
        assertEquals("验证码输入有误", toast());
        // Picks a six-digit code that surely differs from the one sent: 111111 when the real code
        // is 000000, otherwise 000000.
        type(register, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.btn_next);
        // A wrong six-digit code gets this general message, unlike "123", which the screen refuses
        // by itself.
        assertEquals("请检查您的输入是否正确", toast());
        assertNull(nextPath(register));
        // the resend lockout ends after 60 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 61 s of looper time the countdown has ended and the button shows its first text
        // again.
        assertTrue(register.findViewById(R.id.tv_get_code).isEnabled());
        assertEquals("获取验证码", text(register, R.id.tv_get_code));

        // the encrypted /v2 check of the forgot-password screen
        FindPasswordActivity find = launch(FindPasswordActivity.class, new Intent());
        type(find, R.id.et_phone, DEMO);
        click(find, R.id.send_code);
        code = server.lastSmsCode(DEMO);
        // The same choice of a code that can't match the one just sent.
        type(find, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(find, R.id.action_next);
        assertEquals("请检查您的输入是否正确", toast());
        assertNull(nextPath(find));

        // a code checked by the screen but not the one the server sent is refused at the reset
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class,
                new Intent().putExtra("phone", DEMO).putExtra("code", "000000".equals(code) ? "111111" : "000000"));
        type(reset, R.id.et_password, "new456");
        type(reset, R.id.et_repassword, "new456");
        click(reset, R.id.action_next);
        assertEquals("验证码错误或已过期", toast());
    }

    @Test
    public void loginJumpsWhereTheExtraSays() {
        // Index 0 is unused, so paths[jump] lines up with jump values 1 to 4; jump 4 opens the web
        // screen, which must also carry the URL and title.
        String[] paths = {null, "/personal-center", "/recharge", "/qr-code", "/web"};
        for (int jump = 1; jump <= 4; jump++) {
            Intent intent = new Intent().putExtra(LoginActivity.LOGIN_FINISH, true)
                    .putExtra(LoginActivity.JUMP_ACTIVITY, jump)
                    .putExtra(LoginActivity.WEB_URL, "http://127.0.0.1/h5/help.html")
                    .putExtra(LoginActivity.WEB_TITLE, "帮助");
            LoginActivity login = launch(LoginActivity.class, intent);
            login(login, DEMO, "abc123");
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(paths[jump], next.getData().getPath());
            assertTrue(login.isFinishing());
            if (jump == 4) {
                assertEquals("http://127.0.0.1/h5/help.html", next.getStringExtra(LoginActivity.WEB_URL));
                assertEquals("帮助", next.getStringExtra(LoginActivity.WEB_TITLE));
            }
        }
    }

    @Test
    public void backInFinishModeAsksBeforeLeaving() {
        LoginActivity plain = launch(LoginActivity.class, new Intent());
        // Without LOGIN_FINISH, back closes the login screen at once.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());

        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra(LoginActivity.LOGIN_FINISH, true));
        login.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // "完成登录" keeps the user on the login screen; "取消登录", reached below through the back arrow,
        // leaves for main.
        clickText(ask, "完成登录");
        assertFalse(ask.isShowing());
        assertFalse(login.isFinishing());
        click(login, R.id.iv_back);
        ask = ShadowDialog.getLatestDialog();
        clickText(ask, "取消登录");
        assertEquals("/main", nextPath(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void expiredTokenOpensLoginWithTheServersMessage() {
        registerByApi(NEW_PHONE);
        CompleteInformationActivity info = launch(CompleteInformationActivity.class, new Intent());
        // Changing the token after launch makes the next authenticated request fail, which logs
        // the user out and opens login with LOGIN_FINISH set.
        GlobalConstants.token = "expired";
        GlobalConstants.userId = "WM1";
        type(info, R.id.et_input_nickname, "小电");
        click(info, R.id.select_vehicle_number);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        type(info, R.id.et_input_vehicle_number, "12345");
        click(info, R.id.action_complete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_imperfect));

        assertFalse(LoginUtils.isLogin());
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals("/login", next.getData().getPath());
        assertTrue(next.getBooleanExtra(LoginActivity.LOGIN_FINISH, false));
        assertEquals("登录信息过期，请重新登录", toast());
        // resolve must find an activity for the started /login intent.
        assertNotNull(resolve(next));

        // on the welcome and guide screens no login screen opens
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        GlobalConstants.token = "expired";
        // The failed call still returns success false, yet no login screen opens from the guide
        // screen.
        assertFalse(Api.getInstance().userInfo().toBlocking().single().success);
        assertNull(nextPath(guide));
    }
}
