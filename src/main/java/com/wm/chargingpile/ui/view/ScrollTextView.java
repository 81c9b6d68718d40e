/*
 * Scrolls a single line of text from right to left by moving the view's scroll offset 4 px at a
 * time; the view itself is the Runnable it posts every 30 ms. startScroll clears the stop flag and
 * reposts run, while stopScroll only sets the flag, so the pending run returns without reposting.
 * Layout, visibility and screen-state changes restart or stop the loop, and setText keeps
 * textWidth current. After the text scrolls fully out, it restarts from the right edge until
 * repeat passes are done, then resets to the start with an end ellipsis.
 */
package com.wm.chargingpile.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 文字跑马灯
 */
public class ScrollTextView extends AppCompatTextView implements Runnable {

    // 滚动的步长
    private int stepX = 4;
    // 滚动状态
    private boolean isStop = false;
    // 需要滚动内容
    private String content;
    // 文本的实际宽度
    private int textWidth;

    // 当前滚动的位置
    private int currentScrollX;
    // 重复播放的最大次数
    private int repeat = 1000;
    // 循环滚动的次数
    private int repeatCount = 0;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Public and reapplied by clearValue; the scrolling itself is driven by run through scrollTo.
     */
    public void init() {
        setClickable(true);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void setData(String str) {
        // The same text keeps the current scroll position instead of restarting from zero.
        if (getText().toString().equals(str)) {
            return;
        } else {
            // clearValue also reapplies the marquee ellipsis, undoing the END ellipsis set after
            // the last repeat.
            clearValue();
        }

        content = str;

        setText(content);

        // Null or empty text shows nothing and leaves the loop stopped.
        if (TextUtils.isEmpty(content)) {
            clearValue();
            stopScroll();
        } else {
            startScroll();
        }
    }

    /**
     * Runs after every layout, so a width change rechecks whether the text still fits. The posted
     * run returns at once for text that fits.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        stopScroll();
        startScroll();
    }

    public void clearValue() {
        currentScrollX = 0;
        repeatCount = 0;
        init();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Every text change refreshes textWidth, which run uses for both its fit check and its
        // end-of-pass check.
        measureTextWidth();
    }

    @Override
    public void setVisibility(int visibility) {
        // Hidden states stop the loop and VISIBLE restarts it, before the base call applies the
        // change.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            stopScroll();
        } else {
            startScroll();
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen on restarts the loop; any other state stops it.
        if (screenState == SCREEN_STATE_ON) {
            startScroll();
        } else {
            stopScroll();
        }
    }

    /**
     * 测量文本宽度
     */
    private void measureTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    /**
     * 从右向左滚动
     *
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Text narrower than the padded width does not scroll. Nothing is reposted, so only a
        // later startScroll checks the fit again.
        if (textWidth < getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {
            return;
        }

        // Left gravity is forced before scrolling so the text starts at the left of its box.
        if (getGravity() != Gravity.LEFT) {
            setGravity(Gravity.LEFT);
        }

        if (!isStop) {

            // While hidden, the offset does not advance but the loop keeps reposting, so scrolling
            // resumes where it stopped once the view is shown.
            if (isShown()) {
                currentScrollX += stepX;// 在这里可以改变文字的移动速度
                scrollTo(currentScrollX, 0);
            }


            // The text has fully left the left edge: for example, 600 px of text leaves after 150
            // steps of 4 px.
            if (getScrollX() >= textWidth) {
                repeatCount++;
                if (repeatCount >= repeat) {
                    // After repeat passes (1000 by default), the text returns to its start with an
                    // end ellipsis, and the stop flag ends the loop.
                    scrollTo(0, 0);
                    setEllipsize(TextUtils.TruncateAt.END);
                    this.isStop = true;
                    return;
                } else {
                    // 从右边界重新开始滚动
                    currentScrollX = -this.getWidth();
                    // A negative offset shifts the text right: with a 300 px wide view, -300
                    // places the text's start at the right edge, and it then moves left 4 px per
                    // tick.
                    scrollTo(currentScrollX, 0);
                }
            }

            // The loop reposts itself only here, and startScroll removes any pending run before
            // posting, so only one run is queued at a time.
            postDelayed(this, 30);// 每30ms滚动一次

        }
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // The flag is cleared before posting because run checks it. removeCallbacks drops a
        // pending tick so two loops never run at once.
        isStop = false;
        this.removeCallbacks(this);
        post(this);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        // The pending run stays queued; it sees the flag and returns without reposting, leaving
        // the offset where it stopped.
        isStop = true;
    }


    public void cancel() {
        isStop = true;
        // Unlike stopScroll, this also removes the pending run right away.
        this.removeCallbacks(this);
    }

    /**
     * 设置播放次数
     */
    public void setRepeat(int repeat) {
        // Counts full passes. A value of 0 or below stops after the first pass, since repeatCount
        // is already 1 when it is first compared.
        this.repeat = repeat;
    }
}
