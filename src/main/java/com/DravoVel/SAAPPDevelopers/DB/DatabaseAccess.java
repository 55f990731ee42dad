/*
 * Reads rows from a bundled SQLite database into lists of model objects. A caller gets the shared
 * instance with getInstance, calls open() to get a writable handle, runs any query method, then
 * calls close(). Each query method runs a raw select and walks the cursor from the first row to
 * the last. It builds one model per row by reading columns by position, closes the cursor and
 * returns the list. Category queries fill Model_Class_Category from four columns; link queries
 * fill Model_Class_Link from six.
 */
package com.DravoVel.SAAPPDevelopers.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.DravoVel.SAAPPDevelopers.Model.Model_Class_Category;
import com.DravoVel.SAAPPDevelopers.Model.Model_Class_Link;

import java.util.ArrayList;

public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    /**
     * Set only by open(); every query method dereferences it, so calling one before open() throws
     * a NullPointerException.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static DatabaseAccess instance;

    public DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void open() {
        this.sqLiteDatabase = openHelper.getWritableDatabase();
    }

    public void close() {
        // The guard covers close() being called without a prior open(); after closing, open() must
        // run again before any further query.
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }

    public ArrayList<Model_Class_Category> getCategoryData() {
        Model_Class_Category dataModel = null;
        ArrayList<Model_Class_Category> dataList = new ArrayList<>();
        // select * ties the column indexes below to the table's column order: 0 id, 1 name, 2 icon
        // blob, 3 the value stored as Lock.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from category", null);
        // With no rows the loop is skipped and an empty list, not null, is returned.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                byte[] img = cursor.getBlob(2);
                String c = cursor.getString(3);
                dataModel = new Model_Class_Category(id, name, img, c);
                dataList.add(dataModel);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return dataList;
    }

    public ArrayList<Model_Class_Link> getLinkData(String Cat_id) {
        Model_Class_Link dataModel = null;
        ArrayList<Model_Class_Link> dataList = new ArrayList<>();
        // Cat_id becomes part of the SQL text, so it must be a literal SQLite can compare: "3"
        // gives "select * from url WHERE category_id =3".
        Cursor cursor_link = sqLiteDatabase.rawQuery("select * from url WHERE category_id =" + Cat_id, null);
        if (cursor_link.getCount() != 0) {
            cursor_link.moveToFirst();
            while (!cursor_link.isAfterLast()) {
                // Link columns by position: 0 id, 1 category id, 2 title, 3 url, 4 lock key, 5
                // favourite key; the constructor takes them in this order.
                int Column_ID = cursor_link.getInt(0);
                int Column_Cat_ID = cursor_link.getInt(1);
                String Column_URL_Title = cursor_link.getString(2);
                String Column_URL = cursor_link.getString(3);
                String Column_Lock_Key = cursor_link.getString(4);
                String Column_Fav_Key = cursor_link.getString(5);
                dataModel = new Model_Class_Link(Column_ID, Column_Cat_ID, Column_URL_Title
                        , Column_URL, Column_Lock_Key, Column_Fav_Key);
                dataList.add(dataModel);
                cursor_link.moveToNext();
            }
        }
        cursor_link.close();
        return dataList;
    }

    public ArrayList<Model_Class_Category> get_Search_Category_Data(String title) {
        Model_Class_Category dataModel = null;
        ArrayList<Model_Class_Category> dataList = new ArrayList<>();
        // search text is bound as an argument so quotes in it cannot break the query
        Cursor cursor = sqLiteDatabase.rawQuery("select * from category WHERE category_name like ?", new String[]{"%" + title + "%"});
        // The pattern matches the text anywhere in the name: title "news" becomes "%news%",
        // matching "Daily news" and "newsletters"; SQLite's LIKE ignores case for ASCII letters.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int cat_id = cursor.getInt(0);
                String cat_name = cursor.getString(1);
                byte[] cat_img = cursor.getBlob(2);
                String cat_lock = cursor.getString(3);
                dataModel = new Model_Class_Category(cat_id, cat_name, cat_img, cat_lock);
                dataList.add(dataModel);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return dataList;
    }

    public ArrayList<Model_Class_Link> get_Search_Link_Data(String cat_id, String title) {
        Model_Class_Link dataModel = null;
        ArrayList<Model_Class_Link> dataList = new ArrayList<>();
        // The category id is written into the SQL text while the title is bound: cat_id "2" and
        // title "doc" run "... category_id = 2 AND url_title like ?" with "%doc%".
        Cursor cursor_link = sqLiteDatabase.rawQuery("SELECT * FROM url WHERE category_id = " + cat_id + " AND  url_title like ?", new String[]{"%" + title + "%"});
        if (cursor_link.getCount() != 0) {
            cursor_link.moveToFirst();
            while (!cursor_link.isAfterLast()) {
                int Column_ID = cursor_link.getInt(0);
                int Column_Cat_ID = cursor_link.getInt(1);
                String Column_URL_Title = cursor_link.getString(2);
                String Column_URL = cursor_link.getString(3);
                String Column_Lock_Key = cursor_link.getString(4);
                String Column_Fav_Key = cursor_link.getString(5);
                dataModel = new Model_Class_Link(Column_ID, Column_Cat_ID, Column_URL_Title
                        , Column_URL, Column_Lock_Key, Column_Fav_Key);
                dataList.add(dataModel);
                cursor_link.moveToNext();
            }
        }
        cursor_link.close();
        return dataList;
    }

    public ArrayList<Model_Class_Link> getLinkFav_Links(String Fav_Key) {
        Model_Class_Link dataModel = null;
        ArrayList<Model_Class_Link> dataList = new ArrayList<>();
        // Fav_Key is appended as a literal, so "1" gives "fav =1" and returns every link, across
        // all categories, whose fav column equals 1.
        Cursor cursor_link = sqLiteDatabase.rawQuery("select * from url WHERE fav =" + Fav_Key, null);
        if (cursor_link.getCount() != 0) {
            cursor_link.moveToFirst();
            while (!cursor_link.isAfterLast()) {
                int Column_ID = cursor_link.getInt(0);
                int Column_Cat_ID = cursor_link.getInt(1);
                String Column_URL_Title = cursor_link.getString(2);
                String Column_URL = cursor_link.getString(3);
                String Column_Lock_Key = cursor_link.getString(4);
                String Column_Fav_Key = cursor_link.getString(5);
                dataModel = new Model_Class_Link(Column_ID, Column_Cat_ID, Column_URL_Title
                        , Column_URL, Column_Lock_Key, Column_Fav_Key);
                dataList.add(dataModel);
                cursor_link.moveToNext();
            }
        }
        cursor_link.close();
        return dataList;
    }
}
