/*
 * Each test starts from a fresh MainActivity with no interstitial loaded and TextArtApp.showCount
 * at 10, so a single counted action moves it to 11. The tests drive the screen through clicks,
 * editor actions and key events, and read the outcome from Robolectric's records of toasts,
 * dialogs, started Intents, the clipboard and the input method.
 */
package com.alledor.stylishtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import interstitial.InterstitialAdLoader;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's jobs, on MainActivity as the app builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String LISTING = "https://play.google.com/store/apps/details?id=com.alledor.stylishtext";
    private MainActivity activity;

    @Before
    public void setUp() {
        // The load that TextArtApp started, then no interstitial.
        settle();
        InterstitialAdLoader.loadedAd = null;
        InterstitialAdLoader.loading = false;
        // Built after the reset, so MainActivity's own start-up load is the only one in flight.
        // The second settle lets it finish, which is why the last test finds an ad already loaded.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // One past a multiple of 3, so the next count shows no interstitial.
        TextArtApp.showCount = 10;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertBanner(int widthDp, int heightDp) {
        // The banner view is the first child of the container's first child; its size is converted
        // from px to dp before comparing.
        View bar = ((ViewGroup) activity.adContainer.getChildAt(0)).getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(widthDp, Math.round(bar.getWidth() / density));
        assertEquals(heightDp, Math.round(bar.getHeight() / density));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void bannerHeightFollowsPhoneWidth() {
        assertBanner(411, 64);
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp")
    public void bannerHeightFollowsTabletWidth() {
        // The height grows with the width: 411 dp wide gives 64 dp tall, and 700 dp gives 87.
        assertBanner(700, 87);
    }

    @Test
    public void chipTapMovesHighlightStoresCategoryAndScrollsToIt() {
        LinearLayoutManager lm = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        // 24 chips, and chip 0 starts highlighted with white text.
        assertEquals(24, activity.categoryAdapter.getItemCount());
        TextView first = lm.findViewByPosition(0).findViewById(R.id.category_chip_text_view);
        assertEquals(Color.WHITE, first.getCurrentTextColor());

        // Tapping chip 3 moves the highlight, stores its category and counts once.
        lm.findViewByPosition(3).performClick();
        settle();

        first = lm.findViewByPosition(0).findViewById(R.id.category_chip_text_view);
        TextView tapped = lm.findViewByPosition(3).findViewById(R.id.category_chip_text_view);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(Color.WHITE, tapped.getCurrentTextColor());
        assertEquals("Emojify", activity.selectedCategory);
        assertEquals(11, TextArtApp.showCount);
        // Chip 3 is scrolled so its left edge sits 60 px left of the list's centre; for example, a
        // 1080 px list puts it at 480.
        assertEquals(activity.recyclerView.getWidth() / 2 - 60, lm.findViewByPosition(3).getLeft());
    }

    @Test
    public void searchDoneToastsCountsAndHidesKeyboard() {
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        imm.showSoftInput(activity.searchInput, 0);
        // The surrounding spaces do not reach the toast, which shows just hearts.
        activity.searchInput.setText("  hearts ");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("TextArt: hearts", ShadowToast.getTextOfLatestToast());
        assertEquals(11, TextArtApp.showCount);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void searchTakesEnterKeyAndLeavesOtherActions() {
        activity.searchInput.setText("moon");
        // IME_ACTION_SEARCH is not handled: no toast appears and nothing is counted.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(10, TextArtApp.showCount);

        // An Enter key press is handled like Done, with a toast and one count.
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("TextArt: moon", ShadowToast.getTextOfLatestToast());
        assertEquals(11, TextArtApp.showCount);
    }

    @Test
    public void menuButtonsOpenPolicyListingShareAndAd() {
        // btnAll opens the privacy policy, btnHeart the store listing, btnMoon a share chooser,
        // and btnBolt is the last of the four.
        activity.findViewById(R.id.btnAll).performClick();
        assertEquals("https://policy.example/privacy-policy.html", nextStarted().getDataString());
        activity.findViewById(R.id.btnHeart).performClick();
        assertEquals("market://details?id=com.alledor.stylishtext", nextStarted().getDataString());
        activity.findViewById(R.id.btnMoon).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out this awesome app: " + LISTING, share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.btnBolt).performClick();
        // 11 means the four clicks counted only once in total.
        assertEquals(11, TextArtApp.showCount);
    }

    @Test
    public void storeButtonOpensWebListingWithoutStoreApp() {
        // checkActivities makes startActivity fail for Intents that nothing resolves, so only the
        // web listing, with its browser handler, can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LISTING)), browser);
        activity.findViewById(R.id.btnHeart).performClick();
        assertEquals(LISTING, nextStarted().getDataString());
    }

    @Test
    public void eachResultCardOpensSheetToCopyAndShareItsOwnText() {
        MainActivity.addResultView(activity, "first");
        MainActivity.addResultView(activity, "second");
        assertEquals(2, activity.resultContainer.getChildCount());

        View card = activity.resultContainer.getChildAt(1);
        // Clicking the second card opens a bottom sheet with that card's own text, not the first
        // card's.
        card.performClick();
        assertEquals(11, TextArtApp.showCount);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertEquals("second", ((TextView) sheet.findViewById(R.id.text)).getText().toString());

        // copyText puts the text on the clipboard; helpButton starts a chooser whose inner Intent
        // carries the same text.
        sheet.findViewById(R.id.copyText).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.helpButton).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("second", share.getStringExtra(Intent.EXTRA_TEXT));

        // Reset to 10, so the next click again shows no ad and the first card's sheet opens at
        // once.
        TextArtApp.showCount = 10;
        activity.resultContainer.getChildAt(0).performClick();
        assertEquals("first", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void interstitialShowsOnMultipleOfThreeBeforeTheSheet() {
        // setUp's settle let MainActivity's own load finish, so an ad is ready.
        assertNotNull(InterstitialAdLoader.loadedAd);
        MainActivity.addResultView(activity, "star");
        View card = activity.resultContainer.getChildAt(0);

        TextArtApp.showCount = 5;
        card.performClick();
        // 6: the loaded ad shows, and the sheet opens once it is closed.
        assertNull(InterstitialAdLoader.loadedAd);
        assertNull(ShadowDialog.getLatestDialog());
        // settle lets the shown ad close, and onAdClosed then runs the callback that opens the
        // sheet.
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 9 with no ad loaded: the sheet opens at once and a load starts.
        ShadowDialog.getLatestDialog().dismiss();
        TextArtApp.showCount = 8;
        card.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        // The load that show started has finished after settle.
        assertNotNull(InterstitialAdLoader.loadedAd);
    }
}
