/*
 * Help menu with two rows, each opening the shared web route with an H5Urls page and a title from
 * string resources. Clicks reach handleClick through the binding class.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.H5Urls;
import com.wm.chargingpile.ui.base.TitleBarActivity;

import me.drakeet.floo.Floo;

public class HelpActivity extends TitleBarActivity {

    @Override
    protected int provideLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_charging_help));
    }

    @OnClick({R.id.ll_charging_faq, R.id.ll_charging_process})
    public void handleClick(View v) {
        // Both cases pass the same two extra keys, extra_url and extra_title; only the URL
        // constant and the title string differ. A new help row needs its id added to @OnClick and
        // another case using these keys.
        switch (v.getId()) {
            case R.id.ll_charging_process:
                Floo.navigation(this, "app.web")
                        .putExtra("extra_url", H5Urls.HELP)
                        .putExtra("extra_title", getResources().getString(R.string.text_charging_process))
                        .start();
                break;
            case R.id.ll_charging_faq:
                Floo.navigation(this, "app.web")
                        .putExtra("extra_url", H5Urls.FAQ)
                        .putExtra("extra_title", getResources().getString(R.string.text_charging_faq)).start();
                break;
        }
    }
}
