/*
 * Shows the onboarding pages in a ViewPager backed by GuideAdapter. The screen is left through a
 * start button on the page at index 4, which opens the main route and finishes this activity; back
 * presses are swallowed.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.adapter.GuideAdapter;
import com.wm.chargingpile.ui.base.BaseActivity;

import me.drakeet.floo.Floo;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;

    private GuideAdapter adapter;

    @Override
    protected int provideLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new GuideAdapter(this);
        guideViewpager.setAdapter(adapter);

        guideViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button is wired when index 4, the fifth page, is selected, by finding the
                // page view tagged with its position as a string. Selecting that page again
                // replaces the listener rather than adding a second one.
                if (position == 4) {
                    View view = guideViewpager.findViewWithTag(String.valueOf(position));
                    TextView tv_start_app = view.findViewById(R.id.tv_start_app);
                    tv_start_app.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Floo.navigation(GuideActivity.this, "app.main").start();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Empty override, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // no action
    }
}
