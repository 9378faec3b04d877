package R;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

/**
 * Receive-content listener for {@link TextView}s: inserts each clip item's text at the
 * current selection, joining items after the first with a newline.
 */
public final class TextReceiveContentListener implements OnReceiveContentListener {

    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // 1 — content from source 2 is returned unhandled.
        if (payload.getSource() == 2) {
            return payload;
        }

        // 2 — extract clip + flags + context.
        ClipData clip = payload.getClip();
        int sourceFlag = payload.getFlags();
        TextView tv = (TextView) view;
        // Assumes the TextView holds an Editable, as an EditText does; otherwise the cast throws.
        Editable text = (Editable) tv.getText();
        Context context = tv.getContext();

        // 3 — iterate items, insert into the editable range.
        boolean didReplaceOnce = false;
        // Items whose text is null are skipped and do not count as the first, so no newline leads
        // the inserted text.
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence ex;
            if ((sourceFlag & 1) != 0) {
                // Flag bit 1 requests plain text without spans.
                ex = item.coerceToText(context);
                if (ex instanceof Spanned) {
                    ex = ex.toString();
                }
            } else {
                ex = item.coerceToStyledText(context);
            }
            if (ex != null) {
                if (!didReplaceOnce) {
                    // first item: caret-move to selection-end then replace whole range.
                    int selStart = Selection.getSelectionStart(text);
                    int selEnd   = Selection.getSelectionEnd(text);
                    // Selection indices are -1 without a selection and may be reversed. Start 5
                    // and end 2 replace 2..5; -1 and -1 insert at 0.
                    int chunkStart = Math.max(0, Math.min(selStart, selEnd));
                    int chunkEnd   = Math.max(0, Math.max(selStart, selEnd));
                    Selection.setSelection(text, chunkEnd);
                    text.replace(chunkStart, chunkEnd, ex);
                    didReplaceOnce = true;
                } else {
                    // subsequent items joined by "\n".
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), ex);
                }
            }
        }

        // 4 — consume (return null).
        return null;
    }
}
