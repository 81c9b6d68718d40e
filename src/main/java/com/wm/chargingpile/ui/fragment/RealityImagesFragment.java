/*
 * Shows a station's photos in a large ViewPager with a horizontal thumbnail strip, both fed from
 * the images list that onCreate parses out of the comma-separated "pictures" argument. Picking a
 * thumbnail moves the pager through imageSelected. Each page change scrolls and highlights the
 * strip and rewrites the "current/total" indicator, so the two views stay on the same index. The
 * station name and address come from the same arguments and fall back to a default text when
 * empty.
 */
package com.wm.chargingpile.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.ui.adapter.BigRealityImageAdapter;
import com.wm.chargingpile.ui.adapter.RealityImageAdapter;
import com.wm.chargingpile.ui.base.BaseFragment;
import com.wm.chargingpile.ui.view.ScrollTextView;
import com.wm.chargingpile.ui.view.decoration.VerticalDividerItemDecoration;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ViewSizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class RealityImagesFragment extends BaseFragment implements RealityImageAdapter.ImageSelectListener {

    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_station_location)
    ScrollTextView tvStationLocation;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewPager;
    @BindView(R.id.nav_rv)
    RecyclerView navRv;

    private String stationName, address, pictures;
    /**
     * Starts as an empty list and is only replaced when pictures is non-empty, so the adapters and
     * the indicator never receive null.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected int provideLayout() {
        return R.layout.fragment_reality_images;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            stationName = bundle.getString("stationName");
            address = bundle.getString("address");
            pictures = bundle.getString("pictures");

            if (!TextUtils.isEmpty(pictures)) {
                try {
                    // Splits on commas, so "a.jpg,b.jpg" gives two entries. String.split drops
                    // trailing empty pieces but keeps empty pieces between two commas as empty
                    // strings.
                    images = new ArrayList<>(Arrays.asList(pictures.split(",")));
                } catch (Exception ignored) {
                }
            }
        }
    }

    private RealityImageAdapter adapter;
    private BigRealityImageAdapter bigAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager is the screen width minus 72dp wide, and its height keeps a 16:9 ratio: a
        // width of 1008px gives 1008 / 1.7777 = 567px.
        int width = GlobalConstants.screenWidth - Dimensions.dip2px(72);
        int height = Double.valueOf(width / 1.77777777).intValue();
        ViewSizeUtils.fixSize(mainViewPager, width, height);

        int itemWidth = GlobalConstants.screenWidth - Dimensions.dip2px(84);
        // A third of itemWidth, e.g. 852 gives 284.
        int itemHeight = itemWidth / 3;
        // Only the strip's height is fixed here; its width is left to the layout.
        ViewSizeUtils.fixHeight(navRv, itemHeight);

        adapter = new RealityImageAdapter();
        adapter.setListener(this);
        // The strip and the pager receive the same list, so an index reported by the strip is used
        // directly as a pager page.
        adapter.setImages(images);

        navRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        navRv.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .size(Dimensions.dip2px(6))
                .build());
        navRv.setAdapter(adapter);


        bigAdapter = new BigRealityImageAdapter();
        bigAdapter.setImages(images);
        mainViewPager.setAdapter(bigAdapter);

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // position is zero-based and the indicator shows it plus one, so page 2 of 5 reads
                // "3/5".
                navRv.smoothScrollToPosition(position);
                adapter.setSelected(position);

                tvIndicator.setText(String.format(Locale.getDefault(), "%s/%s", position + 1, images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the text once for the initial page. With no images it shows "1/1" rather than
        // "1/0".
        if (images == null || images.size() == 0) {
            tvIndicator.setText(String.format(Locale.getDefault(), "%s/%s", 1, 1));
        } else {
            tvIndicator.setText(String.format(Locale.getDefault(), "%s/%s", 1, images.size()));
        }

        // A missing or empty name falls back to default_empty_text, and the address below is
        // handled the same way.
        if (!TextUtils.isEmpty(stationName)) {
            tvStationName.setText(stationName);
        } else {
            tvStationName.setText(R.string.default_empty_text);
        }

        if (!TextUtils.isEmpty(address)) {
            tvStationLocation.setText(address);
        } else {
            tvStationLocation.setText(R.string.default_empty_text);
        }
    }

    @Override
    public void imageSelected(int index) {
        // Smooth-scrolls to the chosen page. The page change then fires onPageSelected, which
        // updates the strip highlight and the indicator.
        mainViewPager.setCurrentItem(index, true);
    }
}
