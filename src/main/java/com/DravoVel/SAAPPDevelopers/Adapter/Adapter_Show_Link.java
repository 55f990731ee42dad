/*
 * Binds saved links from an in-memory list to RecyclerView rows and turns row taps into actions on
 * the url table of a shared SQLiteDatabase: open, favorite, lock, edit, delete, copy and share.
 * Each bind reads the password table into the my_password field, and every password dialog later
 * compares typed input against that field. For a row whose lock flag is "1", open, favorite,
 * unfavorite and menu taps first go through a password dialog, and only a correct entry reaches
 * the helper an unlocked row calls directly. After a database write the adapter calls Refresh on
 * the host context when it is Show_Link_Activity or Favorite_Activity (favoriting checks only the
 * former), so the list is rebuilt from the table rather than edited here.
 */
package com.DravoVel.SAAPPDevelopers.Adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.Model.Model_Class_Link;
import com.DravoVel.SAAPPDevelopers.R;
import com.DravoVel.SAAPPDevelopers.UI.Favorite_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Manage_Password_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Show_Link_Activity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for layout_url_title rows; there is a single view type and the item count is the list's
 * size.
 */
public class Adapter_Show_Link extends RecyclerView.Adapter<Adapter_Show_Link.Link_Holder> {
    /**
     * Rows to display, indexed by adapter position; this class reads it but never changes it.
     */
    ArrayList<Model_Class_Link> arrayList;
    /**
     * Used for dialogs, toasts, intents and system services, and checked with instanceof to pick
     * the activity to refresh; AlertDialogs need an activity context to show.
     */
    Context context;
    /**
     * Open database holding the url and password tables; every query and update here runs
     * synchronously through this handle.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Written in onBindViewHolder and read by the five password dialogs; it is null until a bind
     * finds a row, and a non-empty entry never equals null, so every attempt is then reported as
     * incorrect.
     */
    String my_password;


    /**
     * Stores references, not copies, so changes the caller makes to the list appear on later
     * binds.
     */
    public Adapter_Show_Link(ArrayList<Model_Class_Link> arrayList, SQLiteDatabase sqLiteDatabase, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }



