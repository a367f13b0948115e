/*
 * Checks which registered views show at least a given percentage of their area, and reports the
 * visible and hidden lists to a listener. Each pre-draw of the activity's decor view schedules one
 * check 100 ms later on the handler, and further requests are merged while a check is pending.
 * Tracked views are kept in a map (weak-keyed by default) with their required percent and the
 * event number of their last track call; every 50th track call removes entries not tracked again
 * within the last 50 calls. destroy clears state and unhooks the pre-draw listener.
 */
package com.youdao.sdk.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.youdao.sdk.common.logging.YouDaoLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class VisibilityTracker {
    private final Map<View, TrackedView> trackedViews;
    private final VisibilityCheckTask checkTask;
    private final Handler handler;
    private final ViewabilityChecker viewabilityChecker;
    /**
     * Held weakly so the tracker does not keep the decor view alive; destroy uses it to remove the
     * listener.
     */
    final WeakReference<View> rootView;
    /**
     * Incremented on each track call and used as an age stamp for tracked views.
     */
    private long eventCount = 0L;
    /**
     * A reused buffer, so entries are removed only after the map iteration has finished.
     */
    private final ArrayList<View> viewsToRemove;
    private VisibilityTracker.VisibilityListener listener;
    /**
     * True while a check is posted but has not yet run.
     */
    private boolean scheduled;
    ViewTreeObserver.OnPreDrawListener preDrawListener;

    VisibilityTracker(Context context, Map<View, TrackedView> trackedViews, VisibilityTracker.ViewabilityChecker viewabilityChecker, Handler handler) {
        this.trackedViews = trackedViews;
        this.viewabilityChecker = viewabilityChecker;
        this.handler = handler;
        this.checkTask = new VisibilityCheckTask();
        this.viewsToRemove = new ArrayList(50);
        // The context must be an Activity; any other context fails this cast.
        View decorView = ((Activity) context).getWindow().getDecorView();
        this.rootView = new WeakReference(decorView);
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // Without a live observer no pre-draw listener is added, and checks then start only when a
        // new view is tracked.
        if (!viewTreeObserver.isAlive()) {
            YouDaoLog.w("Visibility Tracker was unable to track views because the root view tree observer was not alive");
        } else {
            this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    VisibilityTracker.this.scheduleCheck();
                    // Returning true lets drawing go ahead.
                    return true;
                }
            };
            viewTreeObserver.addOnPreDrawListener(this.preDrawListener);
        }
    }

    public VisibilityTracker(Context context) {
        // The weak map lets views that are no longer referenced drop out; the Handler runs checks
        // on the calling thread's looper.
        this(context, new WeakHashMap(10), new ViewabilityChecker(), new Handler());
    }

    public void setVisibilityListener(VisibilityTracker.VisibilityListener visibilityListener) {
        this.listener = visibilityListener;
    }

    public void track(View view, int minVisiblePercent) {
        TrackedView trackedView = this.trackedViews.get(view);
        // A new view gets a check scheduled at once, without waiting for a draw.
        if (trackedView == null) {
            trackedView = new TrackedView();
            this.trackedViews.put(view, trackedView);
            this.scheduleCheck();
        }

        // Tracking the same view again updates its percent and refreshes its age.
        trackedView.visibilityPercent = minVisiblePercent;
        trackedView.eventIndex = this.eventCount;
        ++this.eventCount;
        // Example: on the 100th call eventCount is 100, so entries with an eventIndex below 50 are
        // removed, meaning views not tracked among the last 50 calls.
        if (this.eventCount % 50L == 0L) {
            this.removeStaleViews(this.eventCount - 50L);
        }

    }

    private void removeStaleViews(long minEventIndex) {
        Iterator iterator = this.trackedViews.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            if (((VisibilityTracker.TrackedView) entry.getValue()).eventIndex < minEventIndex) {
                this.viewsToRemove.add((View) entry.getKey());
            }
        }

        iterator = this.viewsToRemove.iterator();

        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            this.removeView(view);
        }

        this.viewsToRemove.clear();
    }

    void removeView(View view) {
        this.trackedViews.remove(view);
    }

    void clear() {
        this.trackedViews.clear();
        this.handler.removeMessages(0);
        // Resetting the flag lets the next pre-draw or new view schedule a check again.
        this.scheduled = false;
    }

    public void destroy() {
        this.clear();
        View view = (View) this.rootView.get();
        // preDrawListener is null when the observer was not alive at construction.
        if (view != null && this.preDrawListener != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
            }
            this.preDrawListener = null;
        }

        this.listener = null;
    }

    /**
     * Only one check can be pending; requests made during the 100 ms wait are merged into it.
     */
    void scheduleCheck() {
        if (!this.scheduled) {
            this.scheduled = true;
            this.handler.postDelayed(this.checkTask, 100L);
        }
    }

    static class TrackedView {
        int visibilityPercent;
        long eventIndex;
    }

    static class ViewabilityChecker {
        private final Rect visibleRect = new Rect();

        ViewabilityChecker() {
        }

        /**
         * Uses uptimeMillis, so startTime must come from the same clock.
         */
        boolean isDurationElapsed(long startTime, int minDuration) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            return elapsed >= (long) minDuration;
        }

        boolean isVisiblePercentageMet(View view, int minPercent) {
            // A value of 0 is View.VISIBLE; views that are hidden, gone or detached never count.
            if (view != null && view.getVisibility() == 0 && view.getParent() != null) {
                if (!view.getGlobalVisibleRect(this.visibleRect)) {
                    return false;
                } else {
                    // Longs keep the products of large dimensions from overflowing int.
                    long visibleArea = (long) this.visibleRect.height() * (long) this.visibleRect.width();
                    long totalArea = (long) view.getHeight() * (long) view.getWidth();
                    // Views of zero size never count as visible.
                    if (totalArea <= 0L) {
                        return false;
                    } else {
                        // Cross-multiplies to avoid integer division. Example: a 50x100 view
                        // showing 50x60 gives 3000*100 = 300000, which is at least 50*5000 =
                        // 250000, so 50 percent is met.
                        return visibleArea * 100L >= (long) minPercent * totalArea;
                    }
                }
            } else {
                return false;
            }
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    class VisibilityCheckTask implements Runnable {
        private final ArrayList<View> hiddenViews;
        private final ArrayList<View> visibleViews;

        VisibilityCheckTask() {
            this.hiddenViews = new ArrayList();
            this.visibleViews = new ArrayList();
        }

        public void run() {
            // Cleared first so a pre-draw during this run or the listener call can schedule the
            // next check.
            VisibilityTracker.this.scheduled = false;
            Iterator iterator = trackedViews.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                View view = (View) entry.getKey();
                int minPercent = ((TrackedView) entry.getValue()).visibilityPercent;
                if (viewabilityChecker.isVisiblePercentageMet(view, minPercent)) {
                    visibleViews.add(view);
                } else {
                    hiddenViews.add(view);
                }
            }

            if (listener != null) {
                // The listener gets this task's own lists, which are cleared straight after, so it
                // must copy any views it wants to keep.
                listener.onVisibilityChanged(this.visibleViews, this.hiddenViews);
            }

            this.visibleViews.clear();
            this.hiddenViews.clear();
        }
    }
}
