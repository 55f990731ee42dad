/*
 * Robolectric tests drive the link screen of one category and the favourites screen through their
 * real views. Each test seeds categories, links and sometimes a password through the base class
 * helpers, builds the activity, and then clicks row views, popup menu items and dialog buttons. It
 * then checks both the rows stored in the database, read back with SQL, and what the list shows.
 * The private helpers work together: list lays out the RecyclerView so its view holders exist, row
 * and click reach a view inside one holder, and menu fires the newest popup menu's listener. Each
 * of these calls idle() so posted work has run before any assertion. Where a screen restarts
 * itself, the tests inspect the next started intent instead of waiting for a relaunch.
 */
package com.DravoVel.SAAPPDevelopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.UI.Favorite_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Main_Dashboard;
import com.DravoVel.SAAPPDevelopers.UI.Show_Link_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

public class LinksTest extends AppTestBase {

    /**
     * The category id travels as a String extra under "category_id", the same form the restart
     * intent carries. setup() takes the activity through create, start and resume, so its views
     * are already filled when it is returned.
     */
    private Show_Link_Activity open(int categoryId) {
        Intent intent = new Intent(app, Show_Link_Activity.class).putExtra("category_id", String.valueOf(categoryId));
        return Robolectric.buildActivity(Show_Link_Activity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_link);
        // A layout pass is forced so that findViewHolderForAdapterPosition has bound holders to
        // return; on a list that was never laid out that lookup gives null.
        layout(list);
        return list;
    }

    private static View row(Activity activity, int position, int id) {
        // This throws a NullPointerException if the position has no bound holder. That happens for
        // a row past the rows the laid-out list holds.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void click(Activity activity, int position, int id) {
        row(activity, position, id).performClick();
        // Idling after the click lets any work the click handler posted run before the caller
        // asserts.
        idle();
    }

