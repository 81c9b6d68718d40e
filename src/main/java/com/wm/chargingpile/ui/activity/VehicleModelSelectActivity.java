/*
 * Lists the models of one brand and returns the chosen model name past the brand screen. onCreate
 * reads the head and name extras set by the brand screen, titles the screen with the brand name,
 * and fills VehicleModelAdapter with the list that VehicleUtils.getModel returns for them. A tap
 * calls itemClick, which pops screens through Floo and hands back a bundle with the model name.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.wm.chargingpile.R;
import com.wm.chargingpile.pojo.VehicleModel;
import com.wm.chargingpile.ui.adapter.VehicleModelAdapter;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.view.decoration.HorizontalDividerItemDecoration;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.VehicleUtils;

import java.util.ArrayList;

import me.drakeet.floo.Floo;

public class VehicleModelSelectActivity extends TitleBarActivity implements VehicleModelAdapter.ItemClickListener{
    @BindView(R.id.rv_vehicle_model)
    RecyclerView rvVehicleModel;

    private VehicleModelAdapter adapter;

    private String head;
    private String name;
    @Override
    protected int provideLayout() {
        return R.layout.activity_vehiclemodel_select;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_select_vehiclemodel));
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            head=bundle.getString("head");
            name=bundle.getString("name");
        }else {
            ShowUtils.toast("参数错误");
            finish();
        }
        // This replaces the title just set from the string resource with the brand name.
        setTitle(name);
        ArrayList<VehicleModel>list= VehicleUtils.getModel(head,name);
        adapter=new VehicleModelAdapter(list);
        adapter.setListener(this);
        rvVehicleModel.setLayoutManager(new LinearLayoutManager(this));
        rvVehicleModel.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ResourcesCompat.getColor(getResources(), R.color.divider_color, getTheme()))
                .size(Dimensions.dip2px(0.2f))
                .build());
        rvVehicleModel.setAdapter(adapter);
    }
    @Override
    public void itemClick(String name) {
        Bundle bundle=new Bundle();
        // The receiver gets result_code 1 and the model under "name". popCount(2) also closes the
        // brand list, so the result goes to the screen that opened the brand list.
        bundle.putInt("result_code",1);
        bundle.putString("name",name);
        Floo.stack(this)
                .popCount(2)
                .result(bundle)
                .start();
    }
}
