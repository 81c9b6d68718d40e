/*
 * Stand-in for NiceSpinner, which no registry serves. Written from the app's caller
 * (FeedBackActivity: setAdapter(feedBackTagAdapter) once, hasAdapter(), showDropDown() from its own
 * click handler, getSelectedIndex()): a TextView showing the selected item of its adapter (the
 * item's toString(), e.g. FeedTag's name). showDropDown() opens a dialog listing the adapter's rows;
 * picking one selects it. The adapter is any ListAdapter (the app's FeedBackTagAdapter is expected
 * to be a BaseAdapter over its FeedTag list). The view does not open the list on its own click,
 * since the screen's click handler does that.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.TextView;

public class NiceSpinner extends TextView {

    private ListAdapter adapter;
    private int selectedIndex;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showSelected();
        }
    };

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        selectedIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showSelected();
    }

    public boolean hasAdapter() {
        return adapter != null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void showDropDown() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        showSelected();
                    }
                })
                .show();
    }

    private void showSelected() {
        if (adapter != null && selectedIndex < adapter.getCount()) {
            setText(String.valueOf(adapter.getItem(selectedIndex)));
        }
    }
}
