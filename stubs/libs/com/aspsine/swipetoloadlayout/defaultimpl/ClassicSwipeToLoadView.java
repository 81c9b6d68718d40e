/*
 * Stand-in for SwipeToLoadLayout's ClassicSwipeToLoadView, which no registry serves. Written from
 * the app's callers (bound as R.id.ptr around a RecyclerView that the screens bind by its own id):
 * a SwipeRefreshLayout that calls OnRefreshListener.onRefresh() when pulled down, and
 * OnLoadMoreListener.onLoadMore() when the RecyclerView found inside it is scrolled to its end
 * (while load-more is enabled and no refresh or load is running). setRefreshing(true) from code
 * only shows the spinner and does not call onRefresh (the screens load themselves right after).
 * While loading more, a "加载中…" line is drawn along the bottom edge.
 */
package com.aspsine.swipetoloadlayout.defaultimpl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

public class ClassicSwipeToLoadView extends SwipeRefreshLayout {

    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private RecyclerView list;
    private boolean dragged;
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RecyclerView.OnScrollListener scrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                dragged = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && dragged) {
                // A drag that ends at the bottom (also on a list too short to scroll) asks for more.
                dragged = false;
                maybeLoadMore(rv);
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (dy > 0) {
                maybeLoadMore(rv);
            }
        }
    };

    public ClassicSwipeToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerPaint.setColor(Color.GRAY);
        footerPaint.setTextAlign(Paint.Align.CENTER);
        footerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    // Fully qualified: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    public void setOnRefreshListener(final com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        attachList();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setLoadingMore(boolean loading) {
        if (loadingMore != loading) {
            loadingMore = loading;
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachList();
    }

    @Override
    public boolean canChildScrollUp() {
        // The list may sit deeper than the direct child; only a list at its top lets a pull refresh.
        return (list != null && list.canScrollVertically(-1)) || super.canChildScrollUp();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (loadingMore) {
            float y = getHeight() - footerPaint.getTextSize();
            canvas.drawText("加载中…", getWidth() / 2f, y, footerPaint);
        }
    }

    private void maybeLoadMore(RecyclerView rv) {
        if (loadMoreEnabled && loadMoreListener != null && !loadingMore && !isRefreshing()
                && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && !rv.canScrollVertically(1)) {
            setLoadingMore(true);
            loadMoreListener.onLoadMore();
        }
    }

    private void attachList() {
        RecyclerView found = findList(this);
        if (found != null && found != list) {
            if (list != null) {
                list.removeOnScrollListener(scrollWatcher);
            }
            list = found;
            list.addOnScrollListener(scrollWatcher);
        }
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView inner = findList((ViewGroup) child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
