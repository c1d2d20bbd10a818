/*
 * Supplies a SQLite database bundled in the app's assets: the constructor copies database.db into
 * the app's database directory only when no file is there yet, and getDatabase opens that copy
 * read-write. Later runs reuse the copy and keep any changes written to it. Adding
 * NO_LOCALIZED_COLLATORS means the bundled file needs no locale metadata table.
 */
package com.branetix.fatburningfoods.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper {
    private Context context;
    private static final String TAG = "DatabaseHelper";
    public DatabaseHelper(Context context){
        this.context = context;
        // On first run the bundled database is copied out of the assets
        if (!databaseExists()){
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                Log.d(TAG, "Can't copy data base");
                // A part-written copy is removed, so the next run copies the database again.
                context.getDatabasePath("database.db").delete();
                e.printStackTrace();
            }
        }
    }

    private SQLiteDatabase openDatabase(int openType){
        File databaseFile = context.getDatabasePath("database.db");
        return SQLiteDatabase.openDatabase(databaseFile.getPath(),null,openType | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream mInputStream = context.getAssets().open("database.db");
        FileOutputStream mOutputStream = null;
        try {
            File outFile = context.getDatabasePath("database.db");
            // mkdirs runs first, since the databases directory may not exist yet on a fresh
            // install.
            if(!outFile.exists()){
                outFile.getParentFile().mkdirs();
                outFile.createNewFile();
            }
            mOutputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int size = 0;
            // Writes only the size bytes each read returned; read gives -1 at end of stream, which
            // ends the loop.
            while ((size = mInputStream.read(buffer)) > 0){
                mOutputStream.write(buffer, 0, size);
            }
            mOutputStream.flush();
        } finally {
            if (mOutputStream != null) mOutputStream.close();
            mInputStream.close();
        }
    }

    private boolean databaseExists(){
        return context.getDatabasePath("database.db").exists();
    }

    /**
     * Without a create flag, opening throws if the file is missing, for example after a failed
     * copy was deleted.
     */
    public SQLiteDatabase getDatabase(){
        return openDatabase(SQLiteDatabase.OPEN_READWRITE);
    }
}
