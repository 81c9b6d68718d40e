/*
 * Part of the stand-in for recyclerview-swipe 1.0.x (no registry serves that API): the row that
 * SwipeMenuAdapter wraps around a content view. The content fills the row; the right menu's buttons
 * sit just past its right edge. Dragging the row left slides them into view (released past half
 * their width it opens, else it closes); a tap on the content of an open row closes it. Tapping a
 * button calls the SwipeMenuRecyclerView's OnSwipeMenuItemClickListener with this row, its adapter
 * position, the button index and -1 (right).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the content and one row of right-menu buttons, and scrolls the whole row by scrollX
 * between 0 and the menu width to bring them into view. Unlike the library's row, it is only built
 * in code by the adapter, not laid out from XML, and it has no left menu.
 */
@SuppressLint("ViewConstructor")
class SwipeMenuLayout extends ViewGroup implements Closeable {

    private static final int RIGHT_DIRECTION = -1;

    private final SwipeMenuRecyclerView recyclerView;
    private final View content;
    private final LinearLayout menu;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean dragging;
    private ObjectAnimator animator;

    SwipeMenuLayout(SwipeMenuRecyclerView rv, View content, SwipeMenu rightMenu) {
        super(rv.getContext());
        this.recyclerView = rv;
        this.content = content;
        touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();

        // The row takes the content's size and margins; the content fills the row.
        ViewGroup.LayoutParams clp = content.getLayoutParams();
        int height = clp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : clp.height;
        RecyclerView.LayoutParams rowParams = clp instanceof ViewGroup.MarginLayoutParams
                ? new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) clp)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(rowParams);
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        menu = new LinearLayout(rv.getContext());
        menu.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < rightMenu.items.size(); i++) {
            SwipeMenuItem item = rightMenu.items.get(i);
            TextView button = new TextView(rv.getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setGravity(Gravity.CENTER);
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener l = recyclerView.itemClickListener();
                    if (l != null) {
                        l.onItemClick(SwipeMenuLayout.this, recyclerView.getChildAdapterPosition(SwipeMenuLayout.this),
                                menuPosition, RIGHT_DIRECTION);
                    }
                }
            });
            menu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        content.layout(0, 0, w, h);
        menu.layout(w, 0, w + menu.getMeasuredWidth(), h);
    }

    private int menuWidth() {
        return menu.getMeasuredWidth();
    }

    private boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                dragging = false;
                if (isOpen() && ev.getX() + getScrollX() < getWidth()) {
                    return true; // a touch on the content of an open row closes it
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev);
            default:
                return false;
        }
    }

    private boolean checkDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(ev)) {
                    int x = startScroll - Math.round(ev.getX() - downX);
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A release opens or closes the row by how far it was dragged. The library's
                    // row also opens or closes on a fast fling, whatever the distance.
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isOpen()) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void smoothOpenMenu() {
        recyclerView.closeOthers(this);
        animateTo(menuWidth());
    }

    @Override
    public void smoothCloseMenu() {
        animateTo(0);
    }

    void closeNow() {
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    private void animateTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() == x) {
            return;
        }
        animator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x);
        animator.setDuration(200);
        animator.start();
    }
}
