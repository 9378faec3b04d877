package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/**
 * Deferred view action. Mode 0 undoes the press scale started by ResultActionListener; any other
 * mode shows the soft keyboard.
 */
public final class DelayedViewAction implements Runnable {
    public final int  mode;
    public final View view;

    public DelayedViewAction(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        View v = this.view;
        switch (this.mode) {
            case 0:
                // Animate the view back to its normal scale.
                // ViewPropertyAnimator starts on its own, so no start() call is needed.
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L);
                return;
            default:
                // Show the soft keyboard for the view.
                Context baseContext = v.getContext();
                InputMethodManager imm = ContextCompat.getSystemService(baseContext, InputMethodManager.class);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }
}
