/*
 * Checks the info screens against the replacement server: Help rows and About open WebActivity
 * through intents carrying extra_url and extra_title, the web screen's JSBridge is called directly
 * as the page's script would, About shows the version, checks for updates and shares the download
 * link, and the feedback form posts a subject and text that the test reads back from
 * server.suggestions(). Stopping the server shows how the feedback form behaves when its subject
 * tags can't be loaded.
 */
package com.wm.chargingpile;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.config.H5Urls;
import com.wm.chargingpile.h5.JSBridge;
import com.wm.chargingpile.pojo.GetOrderInfo;
import com.wm.chargingpile.ui.activity.AboutActivity;
import com.wm.chargingpile.ui.activity.FeedBackActivity;
import com.wm.chargingpile.ui.activity.HelpActivity;
import com.wm.chargingpile.ui.activity.WebActivity;
import com.wm.chargingpile.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help, the web screen and its bridge, About (version, update check, about page, share) and the
 * suggestion form.
 */
public class InfoTest extends AppTest {

    /**
     * Grants permissions, then launches the web screen with the URL and title in the extras it
     * reads.
     */
    private WebActivity web(String url, String title) {
        grantAll();
        return launch(WebActivity.class, new Intent()
                .putExtra("extra_url", url).putExtra("extra_title", title));
    }

    private static WebView webView(WebActivity web) {
        return web.findViewById(R.id.web_view);
    }

    @Test
    public void helpRowsOpenWebPagesWithUrlAndTitle() {
        grantAll();
        HelpActivity help = launch(HelpActivity.class, new Intent());
        // The web screen loads H5Urls.HELP with the app's own User-Agent header, read back from
        // the WebView shadow.
        help.findViewById(R.id.ll_charging_process).performClick();
        WebActivity web = (WebActivity) follow(help);
        assertEquals("充电流程", web.getTitleStr());
        assertEquals(H5Urls.HELP, shadowOf(webView(web)).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView(web)).getLastAdditionalHttpHeaders();
        assertEquals("wm-chargingpile-apk", headers.get("User-Agent"));

        // Idling runs the post that re-enables ButterKnife's click debounce after the first click;
        // without it the next click would be dropped.
        idle();
        click(help, R.id.ll_charging_faq);
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(H5Urls.FAQ, faq.getStringExtra("extra_url"));
        assertEquals("常见问题", faq.getStringExtra("extra_title"));
    }

    @Test
    public void bridgeAnswersThePage() throws InterruptedException {
        // Logging in first makes isLogin true and getUserInfo carry the demo account.
        login();
        WebActivity web = web(H5Urls.CAMPAIGN, "活动中心");
        // The JSBridge is the object registered on the WebView under the name the page's script
        // uses, android.
        JSBridge bridge = (JSBridge) shadowOf(webView(web)).getJavascriptInterface("android");
        assertTrue(bridge.isLogin());
        assertTrue(bridge.getUserInfo().contains("\"account\":\"13800000000\""));
        assertEquals(AppUtils.getVersionCode(web), bridge.getVersionCode());
        assertEquals(AppUtils.getVersionName(web), bridge.getVersionName());

        // navigationTo opens the matching app page; nextPath passes over any permission request
        // started before it.
        bridge.navigationTo("login");
        assertEquals("/login", nextPath(web));
        bridge.navigationTo("recharge");
        assertEquals("/recharge", nextPath(web));

        bridge.setTitle("充值送好礼");
        // setTitle takes effect only once the main looper runs, hence the idle before reading the
        // title.
        idle();
        assertEquals("充值送好礼", web.getTitleStr());

        // the page's WeChat pay of a recharge order: no WeChat app here, so the order stays unpaid
        GetOrderInfo order = Api.getInstance().depositPay("2", "1", "0").toBlocking().single().data;
        bridge.wxpay(new Gson().toJson(order.wx_order_body));
        assertEquals("本机上未安装微信", toast());
        assertFalse(Api.getInstance().queryYQOrder(order.order_no).toBlocking().single().data);

        // the page's script calls in on a thread of its own: the WebView is worked on the main thread
        shadowOf(webView(web)).pushEntryToHistory(H5Urls.CAMPAIGN);
        shadowOf(webView(web)).pushEntryToHistory(H5Urls.RECHARGE);
        Thread script = new Thread(() -> { bridge.refresh(); bridge.goBack(); bridge.goForward(); });
        script.start();
        script.join();
        // The calls from the script thread are posted to the main looper, so nothing has reached
        // the WebView until idle() runs them, after which each ran exactly once.
        assertEquals(0, shadowOf(webView(web)).getReloadInvocations() + shadowOf(webView(web)).getGoBackInvocations());
        idle();
        assertEquals(1, shadowOf(webView(web)).getReloadInvocations());
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        assertEquals(1, shadowOf(webView(web)).getGoForwardInvocations());
    }

