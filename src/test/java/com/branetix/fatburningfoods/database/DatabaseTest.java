/*
 * Checks that DatabaseHelper copies the bundled database into the app's database path and that
 * PostDao reads rows from it. Each test starts with no database file, as the first assertion
 * confirms. The copy is then changed, broken or read, and a second helper shows what a later run
 * sees: the kept copy, a fresh copy, or single rows by id.
 */
package com.branetix.fatburningfoods.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.branetix.fatburningfoods.model.Post;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bundledDatabaseIsCopiedOnlyOnTheFirstRun() {
        assertFalse(context.getDatabasePath("database.db").exists());
        SQLiteDatabase first = new DatabaseHelper(context).getDatabase();
        // Deleting row 5 marks this copy. A count of 4 later means it was kept; 5 would mean it
        // was copied again.
        first.delete("posts", "id = ?", new String[]{"5"});
        first.close();

        SQLiteDatabase later = new DatabaseHelper(context).getDatabase();
        assertEquals(4, new PostDao(later).getAllPosts().size());
        later.close();
    }

    @Test
    public void failedCopyLeavesNoFileSoTheNextRunCopiesAgain() {
        // The copy fails after its output was created: a folder stands where the file should be.
        Context failing = new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String name) {
                // createNewFile makes a folder instead of a file, so writing the copy into that
                // path fails after the output was created.
                return new File(context.getDatabasePath(name).getPath()) {
                    @Override
                    public boolean createNewFile() {
                        return mkdir();
                    }
                };
            }
        };
        // Only the constructor is called, so the copy, and its failure, happen during
        // construction.
        new DatabaseHelper(failing);
        assertFalse(context.getDatabasePath("database.db").exists());

        SQLiteDatabase later = new DatabaseHelper(context).getDatabase();
        // All five rows mean the next run made a full fresh copy.
        assertEquals(5, new PostDao(later).getAllPosts().size());
        later.close();
    }

    @Test
    public void getPostReturnsTheRowAskedForAndNullForAnUnknownId() {
        PostDao dao = new PostDao(new DatabaseHelper(context).getDatabase());
        Post eggs = dao.getPost(2);
        assertEquals(2, eggs.getId());
        assertEquals("Eggs", eggs.getTitle());
        assertEquals("Boil or poach them rather than frying them in butter.", eggs.getText3());
        assertEquals("eggs_1", eggs.getImage1());
        // An id not in the table gives null, not an exception.
        assertNull(dao.getPost(99));
    }
}
