/*
 * Shows one category's saved links from the local mylinks.db database and lets the user add links,
 * search them, and rename or delete the category, with a banner ad on the screen. onCreate reads
 * the category_id intent extra, loads the category's name and Base64 icon, fills the RecyclerView
 * through Adapter_Show_Link, and wires every listener. Later searches and refreshes swap in a new
 * adapter. DatabaseAccess supplies the link lists, while the screen's own SQLiteDatabase handle
 * runs the category, url and password statements and is passed to each adapter. Add and rename end
 * by finishing the activity and restarting it with the same intent, so the list is read again.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.Adapter.Adapter_Show_Link;
import com.DravoVel.SAAPPDevelopers.DB.DatabaseAccess;
import com.DravoVel.SAAPPDevelopers.Model.Model_Class_Link;
import com.DravoVel.SAAPPDevelopers.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;

public class Show_Link_Activity extends AppCompatActivity implements MaxAdViewAdListener {
    private DatabaseAccess databaseAccess;
    private RecyclerView recyclerView_link;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Refresh clears this list, but the adapters are built from DatabaseAccess results rather than
     * from it.
     */
    ArrayList<Model_Class_Link> arrayList = new ArrayList<>();
    private ImageView Btn_Add_Link, Btn_Search_Link, Btn_Search, Edit_Category, Category_Icon;
    private EditText Txt_search;
    /**
     * category_id comes from the launching intent and is bound into every query and statement
     * here; Stg_Category_Name holds the displayed name so the rename dialog can prefill it.
     */
    String category_id, Stg_Category_Name;
    private TextView Category_Name;
    private RelativeLayout Search_relativeLayout;
    private LayoutInflater inflater_Add_Link;

    /**
     * Static, so the last back-press time is shared by all instances of this screen and starts at
     * 0, which makes the first press only show the toast.
     */
    private static long back_pressed;

    MaxAdView adView;

    /**
     * The order matters: Initial() must bind the views before the category query writes into
     * Category_Name and Category_Icon, and databaseAccess must be open before getLinkData is
     * called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_link_);

        adView = findViewById(R.id.bannerads);
        adView.setListener(this);
        adView.loadAd();

        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        // A second handle on the app's private mylinks.db, separate from DatabaseAccess; onDestroy
        // closes it.
        sqLiteDatabase = openOrCreateDatabase("mylinks.db", MODE_PRIVATE, null);

        Initial();

        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");

        // String.valueOf turns a missing extra into the text "null", which matches no id, so the
        // loop below never runs and the header keeps its layout defaults.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM category WHERE id=?", new String[]{String.valueOf(category_id)});
        // On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast is
        // true at once and the loop body is skipped.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // Column 1 is read as the name and column 2 as the icon, so these indexes depend on
            // the category table's column order.
            String Name = cursor.getString(1);
            byte[] Icon = cursor.getBlob(2);

            cursor.moveToNext();
            Category_Name.setText(Name);
            Stg_Category_Name = Category_Name.getText().toString();
            // The blob holds Base64 text, not raw image bytes, so it is decoded first; if
            // BitmapFactory cannot read the result it returns null and the icon is cleared.
            byte[] iconBytes = Base64.decode(Icon, Base64.DEFAULT);
            Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            Category_Icon.setImageBitmap(iconBitmap);
        }
        cursor.close();

        // Any exception while building the list is shown to the user as a toast with its message
        // instead of crashing the screen.
        try {
            recyclerView_link = findViewById(R.id.recyclerview_link);
            recyclerView_link.setHasFixedSize(true);
            recyclerView_link.setLayoutManager(new LinearLayoutManager(Show_Link_Activity.this));


            Adapter_Show_Link adapter = new Adapter_Show_Link(databaseAccess.getLinkData(category_id), sqLiteDatabase, Show_Link_Activity.this);
            recyclerView_link.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(Show_Link_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        Edit_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(Show_Link_Activity.this, Edit_Category);
                popupMenu.inflate(R.menu.option_menu_category);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.edit) {
                            update_category_name();
                        } else if (itemId == R.id.delete) {
                            delete_category();
                        }
                        // Returning false reports the click as not consumed; the chosen action has
                        // already run by then.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        inflater_Add_Link = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog layout is inflated once here, and the same view is placed into the new
        // AlertDialog on each press of the add button.
        final View dialogView = inflater_Add_Link.inflate(R.layout.popup_dialog_add_link, null);

        Btn_Add_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog alertDialog = new AlertDialog.Builder(Show_Link_Activity.this).create();
                alertDialog.setView(dialogView);
                alertDialog.setCancelable(false);

                ImageView Btn_Dismiss = dialogView.findViewById(R.id.close);
                Btn_Dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Closing restarts this screen with the original intent, so category_id
                        // and the list are loaded again.
                        finish();
                        startActivity(getIntent());
                    }
                });
                EditText Add_Title = dialogView.findViewById(R.id.title);
                Add_Title.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                Add_Title.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                EditText Add_Link = dialogView.findViewById(R.id.add_link);
                Add_Link.setImeOptions(EditorInfo.IME_ACTION_DONE);

                TextView Txt_help = dialogView.findViewById(R.id.how_to_save);

                final Switch Lock = dialogView.findViewById(R.id.lock);

                Lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only turning the switch on triggers the check: if the password table has
                        // no rows, the user is offered the password screen, and the switch is left
                        // on.
                        if (Lock.isChecked())
                            try {
                                Cursor checkPassword = sqLiteDatabase.rawQuery("select * from password", null);
                                int count = checkPassword.getCount();
                                checkPassword.close();
                                if (count <= 0) {
                                    Open_Dialog_For_Make_Pwd();
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                    }

                });
                final Switch Fav = dialogView.findViewById(R.id.favorite);
                Button Btn_Save = dialogView.findViewById(R.id.save);
                Btn_Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String Title, Link, Lock_Status = null, Fav_Status = null;
                        Title = Add_Title.getText().toString().trim();
                        Link = Add_Link.getText().toString().trim();

                        // Both fields are trimmed before these checks, so input made only of
                        // spaces counts as empty.
                        if (Title.isEmpty()) {
                            Add_Title.setError("Title cannot be empty");
                            Add_Title.requestFocus();
                            return;
                        }
                        if (Link.isEmpty()) {
                            Add_Link.setError("Url cannot be empty");
                            Add_Link.requestFocus();
                            return;
                        }
                        if (Link.length() < 6) {
                            Add_Link.setError("Invalid link");
                            Add_Link.requestFocus();
                            return;
                        }
                        if (!Link.startsWith("http://") && !Link.startsWith("https://")) {
                            Link = "https://" + Link;
                        }
                        // The password check runs again on save. With no password row the save
                        // stops, the dialog stays up and the prompt opens; if the query throws,
                        // the link is saved unlocked.
                        if (Lock.isChecked()) {
                            try {
                                Cursor checkPassword = sqLiteDatabase.rawQuery("select * from password", null);
                                int count = checkPassword.getCount();
                                checkPassword.close();
                                if (count <= 0) {
                                    Open_Dialog_For_Make_Pwd();
                                    return;
                                }
                                Lock_Status = "1";
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Lock_Status = "0";
                            }
                        } else {
                            Lock_Status = "0";
                        }
                        if (Fav.isChecked()) {
                            Fav_Status = "1";
                        } else {
                            Fav_Status = "0";
                        }
                        // lock and fav are stored as the strings "1" or "0", and category_id ties
                        // the new row to this screen's category.
                        sqLiteDatabase.execSQL("INSERT INTO url(category_id,url_title,url,lock,fav)VALUES(?,?,?,?,?)", new String[]{category_id, Title, Link, Lock_Status, Fav_Status});
                        Toast.makeText(Show_Link_Activity.this, "Link added", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                        // Restarting with getIntent() keeps the category_id extra, so the
                        // relaunched screen shows the list including the new link.
                        finish();
                        startActivity(getIntent());
                    }
                });
                Txt_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent myIntent = new Intent(Show_Link_Activity.this, Help_Activity.class);
                        startActivity(myIntent);
                    }
                });
                alertDialog.show();
            }
        });

        Btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search_relativeLayout.setVisibility(View.VISIBLE);
            }
        });

        Txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke re-runs the search with the full field text; clearing the field
                // restores the full list through Refresh.
                if (s.length() != 0) {
                    String keyword = Txt_search.getText().toString();
                    Search_Link_Data(keyword);
                } else if (s.length() == 0) {
                    Refresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Btn_Search_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = Txt_search.getText().toString();
                if (keyword.isEmpty()) {
                    Txt_search.setError("Please enter any keyword");
                    Txt_search.requestFocus();
                    return;
                }
                // Sends the done action to the field, as if the keyboard's done key had been
                // pressed, before running the search.
                Txt_search.onEditorAction(EditorInfo.IME_ACTION_DONE);

                Search_Link_Data(keyword);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's own handle; DatabaseAccess's is shared by every screen and stays open.
        sqLiteDatabase.close();
    }

    /**
     * Rebuilds the adapter from getLinkData for the current category, replacing any search result
     * shown.
     */
    public void Refresh() {
        arrayList.clear();
        Adapter_Show_Link adapter = new Adapter_Show_Link(databaseAccess.getLinkData(category_id), sqLiteDatabase, Show_Link_Activity.this);
        recyclerView_link.setAdapter(adapter);
    }

    /**
     * Replaces the adapter with get_Search_Link_Data results for this category and keyword;
     * setting a new layout manager on every call also resets the list's scroll position.
     */
    private void Search_Link_Data(String keyword) {
        try {

            recyclerView_link.setLayoutManager(new LinearLayoutManager(Show_Link_Activity.this));
            recyclerView_link.setHasFixedSize(true);

            Adapter_Show_Link adapter = new Adapter_Show_Link(databaseAccess.get_Search_Link_Data(category_id,keyword), sqLiteDatabase, Show_Link_Activity.this);
            recyclerView_link.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(Show_Link_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each press hides the search bar. A press within 2000 ms of the previous one leaves the
     * screen: a press at 10000 ms then at 11500 ms passes since 10000 + 2000 > 11500, while one at
     * 12500 ms only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        Search_relativeLayout.setVisibility(View.INVISIBLE);
        if (back_pressed + 2000 > System.currentTimeMillis())
            super.onBackPressed();
        else
            Toast.makeText(getBaseContext(), "Press once again to go back!", Toast.LENGTH_SHORT).show();
        // The time is recorded on every press, including the one that exits.
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Offers to open Manage_Password_Activity when a link is to be locked but no password exists;
     * choosing No only closes the prompt.
     */
    private void Open_Dialog_For_Make_Pwd() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Create Password ?");
        alert.setMessage("Please create password first! Go to Settings.");
        alert.setCancelable(true);
        alert.setPositiveButton("Make Password", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Show_Link_Activity.this, Manage_Password_Activity.class);
                startActivity(intent);
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        // The window background is set once the dialog has been shown, giving it a white backdrop.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Prefills an input with the current category name and writes the edited text to the category
     * row, then restarts this screen so the header shows the new name.
     */
    private void update_category_name() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Edit?");
        alert.setMessage("Edit category name do you want!");
        final EditText Cat_Name = new EditText(this);
        alert.setView(Cat_Name);
        Cat_Name.setText(Stg_Category_Name);
        alert.setCancelable(true);
        alert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String C_Name = Cat_Name.getText().toString();
                // Only an empty string is refused; the text is not trimmed, so a name of a single
                // space passes and is stored.
                if (C_Name.length() < 1) {
                    Cat_Name.setError("Please enter category name");
                    Cat_Name.setFocusable(true);
                    return;
                } else {
                    // The id is bound as the string category_id; SQLite compares it against the ID
                    // column under that column's type affinity.
                    sqLiteDatabase.execSQL("UPDATE category SET category_name = ? WHERE ID = ?", new String[]{C_Name, category_id});
                    dialog.dismiss();
                    finish();
                    startActivity(getIntent());
                    Toast.makeText(Show_Link_Activity.this, "Category name updated successfully", Toast.LENGTH_LONG).show();
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

    }

    /**
     * Asks for confirmation, then deletes the category row and returns to Main_Dashboard instead
     * of restarting this screen, since the category no longer exists.
     */
    private void delete_category() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Are you sure want to delete category ?");

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Integer.valueOf throws NumberFormatException if category_id is not a decimal
                // number, and the whole click handler fails before the toast or navigation.
                sqLiteDatabase.execSQL("DELETE FROM category WHERE ID=?", new Integer[]{Integer.valueOf(category_id)});
                Toast.makeText(Show_Link_Activity.this, "Category deleted Successfully", Toast.LENGTH_LONG).show();
                Intent dashboard=new Intent(Show_Link_Activity.this, Main_Dashboard.class);
                // The dashboard is started in a new task and this screen finishes, so back does
                // not lead to the deleted category.
                dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dashboard);
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Binds the header, search and add views used throughout onCreate; it must run before any of
     * them are accessed.
     */
    private void Initial() {
        Btn_Search_Link = findViewById(R.id.search_real);
        Txt_search = findViewById(R.id.txt_search);
        Btn_Search = findViewById(R.id.search);
        Search_relativeLayout = findViewById(R.id.bottom_search);
        Category_Icon = findViewById(R.id.category_icon);
        Edit_Category = findViewById(R.id.edit_category);
        Category_Name = findViewById(R.id.category_name);
        Btn_Add_Link = findViewById(R.id.add_link);

    }

    /**
     * The banner becomes visible only once an ad has loaded; the remaining ad callbacks below take
     * no action.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
