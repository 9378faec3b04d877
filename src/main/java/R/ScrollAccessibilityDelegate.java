package R;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Accessibility delegate whose behaviour depends on {@code mode}. Mode 0 serves a
 * {@link NestedScrollView} and supports page scrolling; modes 1 and above only adjust
 * the node's collection info or scrollable flag.
 */
public final class ScrollAccessibilityDelegate extends L.b_2 {
    public final int mode;

    public ScrollAccessibilityDelegate(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 0: { super.c(host,  event);
                NestedScrollView host2 = (NestedScrollView) host;
                // Reported as ScrollView, so accessibility services treat it as a standard scroll
                // container.
                event.setClassName(android.widget.ScrollView.class.getName());
                boolean scrollable = host2.getScrollRange() > 0;
                event.setScrollable(scrollable);
                event.setScrollX(host2.getScrollX());
                event.setScrollY(host2.getScrollY());
                event.setMaxScrollX(host2.getScrollX());
                event.setMaxScrollY(host2.getScrollRange());
                return;
            }
            default: super.c(host,  event);
                return;
        }
    }

    @Override
    public final void d(View host, M.k_2 info) {
        switch (mode) {
            case 0: {
                View.AccessibilityDelegate delegate = this.a;
                AccessibilityNodeInfo node = info.a;
                delegate.onInitializeAccessibilityNodeInfo(host, node);
                NestedScrollView host2 = (NestedScrollView) host;
                node.setClassName(android.widget.ScrollView.class.getName());
                if (host2.isEnabled()) {
                    int scrollRange = host2.getScrollRange();
                    if (scrollRange > 0) {
                        node.setScrollable(true);
                        // The first pair is added only when scrolled down, the second only when
                        // short of the range end.
                        if (host2.getScrollY() > 0) {
                            info.b(M.f_2.g);
                            info.b(M.f_2.k);
                        }
                        if (host2.getScrollY() < scrollRange) {
                            info.b(M.f_2.f);
                            info.b(M.f_2.l);
                        }
                    }
                }
                return;
            }
            case 1: {
                View.AccessibilityDelegate delegate = this.a;
                AccessibilityNodeInfo node = info.a;
                delegate.onInitializeAccessibilityNodeInfo(host, node);
                // Mode 1 and the default branch both drop collection info; mode 2 keeps it and
                // clears the scrollable flag instead.
                node.setCollectionInfo(null);
                return;
            }
            case 2: {
                View.AccessibilityDelegate delegate = this.a;
                AccessibilityNodeInfo node = info.a;
                delegate.onInitializeAccessibilityNodeInfo(host, node);
                node.setScrollable(false);
                return;
            }
            default: {
                View.AccessibilityDelegate delegate = this.a;
                AccessibilityNodeInfo node = info.a;
                delegate.onInitializeAccessibilityNodeInfo(host, node);
                node.setCollectionInfo(null);
                return;
            }
        }
    }

    @Override
    public boolean g(View host, int action, Bundle args) {
        // Only mode 0 handles page scrolling here; other modes defer entirely to the superclass.
        if (mode != 0) {
            return super.g(host, action, args);
        }
        // The superclass gets the first chance; if it handles the action, no scroll happens.
        boolean handled = super.g(host, action, args);
        if (handled) return true;
        NestedScrollView host2 = (NestedScrollView) host;
        boolean validTarget = true;
        label:
        {
            if (host2.isEnabled()) {
                int pageWindowHeight = host2.getHeight();
                // Use the visible height when the view is untransformed and on screen.
                Rect bounds = new Rect();
                if (host2.getMatrix().isIdentity() && host2.getGlobalVisibleRect(bounds)) {
                    pageWindowHeight = bounds.height();
                }
                // 4096 and 8192 are AccessibilityNodeInfo.ACTION_SCROLL_FORWARD and
                // ACTION_SCROLL_BACKWARD.
                if (action != 4096) {
                    if (action == 8192 || action == android.R.id.accessibilityActionScrollUp) {
                        // One page is the height minus vertical padding. Example: 800 visible with
                        // 20 + 20 padding gives 760, and scrolling back from scrollY 500 stops at
                        // 0.
                        int targetDy = pageWindowHeight - host2.getPaddingBottom() - host2.getPaddingTop();
                        int newScrollY = Math.max(host2.getScrollY() - targetDy, 0);
                        // When already at the top there is no scroll, and the action reports
                        // false.
                        if (newScrollY != host2.getScrollY()) {
                            // Arguments are differences from the current offsets, with x brought
                            // to 0.
                            host2.u(true, 0 - host2.getScrollX(), newScrollY - host2.getScrollY());
                            return validTarget;
                        }
                        break label;
                    } else if (action != android.R.id.accessibilityActionScrollDown) {
                        // Not a page scroll action: not handled.
                        break label;
                    }
                }
                // Scroll forward by one page, bounded by the scroll range.
                int targetDy = pageWindowHeight - host2.getPaddingBottom() - host2.getPaddingTop();
                // Example: range 1000, scrollY 600 and page 760 give min(1360, 1000) = 1000.
                int newScrollY = Math.min(host2.getScrollY() + targetDy, host2.getScrollRange());
                if (newScrollY != host2.getScrollY()) {
                    host2.u(true, 0 - host2.getScrollX(), newScrollY - host2.getScrollY());
                    return validTarget;
                }
            }
        }
        // A disabled view, an unknown action or no movement all return false.
        validTarget = false;
        return validTarget;
    }
}
