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
        // Content from the input method is returned unhandled.
        if (payload.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return payload;
        }

        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView tv = (TextView) view;
        // Assumes the TextView holds an Editable, as an EditText does; otherwise the cast throws.
        Editable text = (Editable) tv.getText();
        Context context = tv.getContext();

        boolean didReplaceOnce = false;
        // Items whose text is null are skipped and do not count as the first, so no newline leads
        // the inserted text.
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence itemText;
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                itemText = item.coerceToText(context);
                if (itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = item.coerceToStyledText(context);
            }
            if (itemText != null) {
                if (!didReplaceOnce) {
                    // The first item moves the caret to the selection end, then replaces the range.
                    int selStart = Selection.getSelectionStart(text);
                    int selEnd   = Selection.getSelectionEnd(text);
                    // Selection indices are -1 without a selection and may be reversed. Start 5
                    // and end 2 replace 2..5; -1 and -1 insert at 0.
                    int chunkStart = Math.max(0, Math.min(selStart, selEnd));
                    int chunkEnd   = Math.max(0, Math.max(selStart, selEnd));
                    Selection.setSelection(text, chunkEnd);
                    text.replace(chunkStart, chunkEnd, itemText);
                    didReplaceOnce = true;
                } else {
                    // Later items follow on a new line.
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), itemText);
                }
            }
        }

        // null: the content is consumed.
        return null;
    }
}
