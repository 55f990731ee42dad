/*
 * Robolectric tests for the main dashboard and the category-creation screen. Each test seeds the
 * database through the base-class helpers, builds activities, clicks real views, and checks the
 * started intents, toasts, dialog contents and stored rows. Started intents are taken from a
 * queue, so calls to assertStarted and getNextStartedActivity must follow the order of the clicks.
 * Most row lookups lay out the grid first, because rows exist only after measuring.
 */
package com.DravoVel.SAAPPDevelopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.UI.Create_Category_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Help_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Main_Dashboard;
import com.DravoVel.SAAPPDevelopers.UI.Settings_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Show_Link_Activity;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DashboardTest extends AppTestBase {

    /**
     * The dashboard requests this permission rather than WRITE_EXTERNAL_STORAGE here, and granting
     * it is what opens the create and custom-icon paths.
     */
    private static final String MEDIA = Manifest.permission.READ_MEDIA_IMAGES;

    @Test
    public void startShowsTitleEmptyGridAndCreateHint() {
        AppCompatActivity dashboard = Robolectric.buildActivity(Main_Dashboard.class).setup().get();
        assertEquals("Keep My Links", dashboard.getSupportActionBar().getTitle());
        RecyclerView grid = dashboard.findViewById(R.id.recyclerview);
        // A database freshly copied from the asset has no categories, so the adapter is empty and
        // the create hint is visible.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.layout_img_Crt).getVisibility());
    }

    @Test
    public void existingCategoriesFillTheGridAndHideTheHint() {
        addCategory("Work", "0");
        AppCompatActivity dashboard = Robolectric.buildActivity(Main_Dashboard.class).setup().get();
        RecyclerView grid = dashboard.findViewById(R.id.recyclerview);
        layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.layout_img_Crt).getVisibility());
    }

    @Test
    public void createCategoryButtonOpensCreateScreenOnlyWithPermission() {
        Main_Dashboard dashboard = dashboard();
        dashboard.findViewById(R.id.create_category).performClick();
        // Robolectric records a permission request as a started activity with this action, so it
        // must be taken off the queue before the next call can show that nothing else started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(dashboard).getNextStartedActivity().getAction());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(MEDIA, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same click passes the check and starts the create
        // screen.
        shadowOf(app).grantPermissions(MEDIA);
        dashboard.findViewById(R.id.create_category).performClick();
        assertStarted(dashboard, Create_Category_Activity.class);
    }

    @Test
    public void createCategoryStoresNameAndIconAndDashboardShowsIt() {
        shadowOf(app).grantPermissions(MEDIA);
        Main_Dashboard home = dashboard();
        home.findViewById(R.id.create_category).performClick();
        // The create screen is built from the intent the dashboard actually sent, so any extras it
        // carries reach the screen.
        Intent open = assertStarted(home, Create_Category_Activity.class);
        Create_Category_Activity create = Robolectric.buildActivity(Create_Category_Activity.class, open).setup().get();
        // The Create button stays hidden until a name is typed.
        assertEquals(View.INVISIBLE, create.findViewById(R.id.create).getVisibility());
        type(create, "Work");
        assertEquals(View.VISIBLE, create.findViewById(R.id.create).getVisibility());
        pickFirstIcon(create);
        create.findViewById(R.id.create).performClick();

        assertEquals("Work", query("SELECT category_name FROM category"));
        assertEquals("0", query("SELECT lock FROM category"));
        // A chosen resource icon is encoded into images; a length above 100 only shows that real
        // data was stored, not what it contains.
        assertTrue(query("SELECT images FROM category").length() > 100);
        assertTrue(create.isFinishing());
        // Saving starts a new dashboard and finishes the create screen; building that dashboard
        // from the same intent confirms the new category appears in its grid.
        Intent started = shadowOf(create).getNextStartedActivity();
        assertEquals(Main_Dashboard.class.getName(), started.getComponent().getClassName());
        Main_Dashboard dashboard = Robolectric.buildActivity(Main_Dashboard.class, started).setup().get();
        assertEquals("Work", ((TextView) row(dashboard).findViewById(R.id.category_name)).getText().toString());
    }

    @Test
    public void createCategoryRefusesEmptyNameMissingIconAndXxName() {
        Create_Category_Activity create = Robolectric.buildActivity(Create_Category_Activity.class).setup().get();
        // Three refusals are checked in turn: an empty name, then a name without an icon, then a
        // name starting with xx even though an icon is chosen.
        create.findViewById(R.id.create).performClick();
        assertEquals("Please enter category name", ShadowToast.getTextOfLatestToast());

        type(create, "Work");
        create.findViewById(R.id.create).performClick();
        assertEquals("Please select an icon, OR select custom icon from gallery", ShadowToast.getTextOfLatestToast());

        type(create, "xxWork");
        pickFirstIcon(create);
        create.findViewById(R.id.create).performClick();
        EditText name = create.findViewById(R.id.category_name);
        assertEquals("Invalid category name", name.getError().toString());

        // None of the three attempts may write a row, start a screen or finish the activity.
        assertEquals("0", query("SELECT count(*) FROM category"));
        assertNull(shadowOf(create).getNextStartedActivity());
        assertFalse(create.isFinishing());
    }

    @Test
    public void iconTabShowsOnlyItsMarkerAndSwapsTheIcons() {
        Create_Category_Activity create = Robolectric.buildActivity(Create_Category_Activity.class).setup().get();
        RecyclerView grid = create.findViewById(R.id.recyclerview);
        Drawable.ConstantState before = firstIcon(grid);
        ArrayList<View> tabs = new ArrayList<>();
        // The tab is found by its visible text; "5" selects the first view with that label, whose
        // marker is v5.
        create.getWindow().getDecorView().findViewsWithText(tabs, "5", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();

        // One marker per tab, eleven in all; after the click only v5 may be visible.
        int[] markers = {R.id.v1, R.id.v2, R.id.v3, R.id.v4, R.id.v5, R.id.v6,
                R.id.v7, R.id.v8, R.id.v9, R.id.v10, R.id.v11};
        for (int marker : markers) {
            assertEquals(marker == R.id.v5 ? View.VISIBLE : View.INVISIBLE,
                    create.findViewById(marker).getVisibility());
        }
        // The selected set holds 8 icons and starts with the pant drawable; ConstantState is
        // compared because separate loads of a drawable are different objects.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertFalse(before.equals(firstIcon(grid)));
        assertEquals(create.getDrawable(R.drawable.pant).getConstantState(), firstIcon(grid));
    }

    /**
     * NATIVE graphics make bitmaps really encode and decode, so the size of the cropped icon can
     * be measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customIconFromGalleryIsCroppedSquare() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        Create_Category_Activity create = Robolectric.buildActivity(Create_Category_Activity.class).setup().get();
        create.findViewById(R.id.custom).performClick();
        AlertDialog choices = (AlertDialog) latestDialog();
        // Item 1 of the choice list opens the gallery; item 0 opens the camera, which the next
        // test uses.
        choices.getListView().performItemClick(null, 1, 1);
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        // The 60x30 image is wider than it is tall, so a square result shows that cropping changed
        // its shape.
        File png = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's URI is delivered as the gallery's result, and the screen forwards it
        // to the cropper checked in assertCroppedSquare.
        shadowOf(create).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertCroppedSquare(create);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customIconFromCameraIsCroppedSquare() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        // FileProvider is registered from its manifest entry, including metadata, so the camera
        // intent can carry a content URI for the photo.
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager().getProviderInfo(
                new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA));
        Create_Category_Activity create = Robolectric.buildActivity(Create_Category_Activity.class).setup().get();
        // Item 0 of the choice list selects the camera.
        create.findViewById(R.id.custom).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test writes a 60x30 PNG to the URI the screen placed in EXTRA_OUTPUT, then reports
        // success with no data intent, since the camera result is read from that file.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertCroppedSquare(create);
    }

    /** The picked image goes through the cropper and comes back as a square icon. */
    private static void assertCroppedSquare(Create_Category_Activity create) {
        ShadowActivity.IntentForResult crop = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);

        // The real CropImageActivity runs from the same intent, and its result code and data are
        // handed back to the create screen.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(create).receiveResult(crop.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        Drawable icon = ((ImageView) create.findViewById(R.id.category_icon)).getDrawable();
        assertNotNull(icon);
        assertTrue(icon.getIntrinsicWidth() > 0);
        // Equal intrinsic width and height show that the 60x30 input came back square.
        assertEquals(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    @Test
    public void searchFiltersGridLiveAndButtonRefusesEmptyKeyword() {
        addCategory("Work", "0");
        addCategory("Games", "0");
        Main_Dashboard dashboard = dashboard();
        RecyclerView grid = dashboard.findViewById(R.id.recyclerview);
        EditText search = dashboard.findViewById(R.id.txt_search);

        // Filtering follows each text change and ignores case: "wor" keeps Work, "zzz" keeps
        // nothing, and an empty field restores both categories.
        search.setText("wor");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Work", ((TextView) row(dashboard).findViewById(R.id.category_name)).getText().toString());
        search.setText("zzz");
        assertEquals(0, grid.getAdapter().getItemCount());
        search.setText("");
        assertEquals(2, grid.getAdapter().getItemCount());

        // With an empty field, the search button sets an error on the field instead of searching.
        dashboard.findViewById(R.id.search_real).performClick();
        assertEquals("Please enter any keyword", search.getError().toString());
    }

    @Test
    public void tappingCategoryOpensItsLinks() {
        addCategory("Work", "0");
        int id = addCategory("Games", "0");
        Main_Dashboard dashboard = dashboard();
        RecyclerView grid = dashboard.findViewById(R.id.recyclerview);
        layout(grid);
        // Position 1 holds Games, the second insert, and its id is sent as the category_id extra
        // in string form.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_parent).performClick();
        Intent started = assertStarted(dashboard, Show_Link_Activity.class);
        assertEquals(String.valueOf(id), started.getStringExtra("category_id"));
    }

    @Test
    public void lockingCategoryNeedsStoredPassword() {
        addCategory("Work", "0");
        Main_Dashboard dashboard = dashboard();
        row(dashboard).findViewById(R.id.lock).performClick();
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("Are you sure want to lock this category?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // With no stored password, confirming the lock opens a dialog asking to create one and
        // leaves lock at "0".
        click(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Create Password ?", title(latestDialog()));
        assertEquals("0", query("SELECT lock FROM category"));

        // After a password row is added, a fresh dashboard is built; confirming the lock now
        // writes "1" and swaps the row's lock and unlock icons.
        addPassword("+911234567890", "secret");
        dashboard = dashboard();
        row(dashboard).findViewById(R.id.lock).performClick();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", query("SELECT lock FROM category"));
        assertEquals(View.VISIBLE, row(dashboard).findViewById(R.id.unlock).getVisibility());
        assertEquals(View.INVISIBLE, row(dashboard).findViewById(R.id.lock).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRowShowsTheLockStateOfItsNewCategory() {
        // Binding a locked category and then an unlocked one to the same holder checks that the
        // unlock icon is hidden again rather than left visible from the first bind.
        addCategory("Locked", "1");
        addCategory("Open", "0");
        RecyclerView grid = dashboard().findViewById(R.id.recyclerview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        // The holder is created by hand with view type 0, so both binds land on one instance.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.unlock).getVisibility());
    }

    @Test
    public void lockedCategoryOpensOnlyWithRightPassword() {
        addPassword("+911234567890", "secret");
        addCategory("Work", "1");
        Main_Dashboard dashboard = dashboard();
        // An empty entry and a wrong entry each give their own toast and start nothing; every try
        // reopens the prompt by tapping the row.
        String[] entries = {"", "wrong"};
        String[] toasts = {"Please enter your password", "Please enter correct password"};
        for (int i = 0; i < entries.length; i++) {
            row(dashboard).findViewById(R.id.layout_parent).performClick();
            answer(entries[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(dashboard).getNextStartedActivity());
        }
        row(dashboard).findViewById(R.id.layout_parent).performClick();
        answer("secret");
        assertStarted(dashboard, Show_Link_Activity.class);
    }

    @Test
    public void unlockingCategoryNeedsRightPassword() {
        addPassword("+911234567890", "secret");
        addCategory("Work", "1");
        Main_Dashboard dashboard = dashboard();
        // A wrong password leaves the category locked; only the right one writes "0" and shows the
        // lock icon again.
        row(dashboard).findViewById(R.id.unlock).performClick();
        answer("wrong");
        assertEquals("1", query("SELECT lock FROM category"));
        row(dashboard).findViewById(R.id.unlock).performClick();
        answer("secret");
        assertEquals("0", query("SELECT lock FROM category"));
        assertEquals(View.VISIBLE, row(dashboard).findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void drawerMenuOpensEachDestination() {
        Main_Dashboard dashboard = dashboard();
        NavigationView nav = dashboard.findViewById(R.id.navigation_view);
        // Each menu action takes one intent off the queue, in this order: settings, help, a market
        // feedback page, a chooser around a plain-text share, a market page for more apps, and
        // finally Home, which restarts the dashboard and finishes this one.
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        assertStarted(dashboard, Settings_Activity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_help, 0);
        assertStarted(dashboard, Help_Activity.class);

        nav.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Intent feedback = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals("market://details?id=com.DravoVel.SAAPPDevelopers", feedback.getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.DravoVel.SAAPPDevelopers"));

        nav.getMenu().performIdentifierAction(R.id.nav_more_app, 0);
        Intent more = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market", more.getData().getScheme());

        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertStarted(dashboard, Main_Dashboard.class);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void feedbackFallsBackToWebStoreWithoutMarketApp() {
        // checkActivities(true) makes unresolvable intents fail to start; only the web URL is
        // given a resolver, so the feedback action has to fall back to it.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.DravoVel.SAAPPDevelopers"));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        Main_Dashboard dashboard = dashboard();
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals(web.getData(), shadowOf(dashboard).getNextStartedActivity().getData());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesDashboard() throws Exception {
        Main_Dashboard dashboard = dashboard();
        dashboard.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        // The stored back time is moved 2.5 seconds into the past, outside the two-second window,
        // so the next press only warns again, and the press after it exits.
        setStatic(Main_Dashboard.class, "back_pressed", System.currentTimeMillis() - 2500);
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void upArrowOfCreateAndSettingsReturnsToDashboard() {
        Class<?>[] screens = {Create_Category_Activity.class, Settings_Activity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // android.R.id.home is the up arrow's item ID; both screens must start the dashboard
            // and finish.
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertStarted(activity, Main_Dashboard.class);
            assertTrue(activity.isFinishing());
        }
    }

    private static Main_Dashboard dashboard() {
        return Robolectric.buildActivity(Main_Dashboard.class).setup().get();
    }

    /**
     * The grid is laid out before every lookup, because a rebuilt or refiltered grid has no bound
     * rows until it is measured.
     */
    private static View row(Main_Dashboard dashboard) {
        RecyclerView grid = dashboard.findViewById(R.id.recyclerview);
        layout(grid);
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void type(Activity create, String name) {
        ((EditText) create.findViewById(R.id.category_name)).setText(name);
    }

    private static void pickFirstIcon(Activity create) {
        RecyclerView grid = create.findViewById(R.id.recyclerview);
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_icon).performClick();
        // Tapping the cell copies its drawable into the screen's category_icon view, which must
        // now hold an image.
        assertNotNull(((ImageView) create.findViewById(R.id.category_icon)).getDrawable());
    }

    private static Drawable.ConstantState firstIcon(RecyclerView grid) {
        layout(grid);
        View icon = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_icon);
        return ((ImageView) icon).getDrawable().getConstantState();
    }

    /**
     * idle lets the click's handling, which may open the next dialog, run before the test reads
     * it.
     */
    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }
}
