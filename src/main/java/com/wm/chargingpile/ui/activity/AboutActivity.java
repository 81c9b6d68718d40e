/*
 * Shows the about screen. The version line is filled with the app's version name, and one click
 * handler routes taps on the logo and the four action views to an update check, a web page, a
 * share dialog or the feedback screen. The generated binding sets the view fields before the rest
 * of onCreate uses them. Share helpers are stopped in onStop and released in onDestroy.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.wm.chargingpile.R;
import com.wm.chargingpile.config.H5Urls;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.drawable.GradientBackground;
import com.wm.chargingpile.ui.widget.ShareDialog;
import com.wm.chargingpile.util.AppUtils;
import com.wm.chargingpile.util.ShareUtils;
import com.wm.chargingpile.util.UpdateChecker;

import me.drakeet.floo.Floo;

public class AboutActivity extends TitleBarActivity {

    @BindView(R.id.iv_logo)
    ImageView logo;

    @BindView(R.id.version_text)
    TextView versionText;

    @BindView(R.id.action_update)
    View actionUpdate;


    /**
     * Counts taps on the logo, starting at 1 and rising by one on each tap.
     */
    private int counter = 1;

    @Override
    protected int provideLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_about));
        // The version name is formatted into the app-version string resource, so the surrounding
        // wording comes from resources.
        versionText.setText(getResources().getString(R.string.text_app_version,
                AppUtils.getVersionName(this)));
        GradientBackground.roundBg(actionUpdate);
    }

    @OnClick({R.id.iv_logo, R.id.action_feedback, R.id.action_about, R.id.action_update, R.id.action_share})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.action_update:
                UpdateChecker.check(this, true);
                break;
            case R.id.action_about:
                // Opens the "app.web" route with the about page's URL and a fixed title passed as
                // extras.
                Floo.navigation(this, "app.web")
                        .putExtra("extra_url", H5Urls.ABOUT)
                        .putExtra("extra_title", "关于示例科技")
                        .start();
                break;
            case R.id.iv_logo:
                if (counter % 10 == 0) {
                }
                counter++;
                break;
            case R.id.action_share:
                new ShareDialog(this).show();
                break;

            case R.id.action_feedback:
                Floo.navigation(this, "app.feedback").start();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the share state held by the shared ShareUtils instance, then releases the
        // UMShareAPI object obtained for this activity.
        ShareUtils.getInstance().onDestory();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShareUtils.getInstance().onStop();
    }
}
