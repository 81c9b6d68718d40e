/*
 * Shows vehicle brands grouped under index letters in a sticky-header list with a side index bar,
 * and opens the model screen for a tapped brand. onCreate sets up the list and adapter and calls
 * getVehicleList, which fetches a map from index letter to brands. On success, VehicleUtils.init
 * stores the map and renderView fills the side bar and the adapter. getList records the adapter
 * position of each letter's header through VehicleUtils.saveCharIndex, and onSelectIndexItem reads
 * it back to scroll there. The AllInOneView retry calls reload, which repeats the fetch.
 */
package com.wm.chargingpile.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.wm.chargingpile.R;
import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.pojo.VehicleBrand;
import com.wm.chargingpile.ui.base.TitleBarActivity;
import com.wm.chargingpile.ui.item.HeaderItem;
import com.wm.chargingpile.ui.item.VehicleBrandItem;
import com.wm.chargingpile.ui.view.AllInOneView;
import com.wm.chargingpile.ui.view.decoration.HorizontalDividerItemDecoration;
import com.wm.chargingpile.util.Dimensions;
import com.wm.chargingpile.util.ShowUtils;
import com.wm.chargingpile.util.VehicleUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.floo.Floo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleBrandSelectActivity extends TitleBarActivity implements
        WaveSideBar.OnSelectIndexItemListener, VehicleBrandItem.BrandItemClickListener
        , AllInOneView.ReloadListener{
    @BindView(R.id.rv_vehicle_brand)
    RecyclerView rvVehicleBrand;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.all_in_one_view)
    AllInOneView allInOneView;


    /**
     * Starts empty and is filled through addItems at position 0 after each successful fetch.
     */
    private FlexibleAdapter<AbstractFlexibleItem> adapter;
    /**
     * Kept as a field because onSelectIndexItem scrolls through it with an offset of zero, which
     * puts the chosen header at the top.
     */
    private SmoothScrollLinearLayoutManager layoutManager;
    @Override
    protected int provideLayout() {
        return R.layout.activity_vehiclebrand_select;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_select_vehiclemodel));
        sideBar.setOnSelectIndexItemListener(this);
        layoutManager=new SmoothScrollLinearLayoutManager(this);
        rvVehicleBrand.setLayoutManager(layoutManager);
        rvVehicleBrand.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ResourcesCompat.getColor(getResources(), R.color.divider_color, getTheme()))
                .size(Dimensions.dip2px(0.2f))
                .build());
        adapter=new FlexibleAdapter<>(new ArrayList<AbstractFlexibleItem>(),this);
        // Headers are shown from the start, and the positions saved in getList count on each
        // header sitting just before its brands.
        adapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .showAllHeaders();
        rvVehicleBrand.setAdapter(adapter);
        allInOneView.setReloadListener(this);
        getVehicleList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // VehicleUtils is filled by this screen and also read by the model screen opened from it;
        // clear() runs only when this screen is destroyed.
        VehicleUtils.clear();
    }

    private void getVehicleList(){
        loading();
        Subscription subscription=Api.getInstance().vehicleList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<HashMap<String,ArrayList<VehicleBrand>>>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // A network failure switches AllInOneView to its error state, and its
                        // reload callback leads back to getVehicleList.
                        allInOneView.showNetError();
                    }

                    @Override
                    public void onNext(Result<HashMap<String, ArrayList<VehicleBrand>>> hashMapResult) {
                        if(hashMapResult.success){
                            // Success with no data shows the empty state and a toast. An
                            // unsuccessful result shows only the server's stateDesc and leaves the
                            // list unchanged.
                            if(hashMapResult.data!=null){
                                VehicleUtils.init(hashMapResult.data);
                                renderView();
                            }else {
                                allInOneView.showNoData();
                                ShowUtils.toast("服务器错误");
                            }
                        }else {
                            ShowUtils.toast(hashMapResult.stateDesc);
                        }
                    }
                });
        addSubscription(subscription);
    }
    private void renderView(){
        sideBar.setIndexItems(VehicleUtils.getChars());
        // This must follow VehicleUtils.init, because both the index letters and the brand lists
        // come from it.
        adapter.addItems(0,getList());
    }
    private List<AbstractFlexibleItem>getList(){
        List<AbstractFlexibleItem>mItems=new ArrayList<>();
        mItems.clear();
        // lastHeaderId numbers the headers H1, H2 and so on. lastItemId counts adapter positions,
        // headers included.
        int lastHeaderId=0;
        int lastItemId=0;
        ArrayList<String> chars=VehicleUtils.getChars();
        for(String head:chars){
            // Headers are not added to mItems themselves; each one reaches the adapter attached to
            // its items.
            HeaderItem header=newHeader(++lastHeaderId,head);
            // The post-increment saves the header's position and reserves that slot. Example:
            // letter A with two brands is saved at 0, and its items I2 and I3 sit at positions 1
            // and 2. Letter B is then saved at 3, and its first brand becomes I5 at position 4.
            VehicleUtils.saveCharIndex(head,lastItemId++);
            ArrayList<VehicleBrand>list=VehicleUtils.getBrandList(head);
            for(VehicleBrand vehicleBrand:list){
                mItems.add(newSimpleItem(++lastItemId, vehicleBrand.name, header));
            }
        }
        return mItems;
    }
    public HeaderItem newHeader(int i, String title) {
        HeaderItem header = new HeaderItem("H" + i);
        header.setTitle(title);
        return header;
    }

    /**
     * The header is cast to HeaderItem, so passing any other IHeader implementation throws
     * ClassCastException.
     */
    public VehicleBrandItem newSimpleItem(int i, String title, IHeader header) {
        VehicleBrandItem simpleItem= new VehicleBrandItem("I" + i, (HeaderItem) header);
        simpleItem.setListener(this);
        simpleItem.setTitle(title);
        return simpleItem;
    }

    @Override
    public void onSelectIndexItem(String index) {
        // A value of -1 from getCharIndex means no position is stored for that letter, and the
        // scroll is skipped.
        int position=VehicleUtils.getCharIndex(index);
        if(position!=-1){
            layoutManager.scrollToPositionWithOffset(position,0);
        }
    }

    @Override
    public void brandClick(String head, String name) {
        VehicleUtils.getModel(head,name);
        // Only the letter and the brand name are passed; the model screen uses them to look up the
        // models in VehicleUtils.
        Floo.navigation(this, "app.vehicle-model-select")
                .putExtra("head",head)
                .putExtra("name",name)
                .start();
    }

    @Override
    public void reload() {
        getVehicleList();
    }
}
