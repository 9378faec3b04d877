/*
 * Supplies accessibility data and actions for a host view chosen by mode. In mode 0 the host must
 * be a NestedScrollView: events and node info report it as a ScrollView with its scroll position
 * and range. The node offers backward/up or forward/down actions only when the content can move
 * that way, and performAccessibilityAction scrolls one visible page in that direction. The shared
 * scrollRange helper gives the distance the content can move. Other modes only clear the node's
 * collection info (mode 1 and above 2) or its scrollable flag (mode 2) and leave actions to the
 * base class.
 */
package R;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.widget.NestedScrollView;

/**
 * Accessibility delegate whose behaviour depends on {@code mode}. Mode 0 serves a
 * {@link NestedScrollView} and supports page scrolling; modes 1 and above only adjust
 * the node's collection info or scrollable flag.
 */
public final class ScrollAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * 0 selects scroll view handling; 1, 2 and any other value change only node info.
     */
    public final int mode;

    public ScrollAccessibilityDelegate(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 0: { super.onInitializeAccessibilityEvent(host,  event);
                // Mode 0 casts the host, so any other host type throws ClassCastException.
                NestedScrollView scrollView = (NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                // Scrollable only when the child is taller than the space inside the padding.
                boolean scrollable = scrollRange(scrollView) > 0;
                event.setScrollable(scrollable);
                event.setScrollX(scrollView.getScrollX());
                event.setScrollY(scrollView.getScrollY());
                event.setMaxScrollX(scrollView.getScrollX());
                event.setMaxScrollY(scrollRange(scrollView));
                return;
            }
            default: super.onInitializeAccessibilityEvent(host,  event);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 0: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                AccessibilityNodeInfo node = info.unwrap();
                NestedScrollView scrollView = (NestedScrollView) host;
                node.setClassName(ScrollView.class.getName());
                // A disabled view keeps the class name but gets no scroll flag or actions.
                if (scrollView.isEnabled()) {
                    int scrollRange = scrollRange(scrollView);
                    if (scrollRange > 0) {
                        node.setScrollable(true);
                        // At scrollY 0 with a range of 1200, only forward and down are added; at
                        // 1200, only backward and up.
                        if (scrollView.getScrollY() > 0) {
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
                        }
                        if (scrollView.getScrollY() < scrollRange) {
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                        }
                    }
                }
                return;
            }
            case 1: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                AccessibilityNodeInfo node = info.unwrap();
                node.setCollectionInfo(null);
                return;
            }
            case 2: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                AccessibilityNodeInfo node = info.unwrap();
                node.setScrollable(false);
                return;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                AccessibilityNodeInfo node = info.unwrap();
                node.setCollectionInfo(null);
                return;
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Modes other than 0 leave every action to the base class.
        if (mode != 0) {
            return super.performAccessibilityAction(host, action, args);
        }
        boolean handled = super.performAccessibilityAction(host, action, args);
        // The base class gets the first chance; scroll handling runs only if it declines.
        if (handled) return true;
        NestedScrollView scrollView = (NestedScrollView) host;
        boolean validTarget = true;
        scroll:
        {
            if (scrollView.isEnabled()) {
                int pageWindowHeight = scrollView.getHeight();
                // Use the visible height when the view is untransformed and on screen.
                Rect bounds = new Rect();
                if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(bounds)) {
                    pageWindowHeight = bounds.height();
                }
                // Forward and scroll-down skip this block and reach the forward code below;
                // backward and scroll-up are handled inside; anything else leaves unhandled.
                if (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                    if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD || action == android.R.id.accessibilityActionScrollUp) {
                        // One page is the visible height minus vertical padding: 800 with 16 top
                        // and bottom gives 768, so scrollY 500 moves to max(-268, 0) = 0.
                        int targetDy = pageWindowHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                        int newScrollY = Math.max(scrollView.getScrollY() - targetDy, 0);
                        if (newScrollY != scrollView.getScrollY()) {
                            // The dx of -scrollX also returns the view to horizontal offset 0.
                            scrollView.smoothScrollBy(-scrollView.getScrollX(), newScrollY - scrollView.getScrollY());
                            return validTarget;
                        }
                        break scroll;
                    } else if (action != android.R.id.accessibilityActionScrollDown) {
                        // Not a page scroll action: not handled.
                        break scroll;
                    }
                }
                // Scroll forward by one page, bounded by the scroll range.
                int targetDy = pageWindowHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                // With page 768 and range 1200, scrollY 0 moves to 768 and then to 1200, where the
                // next forward request changes nothing.
                int newScrollY = Math.min(scrollView.getScrollY() + targetDy, scrollRange(scrollView));
                if (newScrollY != scrollView.getScrollY()) {
                    scrollView.smoothScrollBy(-scrollView.getScrollX(), newScrollY - scrollView.getScrollY());
                    return validTarget;
                }
            }
        }
        // Reached when the view is disabled, the action is not a page scroll, or the position is
        // already at its bound.
        validTarget = false;
        return validTarget;
    }

    /**
     * How far the view's first child reaches beyond the view's height inside its padding, with the
     * child's vertical margins; at least 0. Example: a 2000 px child in an 800 px view with no
     * padding or margins gives 1200.
     */
    private static int scrollRange(NestedScrollView view) {
        // With no child there is nothing to scroll, so the range is 0.
        if (view.getChildCount() == 0) return 0;
        View child = view.getChildAt(0);
        // NestedScrollView is a FrameLayout, so its child carries FrameLayout.LayoutParams with
        // margins.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        int childSize = child.getHeight() + lp.topMargin + lp.bottomMargin;
        int parentSpace = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        return Math.max(0, childSize - parentSpace);
    }
}
