/*
 * Lists all posts in a scrolling list and hosts a navigation drawer with rate, more-apps, about
 * and share actions. onCreate wires the toolbar, drawer and list, then starts LoadPostsTask. That
 * task reads every post in the background, then on the UI thread builds the PostAdapter, whose
 * click callback opens DetailsActivity with the post's id. Opening the about screen or a post goes
 * through openWithAd, which shows the interstitial first when one is loaded. loadInterstitialAd
 * must have run before then, because openWithAd reads the interstitialAd field.
 */
package com.branetix.fatburningfoods;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.branetix.fatburningfoods.adapter.PostAdapter;
import com.branetix.fatburningfoods.callback.PostCallback;
import com.branetix.fatburningfoods.database.DatabaseHelper;
import com.branetix.fatburningfoods.database.PostDao;
import com.branetix.fatburningfoods.model.Post;

import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    private RecyclerView postRecycler;
    private PostAdapter postAdapter;
    private PostDao postDao;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Filled by LoadPostsTask off the UI thread and handed to the adapter only after the read
     * completes.
     */
    private List<Post> posts;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Ids that match no branch fall through to closing the drawer; returning true marks the
        // item as handled.
        if (id == R.id.nav_Rate) {
            openMarketPage();

        } else if (id == R.id.nav_More) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pubname))));

        } else if (id == R.id.nav_About) {
            Intent about = new Intent(this, AboutActivity.class);
            openWithAd(about);

        }  else if (id == R.id.nav_share) {
            shareApp();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * When an interstitial is ready, the target starts only after the user closes it, and a new ad
     * is requested at that moment so a later call can show one; otherwise the target starts at
     * once.
     */
    public void openWithAd(final Intent intent) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest request = new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(request);
                    startActivity(intent);
                }
            });
        } else {
            startActivity(intent);
        }
    }

    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // A new InterstitialAd replaces any earlier one; isLoaded stays false until this request
        // finishes, so openWithAd calls made before then skip the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(adRequest);
    }


    public void openMarketPage(){

        Uri appUrl = Uri.parse(getString(R.string.app_market_url));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, appUrl);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        // If no app handles the market URL, startActivity throws ActivityNotFoundException and the
        // applink address is opened instead.
        try {
            startActivity(marketIntent);

        } catch (ActivityNotFoundException ex) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.applink))));
        }

    }

    public void shareApp() {

        Intent i = new Intent();
        i.setAction(android.content.Intent.ACTION_SEND);
        // Sent as text/plain, so any ACTION_SEND target that accepts plain text can receive it.
        String appLink = "Check out the App at: " + getString(R.string.applink);
        i.putExtra(android.content.Intent.EXTRA_TEXT, appLink);
        i.setType("text/plain");
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        postRecycler = findViewById(R.id.post_recycler);
        postRecycler.setHasFixedSize(false);
        postRecycler.setLayoutManager(new LinearLayoutManager(this));


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // The list has no adapter until this load finishes.
        new LoadPostsTask(this).execute();


        adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // Creating the interstitial inside onCreate means the field is set before any drawer or
        // list click can reach openWithAd.
        loadInterstitialAd();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything; other items get the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class LoadPostsTask extends AsyncTask<String, Void, String> {

        private Context context;

        public LoadPostsTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on a background thread; the helper, database and DAO are stored in activity
            // fields, and the database is closed once all rows are in the posts list.
            dbHelper = new DatabaseHelper(MainActivity.this);
            database = dbHelper.getDatabase();
            postDao = new PostDao(database);
            posts = postDao.getAllPosts();
            database.close();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            // Runs on the UI thread after posts is filled; the adapter keeps that list and calls
            // back with the tapped post.
            postAdapter = new PostAdapter(MainActivity.this, posts, new PostCallback() {
                @Override
                public void onPost(Post post) {

                    Intent detailsIntent = new Intent(MainActivity.this, DetailsActivity.class);
                    // The id travels as a string; DetailsActivity parses it back to an int before
                    // the lookup.
                    detailsIntent.putExtra("post_id", String.valueOf(post.getId()));
                    detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    openWithAd(detailsIntent);

                }
            });

            postRecycler.setAdapter(postAdapter);
            postAdapter.notifyDataSetChanged();

        }
    }

}
