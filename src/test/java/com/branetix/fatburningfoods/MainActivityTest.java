/*
 * Starts MainActivity under Robolectric and checks what each tap or menu choice opens. setUp swaps
 * the AsyncTask executor for a paused one, so database work runs only when a test calls runAll,
 * and started activities are captured rather than shown. start, select and settle step the
 * executor, the main looper and the drawer's slide in the order the app needs. Intents are read
 * back with getNextStartedActivity, which consumes each one, so every test reads them in the order
 * they were started.
 */
package com.branetix.fatburningfoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job run from MainActivity as the launcher starts it, on a screen tall enough for every card
 * of the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {

    /**
     * A new executor is made before each test, so tasks queued in one test never run in another.
     */
    private PausedExecutorService executor;

    @Before
    public void setUp() {
        executor = new PausedExecutorService();
        // This must run before start() creates the activity, so that its database task lands on
        // this paused executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Starts MainActivity as the launcher does and lets its database task finish. */
    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // runAll does the background query first. The idle then delivers the result that was
        // posted to the main thread; idling first would find nothing to deliver.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Glide decodes on threads of its own and hands each image to the main thread. */
    private void waitForImage(ImageView image) throws InterruptedException {
        // At most 100 tries of 50 ms, about five seconds, before the assertion below fails.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void startListsEveryPostInIdOrderWithItsImage() throws InterruptedException {
        RecyclerView list = (RecyclerView) start().findViewById(R.id.post_recycler);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only cards that are laid out. On a shorter screen fewer titles
        // would be read and the list comparison would fail.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            titles.add(((TextView) card.findViewById(R.id.post_title)).getText().toString());
            waitForImage((ImageView) card.findViewById(R.id.post_image));
        }
        assertEquals(Arrays.asList("Green Tea", "Eggs", "Chili Peppers", "Grapefruit", "Oats"), titles);
    }

    @Test
    public void tapOnACardOpensThatPostWithItsTextsInOpenSans() throws InterruptedException {
        MainActivity main = start();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.post_recycler);
        // Child 1 is the second card, Eggs. Its id reaches DetailsActivity as the string "2", not
        // an int.
        list.getChildAt(1).findViewById(R.id.post_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("post_id"));

        // DetailsActivity loads its post on the same paused executor, so runAll and idle must come
        // before its title is read.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Eggs", ((TextView) details.findViewById(R.id.post_title)).getText().toString());
        Typeface openSans = Typeface.createFromAsset(details.getAssets(), "fonts/opensans.ttf");
        String[] expected = {"Eggs are full of protein for very few calories.",
                "A breakfast with protein can make the rest of the day's meals smaller.",
                "Boil or poach them rather than frying them in butter."};
        int[] texts = {R.id.text_1, R.id.text_2, R.id.text_3};
        for (int i = 0; i < texts.length; i++) {
            TextView text = (TextView) details.findViewById(texts[i]);
            assertEquals(expected[i], text.getText().toString());
            assertEquals(openSans, text.getTypeface());
        }
        // This guard stops the typeface checks above from passing only because the font asset came
        // back as the default face.
        assertNotEquals(openSans, Typeface.DEFAULT);
        waitForImage((ImageView) details.findViewById(R.id.image_1));
        waitForImage((ImageView) details.findViewById(R.id.image_2));
        waitForImage((ImageView) details.findViewById(R.id.image_3));
    }

    /**
     * The listener is called directly instead of tapping the menu. The idle runs any posted work
     * before the next started intent is read; getNextStartedActivity returns null when none was
     * started.
     */
    private Intent select(MainActivity main, int itemId) {
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aboutOpensAfterTheInterstitialAndShowsItsLayoutAndBanner() {
        Intent about = select(start(), R.id.nav_About);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The AdView stub sets a background only in loadAd, so a non-null background shows the
        // banner was asked to load.
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void rateOpensTheStorePageOrTheWebPageWhenNoAppTakesIt() {
        MainActivity main = start();
        // Robolectric does not check activities yet, so the market intent starts even though
        // nothing is registered for it.
        Intent market = select(main, R.id.nav_Rate);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(main.getString(R.string.app_market_url), market.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.applink)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a matching activity. With checking turned on, the market intent
        // has nowhere to go, so the second Rate must end with the web address.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), select(main, R.id.nav_Rate).getData());
    }

    @Test
    public void moreOpensThePublishersPage() {
        MainActivity main = start();
        Intent more = select(main, R.id.nav_More);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(main.getString(R.string.pubname), more.getDataString());
    }

    @Test
    public void shareSendsTheAppLinkAsPlainText() {
        MainActivity main = start();
        Intent share = select(main, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out the App at: " + main.getString(R.string.applink),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    private void settle(DrawerLayout drawer) {
        // 100 steps of 10 ms, one second of clock time. computeScroll moves the drawer one step
        // each time, as a drawn frame would.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            drawer.computeScroll();
        }
    }

    @Test
    public void toggleOpensTheDrawerAndItemsAndBackCloseItBeforeBackLeaves() {
        MainActivity main = start();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ArrayList<View> toggle = new ArrayList<>();
        // The toggle has no id, so it is found by its content description.
        toolbar.findViewsWithText(toggle, main.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        int[] items = {R.id.nav_Rate, R.id.nav_More, R.id.nav_About, R.id.nav_share};
        for (int item : items) {
            // Without animation the drawer is open at once, so each item starts from an open
            // drawer.
            drawer.openDrawer(GravityCompat.START, false);
            select(main, item);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer. The second, with the drawer closed, finishes
        // the activity.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MenuItem settings = toolbar.getMenu().findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle());
        // Settings must report the item handled, even though it opens nothing.
        assertTrue(main.onOptionsItemSelected(settings));
    }

    @Test
    public void openWithAdWaitsForAReadyInterstitialToCloseAndOpensAtOnceWithoutOne() {
        MainActivity main = start();
        assertNotNull(main.findViewById(R.id.adView).getBackground());
        Intent about = new Intent(main, AboutActivity.class);
        Intent details = new Intent(main, DetailsActivity.class);
        // The stub interstitial is ready after start, so About is held back until the ad closes.
        // show() uses the ad up, so Details, asked for next, opens at once.
        main.openWithAd(about);
        assertNull(shadowOf(main).getNextStartedActivity());
        main.openWithAd(details);
        assertEquals(DetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The idle runs the stub's posted onAdClosed, which is when About finally starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.openWithAd(details);
        // Null here means an interstitial is ready again after the close, so this call waits just
        // as the first one did.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
