/*
 * Reads the posts table from a SQLiteDatabase supplied by the caller and maps rows to Post objects
 * by column name. getPost fetches the row for one id, and getAllPosts fetches every row in
 * ascending id order. Both look up the eight column indexes once per query, pass the three text
 * columns before the three image columns, and close their cursor before returning. The database
 * itself is never closed here.
 */
package com.branetix.fatburningfoods.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branetix.fatburningfoods.model.Post;

import java.util.ArrayList;
import java.util.List;

public class PostDao {
    private SQLiteDatabase db;
    public PostDao(SQLiteDatabase db){
        this.db = db;
    }

    public Post getPost(int postId){
        // For example, getPost(7) runs Select * from posts WHERE id=7.
        String selectQuery = "Select * from posts WHERE id="+postId;
        Cursor cursor = db.rawQuery(selectQuery,null);
        // getColumnIndex returns -1 for a missing column, which makes the later get calls throw,
        // so posts must have all eight columns.
        int indexId = cursor.getColumnIndex("id");
        int indexTitle = cursor.getColumnIndex("title");
        int indexImage1 = cursor.getColumnIndex("image1");
        int indexImage2 = cursor.getColumnIndex("image2");
        int indexImage3 = cursor.getColumnIndex("image3");
        int indexText1 = cursor.getColumnIndex("text1");
        int indexText2 = cursor.getColumnIndex("text2");
        int indexText3 = cursor.getColumnIndex("text3");
        Post post = null;
        // Only the first match is read; when no row matches, the result is null.
        if (cursor.moveToNext()){
            post = new Post(cursor.getInt(indexId),
                            cursor.getString(indexTitle),
                            cursor.getString(indexText1),
                            cursor.getString(indexText2),
                            cursor.getString(indexText3),
                            cursor.getString(indexImage1),
                            cursor.getString(indexImage2),
                            cursor.getString(indexImage3));
        }
        cursor.close();
        return post;
    }

    public List<Post> getAllPosts(){
        String selectQuery = "Select * from posts ORDER BY id ASC";
        Cursor cursor = db.rawQuery(selectQuery,null);
        List<Post> posts = new ArrayList<>();
        int indexId = cursor.getColumnIndex("id");
        int indexTitle = cursor.getColumnIndex("title");
        int indexImage1 = cursor.getColumnIndex("image1");
        int indexImage2 = cursor.getColumnIndex("image2");
        int indexImage3 = cursor.getColumnIndex("image3");
        int indexText1 = cursor.getColumnIndex("text1");
        int indexText2 = cursor.getColumnIndex("text2");
        int indexText3 = cursor.getColumnIndex("text3");
        // An empty table yields an empty list, not null.
        while (cursor.moveToNext()){
            Post post = new Post(cursor.getInt(indexId),
                    cursor.getString(indexTitle),
                    cursor.getString(indexText1),
                    cursor.getString(indexText2),
                    cursor.getString(indexText3),
                    cursor.getString(indexImage1),
                    cursor.getString(indexImage2),
                    cursor.getString(indexImage3));
            posts.add(post);
        }
        cursor.close();
        return posts;
    }
}
