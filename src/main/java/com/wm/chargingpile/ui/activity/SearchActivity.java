package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.wm.chargingpile.R;
import com.wm.chargingpile.ui.adapter.SearchAdapter;
import com.wm.chargingpile.ui.base.BaseActivity;

import java.util.List;

import me.drakeet.floo.Floo;

/**
 * Place search: every change of the text asks AMap for input tips and lists them. A picked tip goes
 * back to the home map with result_code 1 and its coordinates; the name goes along only when the
 * tip has no point, so that the map searches for it by name.
 */
public class SearchActivity extends BaseActivity implements TextWatcher,
        Inputtips.InputtipsListener,
        SearchAdapter.CoordinateListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private SearchAdapter adapter;

    @Override
    protected int provideLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchAdapter();
        adapter.setListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(adapter);
        etSearch.addTextChangedListener(this);
    }

    @OnClick(R.id.tv_cancel)
    public void handleClick(View v) {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            adapter.empty();
            return;
        }
        Inputtips inputtips = new Inputtips(this, new InputtipsQuery(keyword, ""));
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        // 1000 is the success code of the AMap search services. A tip for an older text may still
        // arrive; the text now in the field decides.
        if (rCode == 1000 && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            adapter.update(tips);
        }
    }

    @Override
    public void coordinateSelected(double lat, double lon, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_code", 1);
        bundle.putDouble("latitude", lat);
        bundle.putDouble("longitude", lon);
        // SearchAdapter passes -1, -1 for a tip without a point: only then is the name searched.
        if (lat == -1 && lon == -1) {
            bundle.putString("name", name);
        }
        Floo.stack(this)
                .result(bundle)
                .start();
    }
}
