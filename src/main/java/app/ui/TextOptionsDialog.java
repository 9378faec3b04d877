package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import callbacks.AdCallback;

import com.alledor.stylishtext.MainActivity;
import com.alledor.stylishtext.R;

/**
 * Carries an activity and an arbitrary object. {@link #show()} opens a bottom sheet that
 * displays {@code text}, which must then be a {@link String}, with copy and share buttons.
 */
public final class TextOptionsDialog implements AdCallback {
    public final MainActivity activity;
    /**
     * Typed as Object; show() casts it to String, so any other type throws ClassCastException
     * there.
     */
    public final Object text;

    public TextOptionsDialog(MainActivity activity, Object text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void show() {
        MainActivity a = this.activity;

        BottomSheetDialog bottomSheet = new BottomSheetDialog(a);

        // Inflated with no parent, so the root's XML layout params are not applied at inflation.
        View dialogView = a.getLayoutInflater().inflate(R.layout.scrollable_dialog, null);

        TextView textView = dialogView.findViewById(R.id.text);
        Button copyText = dialogView.findViewById(R.id.copyText);
        Button helpButton = dialogView.findViewById(R.id.helpButton);

        String strText = (String) text;
        textView.setText(strText);
        // Action 0 copies and action 1 shares, whatever the button ids suggest.
        copyText.setOnClickListener(new ResultActionListener(a, strText, 0));
        helpButton.setOnClickListener(new ResultActionListener(a, strText, 1));

        // Wire the dialog body.
        bottomSheet.setContentView(dialogView);
        bottomSheet.show();
    }

}
