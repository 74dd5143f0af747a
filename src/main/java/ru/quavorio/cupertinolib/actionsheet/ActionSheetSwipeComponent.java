/*
 * Lets a downward finger drag on an action sheet be tracked as a dismiss progress, while leaving
 * the gesture to inner content that can still scroll. Every touch goes to a gesture detector
 * before normal dispatch. On the first mostly downward move past the touch slop, its scroll
 * callback takes over the gesture, measures the second child to get the drag range and cancels the
 * children's touches; later moves turn the drag distance into progress. A fast downward fling
 * after the drag began cancels the second child's touch and resets the flags. The flags
 * dragStarted, ignoreGesture and handled carry decisions from one callback to the next until reset
 * clears them.
 */
package ru.quavorio.cupertinolib.actionsheet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

public class ActionSheetSwipeComponent extends FrameLayout {
    /**
     * Set once a downward drag has been claimed; before that onScroll is still deciding, after it
     * onScroll only updates progress.
     */
    public boolean dragStarted;
    /**
     * Drag distance as a fraction of contentHeight, kept within 0 to 1 by the clamping in
     * onScroll.
     */
    public float progress;
    public boolean handled;
    /**
     * Height of the second child, captured when the drag starts; it is the divisor for progress.
     */
    public int contentHeight;
    public int touchSlop;
    public GestureDetectorCompat gestureDetector;
    public Rect visibleRect;
    /**
     * Set when the gesture is left to the children; both callbacks then return false until reset
     * clears it.
     */
    public boolean ignoreGesture;
    public ActionSheetSwipeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.visibleRect = new Rect();
        this.gestureDetector = new GestureDetectorCompat(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown is what makes the detector go on to report scroll and
            // fling for this gesture.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (ignoreGesture || handled) return false;
                if (!dragStarted) return false;
                // velocityY is positive for downward movement in pixels per second, so only a
                // downward fling of at least 1200 counts.
                boolean verticalSwipe = velocityY >= 1200;
                if (!verticalSwipe) return false;

                handled = false;
                // The cancel event tells the second child to drop whatever touch it was tracking
                // before the flags are reset.
                MotionEvent newEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                getChildAt(1).dispatchTouchEvent(newEvent);
                newEvent.recycle();
                reset();
                handled = true;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (ignoreGesture || handled) return false;

                if (!dragStarted) {
                    // distanceY is the previous Y minus the current Y, so a value at or below
                    // -touchSlop means the finger moved down by at least the slop, and the move
                    // must also be more than twice as vertical as horizontal. Example: slop 8,
                    // distanceX 3, distanceY -20 gives -20 <= -8 and 10 > 3, so the drag starts.
                    boolean fingerTouchedDownAgain = distanceY <= -touchSlop && Math.abs(distanceY) * 0.5F > Math.abs(distanceX);
                    boolean fingerTouchedDown = distanceY > -touchSlop || Math.abs(distanceY) * 0.5F <= Math.abs(distanceX);

                    // A first move that is too small, goes upward or is too sideways hands the
                    // whole gesture to the children.
                    if (fingerTouchedDown) {
                        ignoreGesture = true;
                        return false;
                    }

                    boolean gestureDispatched = false;

                    if (fingerTouchedDownAgain) {
                        View contentTarget = getChildAt(1);

                        // The second child must be a ViewGroup; if the touch lies over content
                        // inside it that can still scroll up, that content keeps the gesture.
                        if (hasScrollableDescendant((ViewGroup) contentTarget, e2, visibleRect)) {
                            ignoreGesture = true;
                            return false;
                        }

                        int h = contentTarget.getMeasuredHeight();
                        // A height of zero means the child has not been measured yet, so it is
                        // measured unconstrained to get its natural height.
                        if (h <= 0) {
                            contentTarget.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            );
                            h = contentTarget.getMeasuredHeight();
                        }
                        contentHeight = h;
                        dragStarted = true;
                        // Cancelling every child stops them from acting on the touch that the
                        // sheet has now taken over.
                        MotionEvent newEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, e2.getX(), e2.getY(), 0);

                        for (int i = 0; i < getChildCount(); i++) {
                            getChildAt(i).dispatchTouchEvent(newEvent);
                        }

                        newEvent.recycle();
                        requestLayout();
                        gestureDispatched = true;
                    }

                    if (!gestureDispatched) {
                        ignoreGesture = true;
                        return false;
                    }
                }

                // Progress uses the total downward distance since the first touch, clamped to 0 to
                // contentHeight; a 100 pixel drag on 400 pixel content gives 0.25, and moving
                // above the start point gives 0.
                float start = Math.max(0, e2.getY() - e1.getY());
                start = Math.min(contentHeight, start);
                progress = start / contentHeight;

                return true;
            }
        });
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, so the sheet can take over even when a child would
        // consume the event.
        gestureDetector.onTouchEvent(ev);
        if (super.dispatchTouchEvent(ev)) return true;

        // Claiming ACTION_DOWN when no child did keeps the later events of this gesture coming to
        // this view and its detector.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            return true;
        }

        return false;
    }

    public final boolean isScrollableAt(View view, MotionEvent event, Rect outRect) {
        // outRect is scratch space filled with the view's on-screen bounds, which are compared
        // against the raw screen coordinates of the event.
        view.getGlobalVisibleRect(outRect);

        boolean eventWithinBounds = (view.getVisibility() == View.VISIBLE) &&
                outRect.contains((int) event.getRawX(), (int) event.getRawY());

        if (eventWithinBounds) {
            // Direction -1 asks whether the view can still scroll toward its start.
            return view.canScrollVertically(-1);
        }

        return false;
    }

    /**
     * Searches depth first: the first visible descendant under the touch that can scroll up
     * returns true, and the group itself is checked last.
     */
    public final boolean hasScrollableDescendant(ViewGroup viewGroup, MotionEvent event, Rect r) {
        if (viewGroup == null) {
            return false;
        }

        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (isScrollableAt(child, event, r)) {
                    return true;
                }

                if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
                    if (hasScrollableDescendant(((ViewGroup) child), event, r)) {
                        return true;
                    }
                }
            }
        }

        return isScrollableAt(viewGroup, event, r);
    }

    /**
     * Clears all three gesture flags so the next gesture is judged from scratch.
     */
    public final void reset() {
        this.ignoreGesture = false;
        this.dragStarted = false;
        this.handled = false;
    }
}
