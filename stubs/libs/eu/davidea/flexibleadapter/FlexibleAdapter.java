/*
 * Stand-in for FlexibleAdapter 5.0.0-rc's FlexibleAdapter, which no registry serves in a usable form
 * (the served 5.1.0 is AndroidX + Java 21). Written from the app's caller (VehicleBrandSelectActivity:
 * new FlexibleAdapter<>(emptyList, this), setDisplayHeadersAtStartUp(true).setStickyHeaders(true)
 * .showAllHeaders(), then addItems(0, brandItems) whose ISectionable headers are the initials; its
 * index bar scrolls to the saved position of each header, counting each header as one row before its
 * items). The adapter shows the flattened list: when headers are shown, each item's header is placed
 * right before the first item that has it (each header once, by equals), then the item. Each item
 * creates and binds its own view holder; the view type is the item's layout. Sticky headers are
 * not drawn (setStickyHeaders is a no-op): the headers scroll with the list. The listener given to
 * the constructor is not used; the app's items handle their own clicks.
 */
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items = new ArrayList<>();
    private final List<IFlexible> shown = new ArrayList<>();
    /** Parallel to shown: true where the entry is a header the adapter inserted. */
    private final List<Boolean> inserted = new ArrayList<>();
    private boolean headersShown;

    public FlexibleAdapter(List<T> items, Object listener) {
        if (items != null) {
            this.items.addAll(items);
        }
        rebuild();
    }

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean display) {
        headersShown = display;
        rebuild();
        return this;
    }

    /** No-op in this stand-in: headers are not pinned to the top. */
    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        return this;
    }

    public FlexibleAdapter<T> showAllHeaders() {
        headersShown = true;
        rebuild();
        return this;
    }

    /** Inserts the items before the shown row at position (appends when position is past the end). */
    public boolean addItems(int position, List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return false;
        }
        int sourceIndex = 0;
        for (int i = 0; i < shown.size() && i < Math.max(0, position); i++) {
            if (!inserted.get(i)) {
                sourceIndex++;
            }
        }
        items.addAll(sourceIndex, newItems);
        rebuild();
        return true;
    }

    private void rebuild() {
        shown.clear();
        inserted.clear();
        List<IHeader> placed = new ArrayList<>();
        for (T item : items) {
            if (headersShown && item instanceof ISectionable) {
                IHeader header = ((ISectionable) item).getHeader();
                if (header != null && !placed.contains(header) && !items.contains(header)) {
                    placed.add(header);
                    shown.add(header);
                    inserted.add(true);
                }
            }
            shown.add(item);
            inserted.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (IFlexible item : shown) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(this, LayoutInflater.from(parent.getContext()), parent);
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        shown.get(position).bindViewHolder(this, holder, position, payloads);
    }
}
