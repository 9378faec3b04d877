package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alledor.stylishtext.MainActivity;

/**
 * Click handler selected by {@code action}:
 * <ul>
 *   <li><b>0</b> — opens the privacy policy page.</li>
 *   <li><b>1</b> — opens the app's store listing, falling back to the web listing
 *       when no store app handles the intent.</li>
 *   <li><b>2</b> — opens an {@code ACTION_SEND} chooser with the store listing URL.</li>
 *   <li><b>any other value</b> — calls {@link MainActivity#showInterstitialAd()}.</li>
 * </ul>
 */
public final class MenuActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int          action;

    public MenuActionListener(MainActivity activity, int action) {
        this.action   = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity a = this.activity;
        // Every value outside 0–2 falls through to the interstitial ad.
        switch (this.action) {
            case 0: {
                // Opens in whatever app handles https links, usually a browser.
                a.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/privacy-policy.html")));
                return;
            }
            case 1: {
                // The package name is the listing id in both the store URI and the web URI.
                String packageName = a.getPackageName();
                try {
                    a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    a.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            }
            case 2: {
                String str = "Check out this awesome app: https://play.google.com/store/apps/details?id=" + a.getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The subject is read by share targets that have one, such as mail apps.
                intent.putExtra(Intent.EXTRA_SUBJECT, "Best Text Art App");
                intent.putExtra(Intent.EXTRA_TEXT, str);
                // Same chooser pattern as ResultActionListener action 1.
                a.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            default: {
                a.showInterstitialAd();
                return;
            }
        }
    }
}
