/*
 * Robolectric tests cover the password, settings, sign-in, verification, export/import, cloud
 * backup and help screens. They type into fields, click views and answer dialogs, then check
 * stored rows, field errors, toasts and the next started activity. Verification codes are read
 * back from the newest log line tagged "FirebaseAuth", so no test hard-codes a code. Export and
 * backup are checked by comparing the live database file byte for byte with the copy. Table-driven
 * tests run many refusals against the same fields, which works because error() clears each error
 * as it reads it.
 */
package com.DravoVel.SAAPPDevelopers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.DravoVel.SAAPPDevelopers.UI.Export_Import_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Help_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Main_Dashboard;
import com.DravoVel.SAAPPDevelopers.UI.Manage_Password_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Settings_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Signin_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Verification_Activity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class SettingsTest extends AppTestBase {

    /**
     * One phone number serves as both the stored password phone and the sign-in number, which is
     * what lets sign-in and verification match the stored row.
     */
    private static final String PHONE = "+9779812345678";

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * This overload is used to relaunch an activity from an intent another screen started.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The old, new and confirm fields of the change-password popup are filled in and update is
     * clicked, without the idle() that click adds.
     */
    private static void changePassword(View popup, String old, String password, String confirm) {
        ((EditText) popup.findViewById(R.id.old_pass)).setText(old);
        ((EditText) popup.findViewById(R.id.new_password)).setText(password);
        ((EditText) popup.findViewById(R.id.confirm_new_password)).setText(confirm);
        popup.findViewById(R.id.update_password).performClick();
    }

    /**
     * The error is cleared after reading, so the next case in a table sees only its own error. A
     * field with no error gives null.
     */
    private static String error(View root, int id) {
        EditText field = root.findViewById(id);
        CharSequence error = field.getError();
        field.setError(null);
        return error == null ? null : error.toString();
    }

    /**
     * The verification code is taken as the last six characters of the newest message with that
     * tag, so it must be read after a send has logged one.
     */
    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuth");
        String message = logs.get(logs.size() - 1).msg;
        return message.substring(message.length() - 6);
    }

    /**
     * This always returns a six-digit code different from the real one: "111111" when the code is
     * "000000", otherwise "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    private byte[] dbBytes() throws Exception {
        // These are the raw bytes of the live database file, used to compare against exported and
        // backed-up copies.
        return Files.readAllBytes(app.getDatabasePath("mylinks.db").toPath());
    }

    private String count(String table) {
        return query("SELECT count(*) FROM " + table);
    }

    /**
     * After the password is removed, no password row may remain and no category or link may still
     * be locked.
     */
    private void assertAllUnlocked() {
        assertEquals("0", count("password"));
        assertEquals("0", query("SELECT count(*) FROM category WHERE lock = '1'"));
        assertEquals("0", query("SELECT count(*) FROM url WHERE lock = '1'"));
    }

    /** Signs in through Signin_Activity; returns the Settings_Activity intent it starts. */
    private Intent signIn() {
        Signin_Activity signin = start(Signin_Activity.class);
        type(signin, R.id.phone_num, PHONE);
        click(signin, R.id.send_code);
        // The code can only be read after send_code, because it comes from the log line that
        // sending writes.
        type(signin, R.id.code, sentCode());
        click(signin, R.id.verify);
        return assertStarted(signin, Settings_Activity.class);
    }

    @Test
    public void createPasswordStoresItAndRestartsOnTheResetLayout() {
        db();
        Manage_Password_Activity screen = start(Manage_Password_Activity.class);
        type(screen, R.id.phone_num, "+12025550123");
        type(screen, R.id.password, "1234");
        type(screen, R.id.confirm_password, "1234");
        // Creating stores the password against the phone number and restarts the screen. The
        // restarted screen shows the reset layout and hides the create layout.
        click(screen, R.id.create);
        assertEquals("1234", query("SELECT password FROM password WHERE phone = ?", "+12025550123"));
        Activity restarted = start(Manage_Password_Activity.class, assertStarted(screen, Manage_Password_Activity.class));
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.root_layout_pass_reset).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.root_layout_pass).getVisibility());
    }

    @Test
    public void createPasswordRefusesBadPhoneEmptyPasswordAndMismatch() {
        db();
        Manage_Password_Activity screen = start(Manage_Password_Activity.class);
        View root = screen.getWindow().getDecorView();
        // Each row holds the phone, password, confirmation, the field expected to carry the error
        // and the error text. For example, a number without the leading plus gets "Add + sign
        // before the number".
        String[][] cases = {
                {"", "1234", "1234", "phone", "Enter Phone Number"},
                {"+9779812345", "1234", "1234", "phone", "Invalid phone number"},
                {"97798123456789", "1234", "1234", "phone", "Add + sign before the number"},
                {PHONE, "", "", "password", "Enter Password"},
                {PHONE, "1234", "4321", "confirm", "Password Not Matching"}};
        for (String[] c : cases) {
            type(screen, R.id.phone_num, c[0]);
            type(screen, R.id.password, c[1]);
            type(screen, R.id.confirm_password, c[2]);
            click(screen, R.id.create);
            int field = c[3].equals("phone") ? R.id.phone_num
                    : c[3].equals("password") ? R.id.password : R.id.confirm_password;
            // The phone is the assertion message, so a failure names the row that broke.
            assertEquals(c[0], c[4], error(root, field));
        }
        // No refusal stored a password or started another screen.
        assertEquals("0", count("password"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void changePasswordStoresTheNewOne() {
        addPassword(PHONE, "1234");
        Manage_Password_Activity screen = start(Manage_Password_Activity.class);
        click(screen, R.id.reset_pass);
        View popup = latestDialog().getWindow().getDecorView();
        // The old password must match the stored "1234" and the new one must be typed the same way
        // twice.
        changePassword(popup, "1234", "abcd", "abcd");
        assertEquals("abcd", query("SELECT password FROM password"));
        assertStarted(screen, Manage_Password_Activity.class);
    }

    @Test
    public void changePasswordRefusesEmptyOrWrongOldEmptyNewAndMismatch() {
        addPassword(PHONE, "1234");
        Manage_Password_Activity screen = start(Manage_Password_Activity.class);
        click(screen, R.id.reset_pass);
        View popup = latestDialog().getWindow().getDecorView();
        // The rows are checked in this order: empty old, wrong old, empty new, and a confirmation
        // that doesn't match.
        String[][] cases = {
                {"", "abcd", "abcd", "old", "Old password cannot be empty"},
                {"9999", "abcd", "abcd", "old", "Please enter correct password"},
                {"1234", "", "", "new", "Please enter new password"},
                {"1234", "abcd", "abce", "confirm", "Confirm password not matched"}};
        for (String[] c : cases) {
            changePassword(popup, c[0], c[1], c[2]);
            int field = c[3].equals("old") ? R.id.old_pass
                    : c[3].equals("new") ? R.id.new_password : R.id.confirm_new_password;
            assertEquals(c[4], error(popup, field));
        }
        assertEquals("1234", query("SELECT password FROM password"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void deletePasswordRefusesEmptyAndWrongThenUnlocksEverything() {
        addPassword(PHONE, "1234");
        // Both the category and its link are stored locked, so unlocking everything can be checked
        // after the delete.
        addLink(addCategory("Work", "1"), "Home", "http://127.0.0.1/", "1", "0");
        Manage_Password_Activity screen = start(Manage_Password_Activity.class);
        click(screen, R.id.delete_pass);
        answer("");
        // Each refusal is reported by toast and the password row stays in place.
        assertEquals("Please Enter Your Password", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.delete_pass);
        answer("9999");
        assertEquals("Please Enter Correct Password", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count("password"));
        click(screen, R.id.delete_pass);
        // The right password deletes the password, unlocks all rows and moves to the dashboard.
        answer("1234");
        assertAllUnlocked();
        assertStarted(screen, Main_Dashboard.class);
    }

    @Test
    public void forgotPasswordOffersTheStoredPhoneAndOpensVerification() {
        addPassword(PHONE, "1234");
        Manage_Password_Activity screen = start(Manage_Password_Activity.class);
        click(screen, R.id.reset_pass);
        // The forgot link in the reset popup shows a message with the stored phone. Answering it
        // starts verification with that phone as "get_phone".
        latestDialog().findViewById(R.id.forgot_pass).performClick();
        idle();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("If you have: " + PHONE + "  then click send", message.getText().toString());
        answer(null);
        assertEquals(PHONE, assertStarted(screen, Verification_Activity.class).getStringExtra("get_phone"));
    }

    @Test
    public void verificationWithTheRightCodeRemovesThePassword() {
        addPassword(PHONE, "1234");
        addLink(addCategory("Work", "1"), "Home", "http://127.0.0.1/", "1", "0");
        Intent intent = new Intent(app, Verification_Activity.class).putExtra("get_phone", PHONE);
        Verification_Activity screen = start(Verification_Activity.class, intent);
        // Idling after start lets the screen send the code and log it before sentCode reads it.
        idle();
        String code = sentCode();
        // A wrong code sets an error on the code field and keeps the password.
        type(screen, R.id.code, wrong(code));
        click(screen, R.id.verify);
        assertEquals("Invalid verification code", error(screen.getWindow().getDecorView(), R.id.code));
        assertEquals("1", count("password"));
        type(screen, R.id.code, code);
        // The right code removes the password and unlocks all rows. The restarted password screen
        // then shows the create layout.
        click(screen, R.id.verify);
        assertAllUnlocked();
        Activity create = start(Manage_Password_Activity.class, assertStarted(screen, Manage_Password_Activity.class));
        assertEquals(View.VISIBLE, create.findViewById(R.id.root_layout_pass).getVisibility());
    }

    @Test
    public void deleteAllDataWithoutPasswordWipesEverything() {
        addLink(addCategory("Work", "0"), "Home", "http://127.0.0.1/", "0", "0");
        Settings_Activity settings = start(Settings_Activity.class);
        // With no password, one confirmation empties the category and url tables and opens the
        // dashboard.
        click(settings, R.id.delete_all_data);
        answer(null);
        assertEquals("0", count("category"));
        assertEquals("0", count("url"));
        assertStarted(settings, Main_Dashboard.class);
    }

    @Test
    public void deleteAllDataWithPasswordRefusesWrongOneAndWipesWithRightOne() {
        addPassword(PHONE, "1234");
        addLink(addCategory("Work", "0"), "Home", "http://127.0.0.1/", "0", "0");
        Settings_Activity settings = start(Settings_Activity.class);
        click(settings, R.id.delete_all_data);
        // With a password set, confirming leads to a second dialog that asks for it; a wrong one
        // gives a toast and deletes nothing.
        answer(null);
        answer("9999");
        assertEquals("Please enter correct password", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count("category"));
        click(settings, R.id.delete_all_data);
        answer(null);
        answer("1234");
        // Concatenating the three counts checks all three tables are empty in one assertion: "0" +
        // "0" + "0" gives "000".
        assertEquals("000", count("category") + count("url") + count("password"));
        assertStarted(settings, Main_Dashboard.class);
    }

    @Test
    public void exportNeedsPermissionThenExportAndImportRoundTrip() throws Exception {
        int id = addCategory("Work", "0");
        Settings_Activity settings = start(Settings_Activity.class);
        // Without the permission, the first click only starts the permission request and no other
        // activity.
        click(settings, R.id.export_link);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(settings).getNextStartedActivity().getAction());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // After READ_MEDIA_IMAGES is granted, the same click opens the export/import screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(settings, R.id.export_link);
        Activity screen = start(Export_Import_Activity.class, assertStarted(settings, Export_Import_Activity.class));
        click(screen, R.id.export_db);
        answer(null);
        // The Download folder does not exist yet, so this export fails with a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Export failed"));
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // Once the folder exists, the export writes mylinks.db there with the same bytes as the
        // live database.
        click(screen, R.id.export_db);
        answer(null);
        assertArrayEquals(dbBytes(), Files.readAllBytes(new File(download, "mylinks.db").toPath()));
        db().execSQL("DELETE FROM category");
        // Importing after the category rows were deleted brings back "Work" under its old id, then
        // opens the dashboard.
        click(screen, R.id.import_db);
        answer(null);
        assertEquals("Work", query("SELECT category_name FROM category WHERE id = " + id));
        assertStarted(screen, Main_Dashboard.class);
    }

    @Test
    public void signInShowsThePhoneAndSignOutRestartsSettings() {
        Settings_Activity settings = start(Settings_Activity.class);
        // Without a signed-in user, the sign-in button opens the sign-in screen.
        click(settings, R.id.signin);
        assertStarted(settings, Signin_Activity.class);
        // A Settings screen built from the intent sign-in started shows the phone and swaps the
        // sign-in button for sign-out.
        Settings_Activity signedIn = start(Settings_Activity.class, signIn());
        assertEquals(PHONE, ((TextView) signedIn.findViewById(R.id.phone)).getText().toString());
        assertEquals(View.INVISIBLE, signedIn.findViewById(R.id.signin).getVisibility());
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.signout).getVisibility());
        // Confirming sign-out clears the current user and restarts Settings.
        click(signedIn, R.id.signout);
        answer(null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertStarted(signedIn, Settings_Activity.class);
    }

    @Test
    public void signInRefusesBadPhoneAndEmptyOrWrongCode() {
        Signin_Activity signin = start(Signin_Activity.class);
        View root = signin.getWindow().getDecorView();
        // An empty number and a number without a plus get the same error.
        for (String phone : new String[]{"", "9779812345678"}) {
            type(signin, R.id.phone_num, phone);
            click(signin, R.id.send_code);
            assertEquals("Enter the phone number with + and country code", error(root, R.id.phone_num));
        }
        // Verifying with an empty code field is refused before any code has been sent.
        click(signin, R.id.verify);
        assertEquals("Enter the verification code", error(root, R.id.code));
        type(signin, R.id.phone_num, PHONE);
        click(signin, R.id.send_code);
        // A wrong code leaves no user signed in and starts no screen.
        type(signin, R.id.code, wrong(sentCode()));
        click(signin, R.id.verify);
        assertEquals("Invalid verification code", error(root, R.id.code));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(signin).getNextStartedActivity());
    }

    @Test
    public void backupUploadsTheDatabaseAndRestoreBringsItBack() throws Exception {
        addCategory("Work", "0");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Backup needs both the granted permission and a signed-in user.
        Settings_Activity settings = start(Settings_Activity.class, signIn());
        click(settings, R.id.backup_now);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The uploaded file is named with the user's uid followed by "mylinks.db" under the cloud
        // root, and it must equal the local database byte for byte.
        byte[] backup = Files.readAllBytes(new File(cloud.getRoot(), uid + "mylinks.db").toPath());
        assertArrayEquals(dbBytes(), backup);
        db().execSQL("DELETE FROM category");
        // Restore overwrites the local database with the backup, which undoes the deletion, then
        // opens the dashboard.
        click(settings, R.id.restore);
        assertArrayEquals(backup, dbBytes());
        assertEquals("1", count("category"));
        assertStarted(settings, Main_Dashboard.class);
    }

    @Test
    public void backupAndRestoreNeedSignInAndRestoreNeedsABackup() {
        db();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Settings_Activity settings = start(Settings_Activity.class);
        for (int id : new int[]{R.id.backup_now, R.id.restore}) {
            // Toasts are reset for each button so each one is shown to give its own sign-in toast.
            ShadowToast.reset();
            click(settings, id);
            assertEquals("Please Sign In First", ShadowToast.getTextOfLatestToast());
        }
        Settings_Activity signedIn = start(Settings_Activity.class, signIn());
        // A signed-in user with no backup gets a download-failure toast, and no screen is started.
        click(signedIn, R.id.restore);
        assertEquals("Couldn't be downloaded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signedIn).getNextStartedActivity());
    }

    @Test
    public void helpEntriesOpenTheTutorialVideo() {
        Help_Activity help = start(Help_Activity.class);
        // Each of the three help entries starts an ACTION_VIEW intent whose URI uses the
        // vnd.youtube scheme.
        for (int id : new int[]{R.id.watch_video_category, R.id.watch_video_link, R.id.watch_video_private}) {
            click(help, id);
            Intent intent = shadowOf(help).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("vnd.youtube", intent.getData().getScheme());
        }
    }
}
