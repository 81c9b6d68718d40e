/*
 * Tests the personal center, the profile editor and the vehicle brand and model pickers. The tests
 * drive these activities through launch or an ActivityController, then check both the screen and
 * the server, reading the user back with blocking Api calls after each action. A screen that hands
 * off to another is paused through its controller and resumed later, so results and refreshes on
 * resume can be seen. Helpers at the end wrap Api.getInstance, the realname edit steps, and a
 * pull-to-refresh that calls the layout's listener.
 */
package com.wm.chargingpile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.pojo.WMUser;
import com.wm.chargingpile.ui.activity.CollectionPowerStationActivity;
import com.wm.chargingpile.ui.activity.EditProfileActivity;
import com.wm.chargingpile.ui.activity.PersonalCenterActivity;
import com.wm.chargingpile.ui.activity.ReChargeActivity;
import com.wm.chargingpile.ui.activity.VehicleBrandSelectActivity;
import com.wm.chargingpile.ui.activity.VehicleModelSelectActivity;
import com.wm.chargingpile.ui.view.PreferenceLayout;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.encryption.Encryption;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal center, profile editing and the vehicle brand / model pickers, against the
 * replacement server, logged in as the seed's demo user.
 */
public class ProfileTest extends AppTest {

    @Test
    public void personalCenterShowsServerUserAndRefreshesOnPull() throws Exception {
        login();
        GlobalConstants.money = 0; // the balance is fetched on resume
        PersonalCenterActivity pc = launch(PersonalCenterActivity.class, new Intent());
        assertEquals("示例车主", text(pc, R.id.user_name));
        assertEquals(DEMO, text(pc, R.id.user_phone));
        // The balance is shown with two decimals and the 元 unit.
        assertEquals("100.00元", text(pc, R.id.my_money));

        // changed elsewhere: a pull fetches the profile again
        assertTrue(api().modifyUserInfo(null, "别处改的", null, null, null, null, null, null, null)
                .toBlocking().single().success);
        pull(pc.findViewById(R.id.ptr));
        assertEquals("别处改的", text(pc, R.id.user_name));

        // the grid starts the entry's class; the balance row opens app.recharge
        RecyclerView grid = pc.findViewById(R.id.rv_others);
        assertEquals(6, grid.getAdapter().getItemCount());
        // This entry starts its activity by explicit class, so the component's class name is
        // compared. The recharge intent is resolved to a class instead.
        clickText(grid, "收藏电站");
        assertEquals(CollectionPowerStationActivity.class.getName(),
                shadowOf(pc).getNextStartedActivity().getComponent().getClassName());
        click(pc, R.id.rl_recharge);
        assertEquals(ReChargeActivity.class, resolve(shadowOf(pc).getNextStartedActivity()));
    }

    @Test
    public void editSavedReachesServerAndShowsBack() {
        login();
        // A controller is kept so pc can be paused while the editor runs, and resumed at the end
        // when it must show the new nickname.
        ActivityController<PersonalCenterActivity> pcc = controller(PersonalCenterActivity.class, new Intent());
        PersonalCenterActivity pc = pcc.get();
        click(pc, R.id.user_edit);
        Intent edit = shadowOf(pc).getNextStartedActivity();
        assertEquals(EditProfileActivity.class, resolve(edit));
        pcc.pause();
        EditProfileActivity ep = controller(EditProfileActivity.class, edit).get();

        // PreferenceLayout reads its attributes by index: each label and value in its place
        PreferenceLayout account = ep.findViewById(R.id.preference_account);
        assertEquals("账号", ((TextView) account.findViewById(R.id.preference_name)).getText().toString());
        assertEquals(DEMO, account.getContentText());
        assertEquals("男", ((PreferenceLayout) ep.findViewById(R.id.preference_sex)).getContentText());

        click(ep, R.id.preference_nickname);
        assertEquals(View.VISIBLE, ep.findViewById(R.id.panel_new_nickname).getVisibility());
        type(ep, R.id.et_nickname, "新昵称");
        click(ep, R.id.action_new_nickname_save);
        assertEquals("新昵称", ((PreferenceLayout) ep.findViewById(R.id.preference_nickname)).getContentText());
        // an avatar from the server's list
        click(ep, R.id.iv_avatar);
        View avatars = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView grid = avatars.findViewById(R.id.rv_avatar);
        assertTrue(grid.getAdapter().getItemCount() > 1);
        // The second avatar is chosen; its server file name ends in avatar2.png, which is checked
        // below.
        grid.getChildAt(1).performClick();
        avatars.findViewById(R.id.action_confirm).performClick();
        click(ep, R.id.action_save_info);
        // Saving sends the edits and finishes the editor.
        assertTrue(ep.isFinishing());

        WMUser user = api().userInfo().toBlocking().single().data;
        assertEquals("新昵称", user.nickname);
        assertTrue(user.avatar.endsWith("avatar2.png"));
        assertEquals("张三", user.realname); // fields not sent stay
        // On resume the personal center shows the new name, and idle lets that update land.
        pcc.resume();
        idle();
        assertEquals("新昵称", text(pc, R.id.user_name));
    }

