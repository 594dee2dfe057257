/*
 * A Handler on the main looper drives the scrolling. Each message 0 moves the pager one page and,
 * while autoScrolling stays true, sends itself again after interval ms, so one posted message
 * keeps the loop running. Setting autoScrolling to false ends the loop at its next message, and
 * detaching the view removes any pending message.
 */
package com.selvoto.talkiesapp.util.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to its next page every interval ms while autoScrolling is on; with cycle
 * on, the last page is followed by the first. Its owner starts it by posting message 0 to
 * scrollHandler.
 */
public class AutoScrollViewPager extends ViewPager {
    public boolean autoScrolling;
    public boolean cycle;
    /**
     * The delay in ms between pages; a new value applies from the next message that is sent.
     */
    public long interval = 1500;
    public double autoScrollFactor = 1.0;
    public double swipeScrollFactor = 1.0;
    public final Scroller scroller;
    public final Handler scrollHandler;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        scrollHandler = new Handler(Looper.getMainLooper(), msg -> {
            // A message that arrives while autoScrolling is off is dropped and not sent again,
            // which ends the loop.
            if (msg.what == 0 && autoScrolling) {
                scrollOnce();
                msg.getTarget().sendEmptyMessageDelayed(0, interval);
            }
            // Returning true marks every message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        });
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // There is nothing to move to without an adapter or with at most one page.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // For example, with 3 pages at item 2, next is 3, which wraps to 0 when cycle is on. With
        // cycle off, the pager stays on the last page while the loop keeps running.
        if (next >= adapter.getCount()) {
            if (!cycle) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached pager schedules no more scrolls.
        scrollHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
