/*
 * Hosts the main screen. onCreate loads the layout and, when TextArtApp.adsEnabled is false, sets
 * up an app-open ad manager and loads a banner sized to the screen into adContainer. It then
 * builds the horizontal category chip list and the result area. onDestroy removes the lifecycle
 * registrations made in onCreate. Result cards are appended by addResultView, which needs onCreate
 * to have set resultContainer first, and every creation ends by raising the shared show count and
 * calling the interstitial loader.
 */
package com.alledor.stylishtext;

import admanager.AppOpenAdManager;
import admanager.BannerAdListener;

import banner.BannerRequest;
import banner.BannerSize;
import banner.BannerView;
import banner.BaseBannerView;

import callback.ActivityCallback;

import core.ProxyTarget;

import interstitial.InterstitialAdLoader;

import setup.AppSetup;

import app.ui.ChipAdapter;
import app.ui.MenuActionListener;
import app.ui.ResultActionListener;
import app.ui.ScrollLayoutListener;
import app.ui.SubmitEditorActionListener;
import app.ui.TextOptionsDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public EditText searchInput;
    public RecyclerView recyclerView;
    public LinearLayout resultContainer;
    public ProgressBar progressBar;
    public RelativeLayout adContainer;
    public ChipAdapter categoryAdapter;
    public AppOpenAdManager appOpenAdManager;
    public String sampleText = "Good morning";
    /**
     * Starts as "All", the first entry of categories, which matches the chip selected at startup.
     */
    public String selectedCategory = "All";
    /**
     * The list order fixes each chip's adapter position. Arrays.asList gives a fixed-size list, so
     * calling add or remove on it, or on the adapter's items that share it, throws
     * UnsupportedOperationException.
     */
    public final List<String> categories = Arrays.asList("All", "New", "Cool", "Emojify", "Unique", "CoolText", "Elegant", "Lunicodes", "Squiggle", "Symbolic", "Freaky", "BoxText", "StarDecorated", "HeartDecorated", "DecoratedText", "JoinerText", "EmoticonText", "LineText", "CuteText", "CrazyText", "FullCrazyText", "RandomText", "Halloween", "Christmas");

    /**
     * Builds one card for text and appends it to resultContainer, so cards appear in call order;
     * resultContainer must already be set by onCreate or this throws a NullPointerException. Text
     * size 22 is in sp, while padding and margins are raw pixels that do not scale with density.
     */
    public static void addResultView(MainActivity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(22);
        textView.setPadding(20, 30, 20, 30);
        textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_result_card));
        textView.setGravity(Gravity.CENTER); // Equivalent to android:gravity="center"
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC); // Equivalent to fontFamily="sans-serif" and android:textStyle="bold|italic"
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);
        textView.setLayoutParams(params);
        textView.setOnClickListener(new ResultActionListener(activity, text, 2));
        activity.resultContainer.addView(textView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppSetup.init(getApplicationContext());

        // Get reference to the banner container from layout
        adContainer = findViewById(R.id.adContainer);
        // The whole ad setup below runs only while TextArtApp.adsEnabled is false.
        if (!TextArtApp.adsEnabled) {
            
            TextArtApp app = TextArtApp.getInstance();
            
            appOpenAdManager = new AppOpenAdManager();

            // Initial state of the manager
            appOpenAdManager.loadTime = 0L;
            appOpenAdManager.currentAd = null;
            appOpenAdManager.isLoadingAd = false;
            appOpenAdManager.isShowingAd = false;
            // The application is stored before registering because onDestroy unregisters through
            // this field; if it were left null, onDestroy would throw.
            appOpenAdManager.application = app;

            // Register lifecycle callbacks for the TextArtApp; onDestroy removes them
            app.registerActivityLifecycleCallbacks(appOpenAdManager);
            // Observing the process lifecycle lets the manager receive app-wide lifecycle events,
            // not only this activity's.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAdManager);


            if (!TextArtApp.adsEnabled) {
                // Show the banner container
                adContainer.setVisibility(View.VISIBLE);

                // Create the banner view programmatically with MainActivity as context
                BaseBannerView adMobBanner = new BannerView(this);

                // Width in dp, truncated by the int cast: a 1080-pixel-wide display at density 3.0
                // gives 360.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);

                BannerSize adSize;

                // Get context
                Context context = getApplicationContext();

                if (context == null) {
                    context = this;
                }

                // determine the screen height (dp)
                Resources resources = context.getResources();
                DisplayMetrics contextMetrics;

                int screenHeight;

                // Screen height in dp, rounded. Missing resources, metrics or configuration leave
                // the -1 marker, which selects the fallback size.
                if (resources != null && (contextMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
                    screenHeight = Math.round((contextMetrics.heightPixels / contextMetrics.density));
                } else {
                    screenHeight = -1;
                }
                
                // screen height unknown: use the fallback size
                if(screenHeight == -1){
                    adSize = BannerSize.FALLBACK;
                }
                
                else {

                    // determine the maximum height allowed
                    int maxHeight = Math.min(90, Math.round(0.15F * screenHeight));

                    // height derived from the screen width (dp)
                    int widthBasedHeight;
                
                // Height follows width in bands: above 655 dp it scales 90 per 728, 633 to 655 is
                // 81, 527 to 632 scales 60 per 468, 433 to 526 is 68, and otherwise it scales 50
                // per 320. The 50 dp floor is applied last, so it wins when 15% of the screen
                // height is under 50. For example, 360 by 780 dp gives maxHeight min(90, 117) = 90
                // and height round(56.25) = 56, so the size is 360x56.
                if(adWidth > 655)
                    widthBasedHeight = Math.round((adWidth / 728f) * 90);
                else if(adWidth > 632)
                    widthBasedHeight = 81;
                 else if(adWidth > 526)
                    widthBasedHeight = Math.round((adWidth / 468f) * 60);
                 else if(adWidth > 432)
                    widthBasedHeight = 68;
                 else
                    widthBasedHeight = Math.round((adWidth / 320f) * 50);

                    // at most the maximum height, at least 50 dp
                    adSize = new BannerSize(adWidth, Math.max(Math.min(widthBasedHeight, maxHeight), 50));
                }

                // Set after both branches, so the fallback size is flagged adaptive as well.
                adSize.adaptive = true;

                adMobBanner.setAdSize(adSize);
                adMobBanner.setAdUnitId(TextArtApp.bannerAdUnitId);
                adMobBanner.setAdListener(new BannerAdListener());

                ProxyTarget target = new ProxyTarget();

                BannerRequest request = new BannerRequest(target);

                // Full width, centered horizontally
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                
                // Add adMobBanner view programmatically to the set container
                
                adContainer.addView(adMobBanner, adParams);
                
                // Start loading the banner ad
                
                adMobBanner.loadAd(request);
            }
        }

        searchInput = findViewById(R.id.searchInput);
        searchInput.setOnEditorActionListener(new SubmitEditorActionListener(this));
        recyclerView = findViewById(R.id.categoryRecyclerView);

        resultContainer = findViewById(R.id.resultContainer);
        progressBar = findViewById(R.id.progressBar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        TextOptionsDialog textOptionsDialog = new TextOptionsDialog(this, layoutManager);
        ChipAdapter adapter = new ChipAdapter();
        adapter.selectedPosition = 0;
        // items is the same list object as categories, not a copy, so the adapter and this
        // activity share one list.
        List<String> items = adapter.items = this.categories;
        adapter.dialog = textOptionsDialog;
        categoryAdapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);

        // Select the first category and refresh the old and new chip
        ChipAdapter selectionAdapter = categoryAdapter;
        // indexOf returns the first match, or -1 when the name is absent, which skips selection.
        // Each name in categories appears only once, so "All" resolves to 0.
        String firstCategory = items.get(DEFAULT_INDEX);
        int index = selectionAdapter.items.indexOf(firstCategory);
        if (index != -1) {
            int previousIndex = selectionAdapter.selectedPosition;
            // With DEFAULT_INDEX and selectedPosition both 0, no refresh is sent. Only a different
            // default notifies the previous and new positions.
            if (index != previousIndex) {
                selectionAdapter.selectedPosition = index;
                selectionAdapter.notifyItemChanged(previousIndex);
                selectionAdapter.notifyItemChanged(selectionAdapter.selectedPosition);
            }
        }
        // Each menu button gets a listener carrying its own index, from 0 to 3.
        findViewById(R.id.btnAll).setOnClickListener(new MenuActionListener(this, 0));
        findViewById(R.id.btnHeart).setOnClickListener(new MenuActionListener(this, 1));
        findViewById(R.id.btnMoon).setOnClickListener(new MenuActionListener(this, 2));
        findViewById(R.id.btnBolt).setOnClickListener(new MenuActionListener(this, 3));

        // Add scroll listener
        recyclerView.addOnScrollListener(new ScrollLayoutListener());
        // Called after every view is set up, so each creation of this activity raises the shared
        // show count once.
        showInterstitialAd();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A recreated activity registers its own manager in onCreate.
        if (appOpenAdManager != null) {
            // Uses the same application and manager that onCreate registered. Without these calls,
            // the application and the process lifecycle would keep referencing the manager after
            // this activity is gone.
            appOpenAdManager.application.unregisterActivityLifecycleCallbacks(appOpenAdManager);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenAdManager);
        }
    }

    public final void showInterstitialAd() {
        // Increment the show count
        TextArtApp.showCount += 1;
        // showCount is static and starts at 3 in TextArtApp, so the first call makes it 4.
        InterstitialAdLoader.show(this, new ActivityCallback(1, this));
    }

    /**
     * Position in categories of the chip selected at startup; 0 is "All".
     */
    public static final int DEFAULT_INDEX = 0;

}
