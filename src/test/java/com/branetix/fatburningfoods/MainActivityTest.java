package com.branetix.fatburningfoods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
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

    private RecyclerView laidOutList(MainActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.post_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    @Test
    public void startListsEveryPostInIdOrder() {
        RecyclerView list = laidOutList(start());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.post_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Green Tea", "Eggs", "Chili Peppers", "Grapefruit", "Oats"), titles);
    }
}
