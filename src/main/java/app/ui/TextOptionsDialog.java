package app.ui;

import Y1.j_2;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
        int defStyle = MainActivity.DEFAULT_INDEX;
        MainActivity a = this.activity;
        a.getClass();

        TypedValue value = new TypedValue();
        // When the activity theme does not define the attribute, a fixed fallback theme resource
        // is used.
        boolean resolved = a.getTheme().resolveAttribute(2130903166, value, true);
        int themeId = resolved ? value.resourceId : 2131821093;

        j_2 bottomSheet = new j_2(a, themeId);
        bottomSheet.q = true;
        bottomSheet.r = true;
        bottomSheet.w = new Y1.h(bottomSheet);
        bottomSheet.d().f(1);
        bottomSheet.u = bottomSheet.getContext().getTheme().obtainStyledAttributes(new int[]{2130903463}).getBoolean(0, false);
        bottomSheet.u = bottomSheet.getContext().getTheme().obtainStyledAttributes(new int[]{2130903463}).getBoolean(0, false);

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
