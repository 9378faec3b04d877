package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.AdHelper;

import callbacks.AdCallback;

import com.alledor.stylishtext.MainActivity;
import com.alledor.stylishtext.TextArtApp;

/**
 * Click handler for a result text, selected via {@code action}:
 * <ul>
 *   <li><b>0</b> — copies {@code text} to the clipboard and shows a toast.</li>
 *   <li><b>1</b> — opens an {@code ACTION_SEND} chooser with {@code text}.</li>
 *   <li><b>any other value</b> — plays a press-feedback scale animation, increments
 *       {@code TextArtApp.showCount} and opens a {@link TextOptionsDialog} through
 *       {@link AdHelper}.</li>
 * </ul>
 */
public final class ResultActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String       text;
    public final int          action;

    public ResultActionListener(MainActivity activity, String text, int action) {
        this.action   = action;
        this.activity = activity;
        this.text     = text;
    }

    @Override
    public void onClick(View view) {
        String str = this.text;
        MainActivity a = this.activity;
        switch (this.action) {
            case 0: {
                ClipboardManager clipboardManager = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text",  str));
                Toast.makeText(a,"Copied to clipboard",Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, str);
                // The chooser is shown every time, instead of a remembered default share target.
                a.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            default: {
                // Scales to 105% over 150 ms; DelayedViewAction mode 0 then returns the view to
                // 100% over another 150 ms.
                view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150L).withEndAction(new DelayedViewAction(view, 0)).start();
                // Counted on every tap in this mode, before runWithAd is called.
                TextArtApp.showCount += 1;
                // The dialog is handed to AdHelper as an AdCallback; its show() opens the bottom
                // sheet.
                AdCallback callback = new TextOptionsDialog(a, str);
                AdHelper.runWithAd(a, callback);
                return;
            }
        }
    }
}
