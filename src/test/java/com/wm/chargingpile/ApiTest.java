package com.wm.chargingpile;

import android.content.Intent;

import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.model.LoginModel;
import com.wm.chargingpile.pojo.ApplicationInit;
import com.wm.chargingpile.pojo.RegisterData;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.ui.activity.GuideActivity;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.encryption.Encryption;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Api against the replacement server, with its interceptors.
 */
public class ApiTest extends AppTest {

    @Test
    public void applicationInitAnswers() {
        Result<ApplicationInit> init = Api.getInstance().applicationInit().toBlocking().single();
        assertTrue(init.success);
        assertFalse(init.data.consumerHotline.isEmpty());
        assertFalse(init.data.feedbackTagList.isEmpty());
    }

    @Test
    public void registerLoginAndUserInfoRoundTrip() {
        Api api = Api.getInstance();
        assertTrue(api.smsSend("13912345678", "1").toBlocking().single().success);
        String code = server.lastSmsCode("13912345678");
        assertFalse(api.checkCode("13912345678", "000000".equals(code) ? "111111" : "000000", "1")
                .toBlocking().single().data);
        assertTrue(api.checkCode("13912345678", code, "1").toBlocking().single().data);
        Result<RegisterData> registered = api.register("13912345678", Encryption.md5("pass123"), code)
                .toBlocking().single();
        assertNotNull(registered.data.token);

        Result<LoginModel> login = api.login("13912345678", Encryption.md5("pass123")).toBlocking().single();
        assertTrue(login.success);
        GlobalConstants.token = login.data.token;
        LoginUtils.saveLogin(login.data.user);
        // the token goes with the request through RequestParamTool / RequestHeaderTool
        Result<WMUser> info = api.userInfo().toBlocking().single();
        assertTrue(info.success);
        assertEquals("13912345678", info.data.account);

        assertFalse(api.login("13912345678", Encryption.md5("wrong")).toBlocking().single().success);
    }

    @Test
    public void expiredTokenClearsLoginAndOpensLogin() {
        GuideActivity top = launch(GuideActivity.class, new Intent());
        GlobalConstants.token = "no-such-token";
        GlobalConstants.userId = "1";
        assertTrue(LoginUtils.isLogin());
        Result<WMUser> info = Api.getInstance().userInfo().toBlocking().single();
        assertFalse(info.success);
        assertFalse(LoginUtils.isLogin());
        // Guide is one of the screens that never gets a second login screen on top
        assertNull(shadowOf(top).getNextStartedActivity());
    }
}
