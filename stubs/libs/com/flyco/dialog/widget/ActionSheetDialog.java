/*
 * Stand-in for FlycoDialog's ActionSheetDialog, which no registry serves. Written from the app's
 * caller (NavUtil: new ActionSheetDialog(context, new String[]{"高德地图", "百度地图"}, null),
 * title("导航去"), setOnOperItemClickL, show, dismiss): a dialog at the bottom of the screen with the
 * title, a list of the items and a "取消" button. A tap on a row calls OnOperItemClickL with that row's
 * position; the dialog stays open unless the listener dismisses it. The third constructor argument
 * (a view the original animated from) is not used.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private String title;
    private OnOperItemClickL listener;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = items == null ? new String[0] : items;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        setContentView(buildView());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private View buildView() {
        Context ctx = getContext();
        int pad = Math.round(14 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(ctx);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.GRAY);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(pad, pad, pad, pad);
            root.addView(tvTitle);
        }

        ListView list = new ListView(ctx);
        list.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(list);

        TextView cancel = new TextView(ctx);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#1E88E5"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }
}