    @Test
    public void brandIndexAndModelPickReturnTwoScreensBack() {
        login();
        ActivityController<EditProfileActivity> ec = controller(EditProfileActivity.class, new Intent());
        EditProfileActivity ep = ec.get();
        click(ep, R.id.preference_vehicle_model);
        Intent brands = shadowOf(ep).getNextStartedActivity();
        assertEquals(VehicleBrandSelectActivity.class, resolve(brands));
        ec.pause();
        ActivityController<VehicleBrandSelectActivity> bc = controller(VehicleBrandSelectActivity.class, brands);
        VehicleBrandSelectActivity bs = bc.get();

        // the list is the server's brands under their initials; the index strip scrolls to an initial
        RecyclerView list = bs.findViewById(R.id.rv_vehicle_brand);
        // X's row is not laid out at first. A touch on the strip's bottom pixel row (height − 1)
        // scrolls the list until X and 小鹏 are found.
        assertNull(find(list, "X"));
        View side = bs.findViewById(R.id.side_bar);
        long t = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, side.getHeight() - 1, 0));
        idle();
        assertNotNull(find(list, "X"));
        assertNotNull(find(list, "小鹏"));
        // Scrolling back to the top brings the 比亚迪 row, under B, into the laid-out rows so it can
        // be clicked.
        list.scrollToPosition(0);
        idle();

        find(list, "比亚迪").performClick();
        Intent models = shadowOf(bs).getNextStartedActivity();
        assertEquals(VehicleModelSelectActivity.class, resolve(models));
        // The brand's initial travels to the model screen in the head extra.
        assertEquals("B", models.getStringExtra("head"));
        bc.pause();
        VehicleModelSelectActivity ms = controller(VehicleModelSelectActivity.class, models).get();
        RecyclerView rows = ms.findViewById(R.id.rv_vehicle_model);
        assertEquals(4, rows.getAdapter().getItemCount());
        find(rows, "汉EV").performClick();
        idle();

        // Floo's stack result: the model screen and the brand screen close, the profile receives it
        assertTrue(ms.isFinishing());
        // The brand screen finishes only after it is resumed, as the result passes through it. The
        // profile takes the model on its own resume.
        bc.resume();
        idle();
        assertTrue(bs.isFinishing());
        ec.resume();
        idle();
        assertFalse(ep.isFinishing());
        assertEquals("汉EV", ((PreferenceLayout) ep.findViewById(R.id.preference_vehicle_model)).getContentText());
        click(ep, R.id.action_save_info);
        // Saving afterwards stores the picked model on the server.
        assertEquals("汉EV", api().userInfo().toBlocking().single().data.vehicle_model);
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        login();
        // An editor with no change finishes on back without asking.
        EditProfileActivity unchanged = launch(EditProfileActivity.class, new Intent());
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        EditProfileActivity no = launch(EditProfileActivity.class, new Intent());
        changeRealname(no, "李四");
        no.onBackPressed();
        assertFalse(no.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), "是否保存已修改内容？"));
        // 否 closes without saving, so the server's realname stays 张三.
        clickText(ask, "否");
        assertTrue(no.isFinishing());
        assertEquals("张三", api().userInfo().toBlocking().single().data.realname);

        EditProfileActivity yes = launch(EditProfileActivity.class, new Intent());
        changeRealname(yes, "王五");
        yes.onBackPressed();
        // 是 saves first, then finishes.
        clickText(ShadowDialog.getLatestDialog(), "是");
        assertTrue(yes.isFinishing());
        assertEquals("王五", api().userInfo().toBlocking().single().data.realname);
    }

    @Test
    public void logoutAsksThenLogsOutOnTheServer() {
        login();
        // The token is kept so it can be put back after logout, to check the server side.
        String token = GlobalConstants.token;
        PersonalCenterActivity pc = launch(PersonalCenterActivity.class, new Intent());
        click(pc, R.id.action_logout);
        clickText(ShadowDialog.getLatestDialog(), "取消");
        assertTrue(LoginUtils.isLogin());
        assertFalse(pc.isFinishing());

        click(pc, R.id.action_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), "您确定要退出登录吗？"));
        clickText(ask, "确定");
        assertFalse(LoginUtils.isLogin());
        assertTrue(pc.isFinishing());
        // With the old token restored, userInfo fails, so logout ended the session on the server
        // and not only in the app.
        GlobalConstants.token = token;
        assertFalse(api().userInfo().toBlocking().single().success);
    }

    @Test
    public void newPasswordForcesANewLogin() {
        login();
        EditProfileActivity ep = launch(EditProfileActivity.class, new Intent());
        click(ep, R.id.preference_password);
        assertEquals(View.VISIBLE, ep.findViewById(R.id.panel_new_password).getVisibility());
        type(ep, R.id.et_password, "newpass1");
        type(ep, R.id.et_repassword, "newpass1");
        click(ep, R.id.action_new_password_save);

        // A password change logs the user out and finishes the editor. Main is started with page
        // login and FLAG_ACTIVITY_CLEAR_TOP.
        assertFalse(LoginUtils.isLogin());
        assertTrue(ep.isFinishing());
        Intent main = shadowOf(ep).getNextStartedActivity();
        assertEquals("/main", main.getData().getPath());
        assertEquals("login", main.getStringExtra("page"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Passwords are sent as md5, as the app sends them. The old one is refused and the new one
        // accepted.
        assertFalse(api().login(DEMO, Encryption.md5("abc123")).toBlocking().single().success);
        assertTrue(api().login(DEMO, Encryption.md5("newpass1")).toBlocking().single().success);
    }

    @Test
    public void licencePhotoUploadsToTheStoreAndPassesTheCheck() throws Exception {
        login();
        // the upload answers on the OSS client's thread: the result goes to the main looper, as in the app
        mainThreadIsLooper(true);
        EditProfileActivity ep = launch(EditProfileActivity.class, new Intent());
        // A real 90×60 JPEG in the cache dir gives the upload a readable file.
        File photo = new File(ep.getCacheDir(), "licence.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        click(ep, R.id.select_driving_license);
        // The first result answers the picker with the photo's path under select_result. The
        // second answers the crop step.
        shadowOf(ep).receiveResult(shadowOf(ep).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // uCrop's own screen is not run: its output is the photo itself
        shadowOf(ep).receiveResult(shadowOf(ep).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        TextView hint = ep.findViewById(R.id.driving_license_hint);
        // Polls up to 200 times, 50 ms apart (about 10 seconds), idling the main looper each time
        // so the upload's posted result can run, until the hint is visible.
        for (int i = 0; i < 200 && hint.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("机器审核已通过", hint.getText().toString());
        click(ep, R.id.action_save_info);
        WMUser user = api().userInfo().toBlocking().single().data;
        // The stored photo URL begins with the configured OSS endpoint and the driver image path,
        // and the review status the server records is 3.
        assertTrue(user.driving_license_photo.startsWith(ep.getString(R.string.oss_endpoint) + "/evcos/app/imgs/driver/"));
        assertEquals(3, user.driving_aud_status);
    }

    private static Api api() {
        return Api.getInstance();
    }

    /**
     * Opens the realname panel, types the name and saves it on screen only. Nothing reaches the
     * server until action_save_info or the leave dialog's 是.
     */
    private static void changeRealname(Activity a, String name) {
        click(a, R.id.preference_realname);
        type(a, R.id.et_realname, name);
        click(a, R.id.action_new_realname_save);
    }

    /** A pull on the refresh layout: calls the listener it was given. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field, so it depends on that field name in the support
        // library. Only onRefresh is called, and idle then lets the refetch land.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }
}
