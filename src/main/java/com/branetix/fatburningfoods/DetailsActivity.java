/*
 * Shows one post's title, three text sections and three asset images. onCreate reads the post id
 * from the launching intent, binds the views and starts LoadPostTask. That task reads the post
 * from the database on a background thread, then fills the views on the UI thread. The post field
 * is the handoff between the two task phases.
 */
package com.branetix.fatburningfoods;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bumptech.glide.Glide;
import com.branetix.fatburningfoods.database.DatabaseHelper;
import com.branetix.fatburningfoods.database.PostDao;
import com.branetix.fatburningfoods.model.Post;

public class DetailsActivity extends AppCompatActivity {

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private PostDao postDao;
    private Post post;

    private ImageView image1, image2, image3;
    private TextView postTitle, text1, text2, text3;
    /**
     * Id as a decimal string; the task parses it with Integer.parseInt, so a missing or
     * non-numeric extra makes the background read throw.
     */
    private String postId;

    private AdView adView;


    private void loadPost(String id) {
        new LoadPostTask(this, id).execute();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Intent fromMainActivity = getIntent();
        postId = fromMainActivity.getStringExtra("post_id");
        image1 = findViewById(R.id.image_1);
        image2 = findViewById(R.id.image_2);
        image3 = findViewById(R.id.image_3);

        // Only the three body texts get this asset font; the title keeps its layout typeface.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/opensans.ttf");

        postTitle = findViewById(R.id.post_title);
        text1 = findViewById(R.id.text_1);
        text2 = findViewById(R.id.text_2);
        text3 = findViewById(R.id.text_3);

        text1.setTypeface(typeface);
        text2.setTypeface(typeface);
        text3.setTypeface(typeface);

        // Returns at once; the views stay empty until onPostExecute runs.
        loadPost(postId);

        adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);



    }

    private class LoadPostTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        private String postId;
        public LoadPostTask(Context context, String postId) {
            this.context = context;
            this.postId = postId;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the UI thread, so opening and querying the database does not block drawing;
            // the database is closed once the row is held in post.
            dbHelper = new DatabaseHelper(DetailsActivity.this);
            database = dbHelper.getDatabase();
            postDao = new PostDao(database);
            post = postDao.getPost(Integer.parseInt(postId));
            database.close();



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the UI thread after doInBackground has set post, so touching views here is
            // allowed.
            super.onPostExecute(aVoid);

            // Load Post Images
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/images/" + post.getImage1().trim() + ".jpg"))
                    .into(image1);

            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/images/" + post.getImage2().trim() + ".jpg"))
                    .into(image2);

            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/images/" + post.getImage3().trim() + ".jpg"))
                    .into(image3);

            // Leading and trailing whitespace stored in the database is dropped before display.
            postTitle.setText(post.getTitle().trim());
            text1.setText(post.getText1().trim());
            text2.setText(post.getText2().trim());
            text3.setText(post.getText3().trim());


        }
    }

}
