package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.stylishtext.MainActivity;

/**
 * Handles the "Done" editor action or a hardware Enter key-down in the search input.
 *
 * <ul>
 *   <li>Shows a "TextArt: &lt;query&gt;" toast.</li>
 *   <li>Calls {@link MainActivity#showInterstitialAd()}.</li>
 *   <li>Hides the soft keyboard.</li>
 * </ul>
 *
 * <p>Returns {@code true} when the event is consumed, {@code false} otherwise.</p>
 */
public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SubmitEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MainActivity a = activity;
        // Done is accepted without a key event; any other action counts only as a hardware Enter
        // key-down.
        boolean isEnter = actionId != EditorInfo.IME_ACTION_DONE;
        boolean isHardwareEnter = true;
        if (isEnter) {
            // IME actions may pass a null event, so it is checked before use.
            isHardwareEnter = event != null &&
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            // Returning false leaves the event unconsumed and skips the toast, the ad and hiding
            // the keyboard.
            if (!isHardwareEnter) return false;
        }
        StringBuilder message = new StringBuilder("TextArt: ");
        message.append(a.searchInput.getText().toString().trim());
        Toast.makeText(a, message.toString(), Toast.LENGTH_SHORT).show();
        a.showInterstitialAd();
        InputMethodManager imm = (InputMethodManager)
                a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an InputMethodManager the keyboard is left open.
        if (imm != null)
            imm.hideSoftInputFromWindow(a.searchInput.getWindowToken(), 0);
        return isHardwareEnter;
    }
}
