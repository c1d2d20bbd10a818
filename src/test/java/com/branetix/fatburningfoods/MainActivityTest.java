package com.branetix.fatburningfoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A screen tall enough for every card of the bundled database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {

    private PausedExecutorService executor;

    @Before
    public void setUp() {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Starts MainActivity as the launcher does and lets its database task finish. */
    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Glide decodes on threads of its own and hands each image to the main thread. */
    private void waitForImage(ImageView image) throws InterruptedException {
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
        list.getChildAt(1).findViewById(R.id.post_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("post_id"));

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
        assertNotEquals(openSans, Typeface.DEFAULT);
        waitForImage((ImageView) details.findViewById(R.id.image_1));
        waitForImage((ImageView) details.findViewById(R.id.image_2));
        waitForImage((ImageView) details.findViewById(R.id.image_3));
    }
}