    @NonNull
    @Override
    public Adapter_Show_Link.Link_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the layout's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_url_title,parent,false);
        return new Link_Holder(view);
    }

    /**
     * Runs for each bound position; besides filling the row it re-reads the password and
     * reattaches every listener, so each listener captures this position's item and flags.
     */
    @Override
    public void onBindViewHolder(@NonNull Link_Holder holder, int position) {
        // Final so the anonymous listeners below capture the item bound at this position.
        final Model_Class_Link model_class_link = arrayList.get(position);

        // The last row of the password table holds the current password
        Cursor c= sqLiteDatabase.rawQuery("SELECT * FROM password",null);
        // On an empty password table the loop body never runs and my_password keeps whatever an
        // earlier bind set.
        c.moveToFirst();
        while(!c.isAfterLast()){
            my_password = c.getString(2);
            c.moveToNext();
        }
        c.close();


        String fav_icon = model_class_link.getLink()+"/favicon.ico";

        Picasso.get().load(fav_icon).into(holder.Fav_Icon);

        holder.Link_Title.setText(model_class_link.getLink_Title());
        holder.Link.setText(model_class_link.getLink());

        // Both flags are stored as text and only the exact string "1" counts as set; "0" or any
        // other value is treated as off.
        final String lock_digit = model_class_link.getLock_Key();
        final String fav = model_class_link.getFav();

        // Holders are reused across positions, so Favorite and UnFavorite are reset before the fav
        // flag decides which one this row shows.
        holder.Favorite.setVisibility(View.VISIBLE);
        holder.UnFavorite.setVisibility(View.INVISIBLE);


        if(fav.equals("1")){
            holder.Favorite.setVisibility(View.INVISIBLE);
            holder.UnFavorite.setVisibility(View.VISIBLE);
        }

        // Favoriting a locked row needs the password first, while an unlocked row writes the flag
        // at once; the UnFavorite listener below follows the same pattern.
        holder.Favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lock_digit.equals("1")){
                    Enter_Your_Pass_Fav(model_class_link);
                }else {
                    Update_Fav_Key(model_class_link);
                }
            }
        });

        holder.UnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lock_digit.equals("1")){
                    Enter_Your_Pass_UnFav(model_class_link);
                }else {
                    Update_UnFav_Key(model_class_link);
                }


            }
        });

        // Lock_Link is the action shown on unlocked rows and UnLock_Link the one shown on locked
        // rows, so a row with lock "1" swaps them after the reset.
        holder.Lock_Link.setVisibility(View.VISIBLE);
        holder.UnLock_Link.setVisibility(View.INVISIBLE);

        if(lock_digit.equals("1")){
            holder.UnLock_Link.setVisibility(View.VISIBLE);
            holder.Lock_Link.setVisibility(View.INVISIBLE);
        }

        // Opening a locked link prompts for the password; otherwise the URL goes straight to the
        // system viewer.
        holder.Open_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lock_digit.equals("1")){
                    Enter_Your_Password(model_class_link);
                }else {
                    Open_Link(model_class_link);
                }

            }
        });

        // Reached only from unlocked rows; confirming calls Check_Password, which either locks the
        // row or sends the user to create a password.
        holder.Lock_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle("  Set Secure");
                builder.setIcon(R.drawable.ic_locked);
                builder.setMessage("Are you sure want to lock this link?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Lock",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id)  {

                                Check_Password(model_class_link);
                            }
                        });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int id)  {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Paints the dialog window white after it is shown; each password dialog below
                // repeats this step.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            }
        });

        // Unlocking always prompts, because this icon is the one shown on locked rows.
        holder.UnLock_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Unlock_Link(model_class_link);
            }
        });

        // The overflow menu is gated the same way; holder is passed on so the popup anchors to
        // this row's Option icon.
        holder.Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(lock_digit.equals("1")){
                    Enter_Your_Pass_Menu(model_class_link,holder);
                }else {
                    Open_Menu(model_class_link,holder);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Looks up the row's views once per inflated layout so binds reuse them; fields are
     * package-private so the adapter reads them directly.
     */
    public static class Link_Holder extends RecyclerView.ViewHolder{

        /**
         * Link_Title shows the saved title and Link the raw URL text.
         */
        TextView Link_Title, Link;
        ImageView Lock_Link, UnLock_Link,Option,Open_Link,Fav_Icon,Favorite,UnFavorite;

        public Link_Holder(@NonNull View itemView) {
            super(itemView);
            Link_Title = itemView.findViewById(R.id.link_title);
            Lock_Link = itemView.findViewById(R.id.lock);
            Fav_Icon = itemView.findViewById(R.id.fac_icon);
            UnLock_Link = itemView.findViewById(R.id.unlock);
            Link = itemView.findViewById(R.id.link);
            Option = itemView.findViewById(R.id.option);
            Open_Link = itemView.findViewById(R.id.open_link);
            Favorite = itemView.findViewById(R.id.favorite);
            UnFavorite = itemView.findViewById(R.id.unfavorite);

        }
    }

    /**
     * Sets fav to "1" for this row's ID; only a Show_Link_Activity host is refreshed here.
     */
    private void Update_Fav_Key(Model_Class_Link model_class_link){
        sqLiteDatabase.execSQL("UPDATE url SET fav = ? WHERE ID = ?", new String[]{"1", String.valueOf(model_class_link.getID())});
        if (context instanceof Show_Link_Activity) {
            ((Show_Link_Activity) context).Refresh();
        }
    }

    /**
     * Sets fav to "0" for this row's ID and refreshes the host if it is either activity type.
     */
    private void Update_UnFav_Key(Model_Class_Link model_class_link){
        sqLiteDatabase.execSQL("UPDATE url SET fav = ? WHERE ID = ?", new String[]{"0", String.valueOf(model_class_link.getID())});
        if (context instanceof Show_Link_Activity) {
            ((Show_Link_Activity) context).Refresh();
        }

        if (context instanceof Favorite_Activity) {
            ((Favorite_Activity) context).Refresh();
        }
    }
    /**
     * Password gate for unfavoriting a locked row. The positive button closes the dialog on every
     * click, so after an empty or wrong entry the toast appears and the user must tap the icon
     * again to retry.
     */
    private void Enter_Your_Pass_UnFav(final Model_Class_Link model_class_link) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Password Require");
        alert.setCancelable(true);
        alert.setIcon(R.drawable.ic_locked);
        alert.setMessage("Please enter your password.");

        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.setView(Password);
        // Overrides the earlier setCancelable(true), so back presses and outside taps do not close
        // this dialog; only Cancel or Submit does.
        alert.setCancelable(false);

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String pass = Password.getText().toString();

                // Empty input is rejected before comparing so it gets its own message; e.g. with
                // my_password "abc", "" shows the first toast, "abd" the second, and "abc"
                // proceeds.
                if(pass.length() < 1){
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                }else if(!pass.equals(my_password)){
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }else {
                    Update_UnFav_Key(model_class_link);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Same gate as Enter_Your_Pass_UnFav but ends in Update_Fav_Key; it is likewise made
     * non-cancelable.
     */
    private void Enter_Your_Pass_Fav(final Model_Class_Link model_class_link) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Password Require");
        alert.setCancelable(true);
        alert.setIcon(R.drawable.ic_locked);
        alert.setMessage("Please enter your password.");

        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.setView(Password);
        alert.setCancelable(false);

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String pass = Password.getText().toString();

                if(pass.length() < 1){
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                }else if(!pass.equals(my_password)){
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }else {
                    Update_Fav_Key(model_class_link);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Gate for the overflow menu; unlike the favorite gates it stays cancelable, so back or an
     * outside tap dismisses it.
     */
    private void Enter_Your_Pass_Menu(final Model_Class_Link model_class_link, final Link_Holder holder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Password Require");
        alert.setCancelable(true);
        alert.setIcon(R.drawable.ic_locked);
        alert.setMessage("Please enter your password.");

        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.setView(Password);

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String pass = Password.getText().toString();

                if(pass.length() < 1){
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                }else if(!pass.equals(my_password)){
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }else {
                    Open_Menu(model_class_link,holder);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Shown when locking is asked for but the password table is empty; the lock is not applied, so
     * after creating a password in Manage_Password_Activity the user must tap Lock again.
     */
    private void Open_Dialog_For_Make_Pwd(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Create Password ?");
        builder.setMessage("Please create password first! Go to Settings.");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Make Password",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id)  {
                        Intent intent = new Intent(context, Manage_Password_Activity.class);
                        context.startActivity(intent);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int id)  {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Inflates option_menu_url anchored to the tapped row's Option icon and routes each known item
     * ID to its handler; any other ID does nothing.
     */
    private void Open_Menu(final Model_Class_Link model_class_link,final Link_Holder holder){
        PopupMenu popupMenu = new PopupMenu(context,holder.Option);
        popupMenu.inflate(R.menu.option_menu_url);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit:

                        update_title_link(model_class_link);

                        break;
                    case R.id.delete:
                        delete_title_Link(model_class_link);

                        break;
                    case R.id.copy:
                        copy_data(model_class_link);

                        break;
                    case R.id.share:
                        share_title_link(model_class_link);
                        break;

                }
                // Returning false reports the click as not consumed; the chosen handler has
                // already run either way.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Gate for opening a locked link; a correct entry calls the same Open_Link an unlocked row
     * uses.
     */
    private void Enter_Your_Password(final Model_Class_Link model_class_link) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Password Require");
        alert.setCancelable(true);
        alert.setIcon(R.drawable.ic_locked);
        alert.setMessage("Please enter your password.");

        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.setView(Password);

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String pass = Password.getText().toString();

                if(pass.length() < 1){
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                }else if(!pass.equals(my_password)){
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }else {
                    Open_Link(model_class_link);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Asks the system for any activity that can view the stored URL; if none exists the
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    private void Open_Link(Model_Class_Link model_class_link){
        try{
            // Uri.parse does not validate, so the viewer receives exactly the text stored for this
            // row.
            Intent sendLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model_class_link.getLink()));
            context.startActivity(sendLinkIntent);
        }catch(ActivityNotFoundException activityNotFoundException){
            Toast.makeText(context, "No application can handle this request. Please install a webBrowser", Toast.LENGTH_LONG).show();
            activityNotFoundException.printStackTrace();
        }
    }

    /**
     * Decides whether locking may proceed: with no row in the password table there would be no
     * password to unlock with, so the user is sent to create one instead.
     */
    private void Check_Password(Model_Class_Link model_class_link){

        Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);

        // Only the row count is needed, so the cursor is closed before acting on it.
        int count = cursor.getCount();
        cursor.close();

        if(count <= 0){
            Open_Dialog_For_Make_Pwd();
        }else {
            // Writes "1", the value onBindViewHolder tests, then refreshes whichever host is
            // showing.
            sqLiteDatabase.execSQL("UPDATE url SET lock = ? WHERE ID = ?", new String[]{"1", String.valueOf(model_class_link.getID())});
            Toast.makeText(context, "Link Is Secure", Toast.LENGTH_LONG).show();
            if (context instanceof Show_Link_Activity) {
                ((Show_Link_Activity) context).Refresh();
            }

            if (context instanceof Favorite_Activity) {
                ((Favorite_Activity) context).Refresh();
            }
        }
    }

    /**
     * Password gate for clearing the lock; a correct entry writes "0", so after the refresh the
     * row shows Lock_Link again and its actions stop prompting.
     */
    private void Unlock_Link(final Model_Class_Link model_class_link){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Password is Require!");
        alert.setCancelable(true);
        alert.setIcon(R.drawable.ic_locked);
        alert.setMessage("Please enter your password.");

        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.setView(Password);

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String pass = Password.getText().toString();

                if(pass.length() < 1){
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                }else if(!pass.equals(my_password)){
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }else {
                    sqLiteDatabase.execSQL("UPDATE url SET lock = ? WHERE ID = ?", new String[]{"0", String.valueOf(model_class_link.getID())});
                    Toast.makeText(context, "Link Unlock", Toast.LENGTH_LONG).show();
                    if (context instanceof Show_Link_Activity) {
                        ((Show_Link_Activity) context).Refresh();
                    }

                    if (context instanceof Favorite_Activity) {
                        ((Favorite_Activity) context).Refresh();
                    }
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Opens an edit dialog prefilled with the current title and URL; its buttons live in the
     * custom view, not the dialog's button bar, so it closes only via the close icon, a successful
     * update or cancelling.
     */
    private void update_title_link(final Model_Class_Link model_class_link){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the view is handed to the dialog, which attaches it.
        View custom_view = layoutInflater.inflate(R.layout.popup_edit_url,null);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(custom_view);
        alertDialog.setCancelable(true);

        ImageView close = custom_view.findViewById(R.id.close);
        final EditText Edit_Title = custom_view.findViewById(R.id.edit_title);
        Edit_Title.setText(model_class_link.getLink_Title());
        final EditText Edit_Link = custom_view.findViewById(R.id.edit_link);
        Edit_Link.setText(model_class_link.getLink());
        Button Update = custom_view.findViewById(R.id.update);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both inputs are trimmed, so whitespace-only text counts as empty and saved
                // values have no outer spaces.
                String get_title = Edit_Title.getText().toString().trim();
                String get_link = Edit_Link.getText().toString().trim();

                if (get_title.isEmpty()) {
                    Edit_Title.setError("Title cannot be empty");
                    Edit_Title.requestFocus();
                } else if(get_link.isEmpty()){
                    Edit_Link.setError("Url cannot be empty");
                    Edit_Link.requestFocus();
                }else if(get_link.length() < 6){
                    Edit_Link.setError("Invalid link");
                    Edit_Link.requestFocus();
                }else if(get_link.startsWith("http://") || get_link.startsWith("https://")){

                    // Updates only title and URL by the row's ID, so the lock and fav flags are
                    // kept.
                    sqLiteDatabase.execSQL("UPDATE url SET url_title = ?,  url = ? WHERE ID = ?", new String[]{get_title, get_link, String.valueOf(model_class_link.getID())});
                    Toast.makeText(context, "updated", Toast.LENGTH_SHORT).show();

                    if (context instanceof Show_Link_Activity) {
                        ((Show_Link_Activity) context).Refresh();
                    }

                    if (context instanceof Favorite_Activity) {
                        ((Favorite_Activity) context).Refresh();
                    }
                    // Dismissal happens only in this branch, so a failed check leaves the dialog
                    // open with its error shown.
                    alertDialog.dismiss();
                }else {
                    Edit_Link.setError("Link must start with http:// or https://");
                    Edit_Link.requestFocus();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Confirms before deleting; this one uses the framework android.app.AlertDialog rather than
     * the androidx builder used elsewhere, and it sets no white background.
     */
    private void delete_title_Link(final Model_Class_Link model_class_link){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Are you sure want to delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id)  {

                        // The ID is bound as an Integer; since arrayList is not touched here, the
                        // host's refresh is what removes the row from the screen.
                        sqLiteDatabase.execSQL("DELETE FROM url WHERE ID=?", new Integer[] {model_class_link.getID()});
                        Toast.makeText(context, "Link Deleted", Toast.LENGTH_LONG).show();
                        if (context instanceof Show_Link_Activity) {
                            ((Show_Link_Activity) context).Refresh();
                        }

                        if (context instanceof Favorite_Activity) {
                            ((Favorite_Activity) context).Refresh();
                        }
                    }
                });
        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int whichButton)  {
                        dialog.dismiss();
                    }
                });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void copy_data(Model_Class_Link model_class_link){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String link_title = model_class_link.getLink_Title();
        String link = model_class_link.getLink();

        String share_data = "This link for: "+link_title+"\n"+ link;
        clipboardManager.setText(share_data);
        Toast.makeText(context, "Link Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the same two-line text as copy_data through ACTION_SEND, offering any app that accepts
     * text/plain.
     */
    private void share_title_link(Model_Class_Link model_class_link){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String link_title = model_class_link.getLink_Title();
        String link = model_class_link.getLink();

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share link");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This link for: "+link_title+"\n"+ link);
        // createChooser shows the app picker on each share instead of reusing a default app.
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

}