    @Test
    public void suggestionReachesServer() {
        grantAll();
        FeedBackActivity feedback = launch(FeedBackActivity.class, new Intent());
        TextView spinner = feedback.findViewById(R.id.spinner_subject);
        assertEquals("功能建议", spinner.getText().toString());
        // The subject opens a list dialog; item 1 is the second subject and replaces the shown
        // text.
        click(spinner);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(1);
        assertEquals("界面体验", spinner.getText().toString());

        type(feedback, R.id.et_input_suggestion, "地图加载有点慢");
        click(feedback, R.id.action_send_suggestion);
        // The server keeps each suggestion as a map; the second subject is sent with tag code T02
        // and its name.
        Map<String, String> saved = server.suggestions().get(0);
        assertEquals("T02", saved.get("tagCode"));
        assertEquals("界面体验", saved.get("tagName"));
        assertEquals("地图加载有点慢", saved.get("content"));
        assertEquals("\u5df2\u53d1\u9001", toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareHandsTheDownloadLinkOn() {
        grantAll();
        AboutActivity about = launch(AboutActivity.class, new Intent());
        click(about, R.id.action_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));

        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(H5Urls.APP_DOWNLOAD));
        assertEquals("微信分享成功", toast());

        // the screen is left at once: it stops and is destroyed before the share dialog's cancel is handled
        ActivityController<AboutActivity> left = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup();
        click(left.get(), R.id.action_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // Destroying the screen before idle() leaves the dialog's cancel to run afterwards, and
        // the test passes if that raises nothing.
        left.pause().stop().destroy();
        idle();
    }

    @Test
    public void aboutShowsVersionChecksUpdateAndOpensAboutPage() {
        grantAll();
        AboutActivity about = launch(AboutActivity.class, new Intent());
        assertEquals("版本 " + AppUtils.getVersionName(about), text(about, R.id.version_text));

        // the server's newest version is the app's own
        click(about, R.id.action_update);
        assertEquals("已是最新版本", toast());

        // The about page opens through the /web path with H5Urls.ABOUT as its URL extra.
        click(about, R.id.action_about);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals("/web", page.getData().getPath());
        assertEquals(H5Urls.ABOUT, page.getStringExtra("extra_url"));
    }

    @Test
    public void emptySuggestionIsRefused() {
        grantAll();
        // no text: the server refuses it and the form stays open
        FeedBackActivity feedback = launch(FeedBackActivity.class, new Intent());
        // With no text the server's refusal is shown as a toast and the form stays open.
        click(feedback, R.id.action_send_suggestion);
        assertEquals("请填写内容", toast());
        assertFalse(feedback.isFinishing());

        // no subject: the tags can't be had, so nothing is sent
        server.stop();
        FeedBackActivity noTags = launch(FeedBackActivity.class, new Intent());
        type(noTags, R.id.et_input_suggestion, "地图加载有点慢");
        click(noTags, R.id.action_send_suggestion);
        assertEquals("请先选择建议主题", toast());
        assertFalse(noTags.isFinishing());
        // The server recorded no suggestion at all.
        assertTrue(server.suggestions().isEmpty());
    }

    @Test
    public void backGoesBackInThePageHistoryElseFinishes() {
        WebActivity web = web(H5Urls.CAMPAIGN, "活动中心");
        // the page follows a link
        shadowOf(webView(web)).pushEntryToHistory(H5Urls.CAMPAIGN);
        shadowOf(webView(web)).pushEntryToHistory(H5Urls.RECHARGE);
        // With two entries in the history the first back calls goBack and keeps the screen; the
        // second finds no page to go back to and finishes it.
        web.onBackPressed();
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        assertFalse(web.isFinishing());

        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
