/*
 * Lets the user choose AMap or Baidu Map from an action sheet, then passes a route to the chosen
 * app through a VIEW intent with that app's URI scheme. Each choice first checks whether the map
 * app's package is installed. If it is missing, a toast is shown and the sheet stays open.
 * Otherwise the app is launched and the sheet is dismissed.
 */
package com.wm.chargingpile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telrerix.tymap.lib.CoordinateUtil;

import java.util.Locale;

public class NavUtil {

    /**
     * from is used only by the AMap route; Baidu receives only the destination.
     */
    public static void navTo(Context context, LatLng from, LatLng to) {
        final ActionSheetDialog dialog = new ActionSheetDialog(context,
                new String[]{"高德地图", "百度地图"}, null);
        dialog.title("导航去");
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { //高德地图
                    boolean isInstall = AppUtils.isPkgInstalled(context, "com.autonavi.minimap");
                    if (isInstall) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // NEW_TASK lets the intent start even when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.autonavi.minimap");

                        // %s formats each double with Double.toString, so the default locale
                        // cannot change the decimal separator inside the URI. The source and
                        // destination names are left empty.
                        String route = String.format(Locale.getDefault(),
                                "androidamap://route?" +
                                        "sourceApplication=%s" +
                                        "&slat=%s&slon=%s&sname=%s" +
                                        "&dlat=%s&dlon=%s&dname=%s" +
                                        "&dev=0&m=0&t=2",
                                "充电助手",
                                from.latitude, from.longitude, "",
                                to.latitude, to.longitude, "");
                        intent.setData(Uri.parse(route));
                        intent.setPackage("com.autonavi.minimap");   //这里需要设置包名，只针对高德地图
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else { //未安装
                        ShowUtils.toast("您没有安装高德地图，请先下载地图后进行导航!");
                    }
                } else if (position == 1) { //百度地图
                    boolean isInstall = AppUtils.isPkgInstalled(context, "com.baidu.BaiduMap");
                    if (isInstall) {
                        // Only the Baidu branch converts coordinates. The call takes longitude
                        // first, then latitude, and the result is read back in the same order,
                        // which is why bd09[1] is written before bd09[0] in the URI.
                        double[] bd09 = CoordinateUtil.gcj02tobd09(
                                to.longitude, to.latitude);

                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.baidu.BaiduMap");
                        intent.setData(Uri.parse(String.format(Locale.getDefault(),
                                "baidumap://map/navi?location=%s,%s", bd09[1], bd09[0])));//LatLng(latitude,longitude)
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else { //未安装
                        ShowUtils.toast("您没有安装百度地图，请先下载地图后进行导航!");
                    }
                }
            }
        });
        dialog.show();
    }
}