    private static List<String> titles(Activity activity) {
        RecyclerView list = list(activity);
        List<String> titles = new ArrayList<>();
        // Every adapter position is read through its holder, so this only works while all rows fit
        // in the laid-out list, which holds for the two or three rows these tests add.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.link_title)).getText().toString());
        }
        return titles;
    }

    private static void menu(int itemId) {
        // Menu items are never tapped under Robolectric, so the listener is called directly. It
        // uses the most recently shown popup, so the click that opened the intended menu must come
        // first.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    private String link(int id, String column) {
        return query("SELECT " + column + " FROM url WHERE ID = ?", String.valueOf(id));
    }

    private String links() {
        // query returns text, so counts are compared as strings such as "0".
        return query("SELECT count(*) FROM url");
    }

    @Test
    public void categoryScreenShowsItsNameAndOnlyItsLinks() {
        int work = addCategory("Work", "0");
        int home = addCategory("Home", "0");
        // Wiki and Mail go into Work and Recipes goes into Home, so the expected list is Wiki then
        // Mail in insertion order, with Home's link left out.
        addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        addLink(home, "Recipes", "http://127.0.0.1/recipes", "0", "0");
        addLink(work, "Mail", "http://127.0.0.1/mail", "0", "0");
        Show_Link_Activity screen = open(work);
        assertEquals("Work", ((TextView) screen.findViewById(R.id.category_name)).getText().toString());
        assertEquals(Arrays.asList("Wiki", "Mail"), titles(screen));
        assertEquals("http://127.0.0.1/wiki", ((TextView) row(screen, 0, R.id.link)).getText().toString());
    }

    private AlertDialog addDialog(Activity screen) {
        // Clicking the screen's add button shows the add dialog; idling lets it appear before
        // latestDialog fetches it.
        screen.findViewById(R.id.add_link).performClick();
        idle();
        return (AlertDialog) latestDialog();
    }

    private static void fill(AlertDialog dialog, String title, String url) {
        ((EditText) dialog.findViewById(R.id.title)).setText(title);
        ((EditText) dialog.findViewById(R.id.add_link)).setText(url);
        // Saving is followed by idle() so that a refusal error or the restart is in place when the
        // test asserts.
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    @Test
    public void addLinkStoresTitleUrlFlagsAndRestartsTheScreen() {
        int work = addCategory("Work", "0");
        // A stored password lets the lock switch stay on. The next test shows that without one,
        // turning the lock on only brings up a create-password prompt.
        addPassword("+911234567890", "secret");
        Show_Link_Activity screen = open(work);
        AlertDialog dialog = addDialog(screen);
        ((Switch) dialog.findViewById(R.id.lock)).setChecked(true);
        ((Switch) dialog.findViewById(R.id.favorite)).setChecked(true);
        fill(dialog, "Wiki", "http://127.0.0.1/wiki");
        assertEquals("1", query("SELECT count(*) FROM url WHERE category_id = ? AND url_title = 'Wiki' AND url = 'http://127.0.0.1/wiki'"
                + " AND lock = '1' AND fav = '1'", String.valueOf(work)));
        // A successful add finishes the activity and starts a new one for the same category,
        // rather than refreshing the list in place.
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(Show_Link_Activity.class.getName(), restart.getComponent().getClassName());
        assertEquals(String.valueOf(work), restart.getStringExtra("category_id"));
    }

    @Test
    public void addLinkRefusesEmptyTitleEmptyOrShortUrlAndPrefixesHttps() {
        int work = addCategory("Work", "0");
        Show_Link_Activity screen = open(work);
        AlertDialog dialog = addDialog(screen);
        EditText title = dialog.findViewById(R.id.title);
        EditText url = dialog.findViewById(R.id.add_link);
        // A title of a single space counts as empty, so the title is checked after trimming.
        fill(dialog, " ", "http://127.0.0.1/a");
        assertEquals("Title cannot be empty", title.getError().toString());
        fill(dialog, "Wiki", " ");
        assertEquals("Url cannot be empty", url.getError().toString());
        // "12.34" passes the emptiness check but is refused as an invalid link.
        fill(dialog, "Wiki", "12.34");
        assertEquals("Invalid link", url.getError().toString());
        // None of the three refusals stored a row or restarted the screen.
        assertEquals("0", links());
        assertFalse(screen.isFinishing());
        fill(dialog, "Wiki", "127.0.0.1/wiki");
        assertEquals("https://127.0.0.1/wiki", query("SELECT url FROM url WHERE url_title = 'Wiki'"));
        // "00" means both lock and fav were stored as "0", because the switches were left
        // untouched.
        assertEquals("00", query("SELECT lock || fav FROM url"));
    }

    @Test
    public void addLockedLinkWithoutPasswordAsksToCreateOneAndStoresNothing() {
        Show_Link_Activity screen = open(addCategory("Work", "0"));
        AlertDialog dialog = addDialog(screen);
        ((Switch) dialog.findViewById(R.id.lock)).setChecked(true);
        // The create-password prompt appears as soon as the switch is turned on, before anything
        // is saved.
        assertEquals("Create Password ?", title(latestDialog()));
        latestDialog().dismiss();
        // Saving with the lock still on brings up the same prompt, and nothing is stored.
        fill(dialog, "Wiki", "http://127.0.0.1/wiki");
        assertEquals("Create Password ?", title(latestDialog()));
        assertEquals("0", links());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void typingInSearchFiltersLiveAndClearingShowsAll() {
        int work = addCategory("Work", "0");
        addLink(work, "My GitHub", "http://127.0.0.1/gh", "0", "0");
        addLink(work, "Mail", "http://127.0.0.1/mail", "0", "0");
        Show_Link_Activity screen = open(work);
        EditText search = screen.findViewById(R.id.txt_search);
        // The filter runs on each text change without the search button, and matching ignores
        // case: "github" finds "My GitHub".
        search.setText("github");
        assertEquals(Arrays.asList("My GitHub"), titles(screen));
        search.setText("zzz");
        assertEquals(0, list(screen).getAdapter().getItemCount());
        // Clearing the text brings back every link in its original order.
        search.setText("");
        assertEquals(Arrays.asList("My GitHub", "Mail"), titles(screen));
    }

    @Test
    public void searchButtonRefusesAnEmptyKeyword() {
        Show_Link_Activity screen = open(addCategory("Work", "0"));
        // With the keyword field empty, the search button sets an error on that field instead of
        // filtering.
        screen.findViewById(R.id.search_real).performClick();
        assertEquals("Please enter any keyword", ((EditText) screen.findViewById(R.id.txt_search)).getError().toString());
    }

    private AlertDialog editDialog(Activity screen) {
        // The option icon of row 0 opens that row's popup, and the edit item then shows the edit
        // dialog prefilled with the row.
        click(screen, 0, R.id.option);
        menu(R.id.edit);
        return (AlertDialog) latestDialog();
    }

    private static void update(AlertDialog dialog, String title, String url) {
        ((EditText) dialog.findViewById(R.id.edit_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edit_link)).setText(url);
        dialog.findViewById(R.id.update).performClick();
        idle();
    }

    @Test
    public void editFromTheLinkMenuUpdatesTheRow() {
        int work = addCategory("Work", "0");
        int id = addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        Show_Link_Activity screen = open(work);
        AlertDialog dialog = editDialog(screen);
        assertEquals("Wiki", ((EditText) dialog.findViewById(R.id.edit_title)).getText().toString());
        update(dialog, "Docs", "https://127.0.0.1/docs");
        // Both the title and the URL are checked in one query through the concatenated column
        // expression.
        assertEquals("Docs https://127.0.0.1/docs", link(id, "url_title || ' ' || url"));
        assertFalse(dialog.isShowing());
        // An edit refreshes the list in place without restarting the screen, unlike an add.
        assertEquals(Arrays.asList("Docs"), titles(screen));
    }

    @Test
    public void editRefusesEmptyTitleEmptyShortOrSchemelessUrl() {
        int work = addCategory("Work", "0");
        int id = addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        AlertDialog dialog = editDialog(open(work));
        EditText title = dialog.findViewById(R.id.edit_title);
        EditText url = dialog.findViewById(R.id.edit_link);
        update(dialog, "", "http://127.0.0.1/a");
        assertEquals("Title cannot be empty", title.getError().toString());
        update(dialog, "Docs", "");
        assertEquals("Url cannot be empty", url.getError().toString());
        // "http:" is non-empty but still refused as an invalid link.
        update(dialog, "Docs", "http:");
        assertEquals("Invalid link", url.getError().toString());
        url.setError(null);
        update(dialog, "Docs", "127.0.0.1/docs");
        assertEquals("Wiki http://127.0.0.1/wiki", link(id, "url_title || ' ' || url"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void deleteFromTheLinkMenuRemovesTheRowAfterYes() {
        int work = addCategory("Work", "0");
        addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        addLink(work, "Mail", "http://127.0.0.1/mail", "0", "0");
        Show_Link_Activity screen = open(work);
        click(screen, 0, R.id.option);
        menu(R.id.delete);
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", query("SELECT count(*) FROM url WHERE url_title = 'Wiki'"));
        assertEquals(Arrays.asList("Mail"), titles(screen));
    }

    @Test
    public void copyAndShareCarryTitleAndUrl() {
        int work = addCategory("Work", "0");
        addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        Show_Link_Activity screen = open(work);
        // Copy and share both use the text "This link for: ", then the title, a newline and the
        // URL.
        String text = "This link for: Wiki\nhttp://127.0.0.1/wiki";
        click(screen, 0, R.id.option);
        menu(R.id.copy);
        assertEquals(text, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(screen, 0, R.id.option);
        menu(R.id.share);
        // Share wraps an ACTION_SEND intent in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT extra.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openLinkStartsViewIntentWithTheUrl() {
        int work = addCategory("Work", "0");
        addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        Show_Link_Activity screen = open(work);
        // Tapping the open icon starts an ACTION_VIEW intent whose data is the stored URL parsed
        // as a Uri.
        click(screen, 0, R.id.open_link);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/wiki"), view.getData());
    }

    @Test
    public void favoriteAndUnfavoriteSetTheFlagAndSwapTheIcon() {
        int work = addCategory("Work", "0");
        int id = addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        Show_Link_Activity screen = open(work);
        // Favouriting writes fav "1" and swaps the icons: the unfavourite icon becomes visible and
        // the favourite icon invisible. Unfavouriting reverses both.
        click(screen, 0, R.id.favorite);
        assertEquals("1", link(id, "fav"));
        assertEquals(View.VISIBLE, row(screen, 0, R.id.unfavorite).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, 0, R.id.favorite).getVisibility());
        click(screen, 0, R.id.unfavorite);
        assertEquals("0", link(id, "fav"));
        assertEquals(View.VISIBLE, row(screen, 0, R.id.favorite).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRowShowsTheLockAndFavouriteStateOfItsNewLink() {
        int work = addCategory("Work", "0");
        addLink(work, "Locked", "http://127.0.0.1/a", "1", "1");
        addLink(work, "Plain", "http://127.0.0.1/b", "0", "0");
        RecyclerView list = list(open(work));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // One holder is bound first to the locked favourite at position 0 and then to the plain
        // link at position 1. The assertions check that the second bind hides the unlock and
        // unfavourite icons instead of keeping them from the first bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.unlock).getVisibility());
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.unfavorite).getVisibility());
    }

    @Test
    public void favoriteScreenListsFavouritesOfAllCategoriesAndDropsUnfavourited() {
        int work = addCategory("Work", "0");
        int home = addCategory("Home", "0");
        // Only links with fav "1" belong on the favourites screen: Wiki from Work and Recipes from
        // Home, while Mail is left out.
        int wiki = addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "1");
        addLink(work, "Mail", "http://127.0.0.1/mail", "0", "0");
        addLink(home, "Recipes", "http://127.0.0.1/recipes", "0", "1");
        Favorite_Activity favorites = Robolectric.buildActivity(Favorite_Activity.class).setup().get();
        assertEquals(Arrays.asList("Wiki", "Recipes"), titles(favorites));
        // Unfavouriting on this screen clears the flag and removes the row from the list at once.
        click(favorites, 0, R.id.unfavorite);
        assertEquals("0", link(wiki, "fav"));
        assertEquals(Arrays.asList("Recipes"), titles(favorites));
    }

    private void lock(Activity screen, int position) {
        // Tapping the lock icon brings up a confirmation, and its positive button is pressed to go
        // on with locking.
        click(screen, position, R.id.lock);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void lockNeedsAStoredPasswordThenShowsTheRowLocked() {
        int work = addCategory("Work", "0");
        int id = addLink(work, "Wiki", "http://127.0.0.1/wiki", "0", "0");
        Show_Link_Activity screen = open(work);
        // Without a stored password, confirming the lock leads to the create-password prompt and
        // the row stays unlocked ("0").
        lock(screen, 0);
        assertEquals("Create Password ?", title(latestDialog()));
        assertEquals("0", link(id, "lock"));
        addPassword("+911234567890", "secret");
        // Once a password exists, the same steps set lock to "1" and swap the lock icon for the
        // unlock icon.
        lock(screen, 0);
        assertEquals("1", link(id, "lock"));
        assertEquals(View.VISIBLE, row(screen, 0, R.id.unlock).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, 0, R.id.lock).getVisibility());
    }

    /**
     * gate runs one action three times: with an empty answer, with a wrong answer, and with the
     * right one. The action must take effect only on the last run.
     */
    private static void gate(Runnable click, BooleanSupplier done) {
        // Each pair holds the answer typed and the toast expected for it, for example "wrong"
        // gives "Please enter correct password".
        String[][] refusals = {{"", "Please enter your password"}, {"wrong", "Please enter correct password"}};
        for (String[] refusal : refusals) {
            // Toasts are reset so that the latest toast comes from this attempt and not an earlier
            // one.
            ShadowToast.reset();
            click.run();
            answer(refusal[0]);
            assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
            assertFalse(done.getAsBoolean());
        }
        // "secret" is the password each caller stores first, so this attempt must complete the
        // action.
        click.run();
        answer("secret");
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void lockedRowAsksThePasswordBeforeEachAction() {
        addPassword("+911234567890", "secret");
        int work = addCategory("Work", "0");
        // Both links are locked, so every row action below must ask for the password. Mail is also
        // a favourite, so its row shows the unfavourite icon.
        int wiki = addLink(work, "Wiki", "http://127.0.0.1/wiki", "1", "0");
        int mail = addLink(work, "Mail", "http://127.0.0.1/mail", "1", "1");
        Show_Link_Activity screen = open(work);
        // The check only peeks at the started intent, so it stays queued for the data assertion
        // that follows.
        gate(() -> click(screen, 0, R.id.open_link), () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("http://127.0.0.1/wiki"), shadowOf(screen).getNextStartedActivity().getData());
        // No popup exists yet, so the option gate's check cannot be met by a menu opened earlier.
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        gate(() -> click(screen, 0, R.id.option), () -> ShadowPopupMenu.getLatestPopupMenu() != null);
        gate(() -> click(screen, 0, R.id.favorite), () -> "1".equals(link(wiki, "fav")));
        gate(() -> click(screen, 1, R.id.unfavorite), () -> "0".equals(link(mail, "fav")));
        // Unlocking with the password clears the lock flag, and the lock icon is shown again.
        gate(() -> click(screen, 0, R.id.unlock), () -> "0".equals(link(wiki, "lock")));
        assertEquals(View.VISIBLE, row(screen, 0, R.id.lock).getVisibility());
    }

    @Test
    public void favoriteScreenShowsALinkLockedThereAsLocked() {
        addPassword("+911234567890", "secret");
        int id = addLink(addCategory("Work", "0"), "Wiki", "http://127.0.0.1/wiki", "0", "1");
        Favorite_Activity favorites = Robolectric.buildActivity(Favorite_Activity.class).setup().get();
        // Locking on the favourites screen uses the same confirmation and password check as the
        // category screen.
        lock(favorites, 0);
        assertEquals("1", link(id, "lock"));
        assertEquals(View.VISIBLE, row(favorites, 0, R.id.unlock).getVisibility());
    }

    @Test
    public void favoriteScreenValidEditClosesTheDialogAndShowsTheNewTitle() {
        int id = addLink(addCategory("Work", "0"), "Wiki", "http://127.0.0.1/wiki", "0", "1");
        Favorite_Activity favorites = Robolectric.buildActivity(Favorite_Activity.class).setup().get();
        AlertDialog dialog = editDialog(favorites);
        // A valid edit on the favourites screen stores the new title, closes the dialog and
        // refreshes the list.
        update(dialog, "Docs", "http://127.0.0.1/docs");
        assertEquals("Docs", link(id, "url_title"));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Docs"), titles(favorites));
    }

    private static void categoryMenu(Activity screen, int itemId) {
        // The category's own popup opens from the edit_category button, and menu then picks an
        // item from it.
        screen.findViewById(R.id.edit_category).performClick();
        menu(itemId);
    }

    @Test
    public void renameCategoryRefusesEmptyNameAndShowsTheNewOneAfterRestart() {
        int work = addCategory("Work", "0");
        Show_Link_Activity screen = open(work);
        categoryMenu(screen, R.id.edit);
        // An empty name is refused: the stored name stays "Work" and the screen does not restart.
        answer("");
        assertEquals("Work", query("SELECT category_name FROM category WHERE id = ?", String.valueOf(work)));
        assertFalse(screen.isFinishing());
        categoryMenu(screen, R.id.edit);
        // A non-empty name is stored, and the screen finishes so that it can be restarted.
        answer("Office");
        assertEquals("Office", query("SELECT category_name FROM category WHERE id = ?", String.valueOf(work)));
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        // Building an activity from the restart intent shows that the new screen reads the renamed
        // category.
        Show_Link_Activity again = Robolectric.buildActivity(Show_Link_Activity.class, restart).setup().get();
        assertEquals("Office", ((TextView) again.findViewById(R.id.category_name)).getText().toString());
    }

    @Test
    public void deleteCategoryAfterYesRemovesItAndStartsTheDashboard() {
        int work = addCategory("Work", "0");
        addLink(work, "Invoice", "http://127.0.0.1/invoice", "0", "0");
        Show_Link_Activity screen = open(work);
        categoryMenu(screen, R.id.delete);
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", query("SELECT count(*) FROM category WHERE id = ?", String.valueOf(work)));
        assertEquals(Main_Dashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The new category gets a different id from the deleted one, and its screen opens with no
        // links.
        int music = addCategory("Music", "0");
        assertNotEquals(work, music);
        assertEquals(Collections.emptyList(), titles(open(music)));
    }

    @Test
    public void backLeavesTheCategoryOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        Show_Link_Activity screen = open(addCategory("Work", "0"));
        // The first press only shows a toast and the screen stays open.
        screen.onBackPressed();
        assertEquals("Press once again to go back!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Setting the stored press time to 2500 ms ago puts it outside the two-second window, so
        // the next press again counts as a first press. The press after that comes at once, well
        // inside the window, so the screen finishes.
        setStatic(Show_Link_Activity.class, "back_pressed", System.currentTimeMillis() - 2500);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
