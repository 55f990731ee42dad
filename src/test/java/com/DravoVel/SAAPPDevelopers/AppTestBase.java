/*
 * Base class for Robolectric tests. It resets shared state before each test and offers helpers
 * that seed the app's SQLite database, drive dialogs and lists, and read started activities.
 * resetHost clears static fields by reflection, signs out, points a storage directory property at
 * a per-test temporary folder and registers the Picasso provider. Subclasses seed rows with
 * addCategory, addLink and addPassword, then inspect the results with query.
 */
package com.DravoVel.SAAPPDevelopers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.DravoVel.SAAPPDevelopers.DB.DatabaseAccess;
import com.DravoVel.SAAPPDevelopers.UI.Main_Dashboard;
import com.DravoVel.SAAPPDevelopers.UI.Show_Link_Activity;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/**
 * The host's part for every test: the Picasso provider, a fresh app database, no static state
 * left from an earlier test (DatabaseAccess's instance, the back-press times, the signed-in user).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * JUnit creates a new temporary folder for each test and deletes it afterwards; resetHost
     * passes its path to the firebase.storage.dir system property.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    protected Application app;

    @Before
    public void resetHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(DatabaseAccess.class, "instance", null);
        // A back-press time left over from an earlier test would make the first Back press in a
        // new test count as the second press of a double press.
        setStatic(Main_Dashboard.class, "back_pressed", 0L);
        setStatic(Show_Link_Activity.class, "back_pressed", 0L);
        FirebaseAuth.getInstance().signOut();
        System.setProperty("firebase.storage.dir", cloud.getRoot().getPath());
        Robolectric.setupContentProvider(PicassoProvider.class, BuildConfig.APPLICATION_ID + ".com.squareup.picasso");
    }

    /** The app's database, copied in from the asset first as the app's own first open does. */
    protected SQLiteDatabase db() {
        // Every helper calls this afresh, so each handle it returns points at the same mylinks.db
        // file.
        new DatabaseAccess(app).open();
        return app.openOrCreateDatabase("mylinks.db", 0, null);
    }

    protected int addCategory(String name, String lock) {
        // An 8x8 blank bitmap is PNG-encoded at quality 100 and stored as Base64 text in the
        // images column.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        SQLiteDatabase db = db();
        db.execSQL("INSERT INTO category (category_name, images, lock) VALUES (?,?,?)",
                new String[]{name, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), lock});
        // The newest row has the largest id, so max(id) gives the id of the row just inserted; the
        // long result is narrowed to int.
        return (int) android.database.DatabaseUtils.longForQuery(db, "SELECT max(id) FROM category", null);
    }

    protected int addLink(int categoryId, String title, String url, String lock, String fav) {
        SQLiteDatabase db = db();
        // An Object[] lets the integer category ID bind as a number while the other values bind as
        // text.
        db.execSQL("INSERT INTO url (category_id, url_title, url, lock, fav) VALUES (?,?,?,?,?)",
                new Object[]{categoryId, title, url, lock, fav});
        return (int) android.database.DatabaseUtils.longForQuery(db, "SELECT max(ID) FROM url", null);
    }

    protected void addPassword(String phone, String password) {
        db().execSQL("INSERT INTO password (phone, password) VALUES (?,?)", new String[]{phone, password});
    }

    /**
     * Returns the first column of the first row; stringForQuery throws when the query yields no
     * rows.
     */
    protected String query(String sql, String... args) {
        return android.database.DatabaseUtils.stringForQuery(db(), sql, args);
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, such as posted callbacks and dialog
        // handling, before assertions read the UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Lays out a RecyclerView's rows so that they can be found and clicked. */
    protected static void layout(View view) {
        // An exact 1080x1920 measure and layout give the RecyclerView a size, so it creates and
        // binds its visible rows; without this, findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Types into the latest dialog's text field (when text is given) and taps its positive button. */
    protected static void answer(String text) {
        Dialog dialog = latestDialog();
        if (text != null) {
            // The first EditText in the dialog's view tree, searched depth first, receives the
            // text.
            editText(dialog.getWindow().getDecorView()).setText(text);
        }
        // android.R.id.button1 is the positive button of an AlertDialog.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition also checks the type, so a view that is not a group has no children
        // to visit and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String title(Dialog dialog) {
        // Reads the title view of the AppCompat alert layout, so the dialog passed in must be an
        // AppCompat AlertDialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    protected static Intent assertStarted(Activity from, Class<?> screen) {
        // Pops the next queued started intent, so a test expecting several starts must call this
        // once per start, in the same order.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible allows private fields to be written; passing null as the target works only
        // because these fields are static.
        field.setAccessible(true);
        field.set(null, value);
    }
}
