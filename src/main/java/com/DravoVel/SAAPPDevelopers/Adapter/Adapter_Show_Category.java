/*
 * Shows a list of categories, each with a Base64-encoded icon, a name and a lock state, and gates
 * opening a category behind either a password or an interstitial ad. Each bind reads the stored
 * password from the password table into a shared field, and the open and unlock dialogs later
 * compare typed text against it. Tapping an unlocked row either shows a ready interstitial and
 * opens the category once the ad is hidden or fails to display, or opens the category at once and
 * starts loading a new ad. The lock and unlock icons run dialogs that write lock = 1 or 0 to the
 * category table and ask a Main_Dashboard host to refresh.
 */
package com.DravoVel.SAAPPDevelopers.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.Model.Model_Class_Category;
import com.DravoVel.SAAPPDevelopers.R;
import com.DravoVel.SAAPPDevelopers.UI.Main_Dashboard;
import com.DravoVel.SAAPPDevelopers.UI.Manage_Password_Activity;
import com.DravoVel.SAAPPDevelopers.UI.Show_Link_Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;

/**
 * The lock state comes from getLock(): "1" means locked, and any other value is treated as
 * unlocked.
 */
public class Adapter_Show_Category extends RecyclerView.Adapter<Adapter_Show_Category.CategoryHolder> {

    /**
     * Held by reference, so getItemCount and each bind index into the caller's list directly.
     */
    ArrayList<Model_Class_Category> model_classCategoryArrayList;
    /**
     * Overwritten on every bind, so the click handlers capture their own final copy instead of
     * reading this field later.
     */
    Model_Class_Category model_class_category;

    Activity activity;
    SQLiteDatabase sqLiteDatabase;
    /**
     * my_password holds the value read during the most recent bind and is what both password
     * dialogs compare against; category_id and lock_digit are likewise rewritten on each call.
     */
    String category_id, my_password, lock_digit,adState;
    /**
     * Replaced by a fresh instance whenever a click finds it not ready, and the click listener is
     * attached to whichever instance the field holds at that moment.
     */
    MaxInterstitialAd interstitialAd;

    public Adapter_Show_Category(ArrayList<Model_Class_Category> model_classCategoryArrayList, SQLiteDatabase sqLiteDatabase, Activity activity) {
        this.model_classCategoryArrayList = model_classCategoryArrayList;
        this.activity = activity;
        this.sqLiteDatabase = sqLiteDatabase;

        // Loading starts when the adapter is built, so the first click on an unlocked row may
        // already find an ad ready.
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this.activity);
        interstitialAd.loadAd();

    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the layout's params resolve.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryHolder holder, final int position) {

        model_class_category = model_classCategoryArrayList.get(position);

        // Walks every row of the password table and keeps column index 2 of the last one, so with
        // several rows the final row wins; with no rows my_password keeps its previous value,
        // which is null before any password has been read.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM password", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            my_password = cursor.getString(2);
            cursor.moveToNext();

        }
        cursor.close();

        holder.Category_Name.setText(model_class_category.getCategory_Name());

        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null for bytes that are not an image, which leaves the icon blank.
        byte[] imageAsBytes = Base64.decode(model_class_category.getCategory_Icon(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        holder.Category_Icon.setImageBitmap(bitmap);

        // Views are recycled, so both lock icons are reset on each bind before this row's state
        // is applied.
        holder.Lock_Cat.setVisibility(View.VISIBLE);
        holder.UnLock_Cat.setVisibility(View.INVISIBLE);
        lock_digit = model_class_category.getLock();
        // A locked row shows the unlock icon so the user can unlock it, while any other value
        // keeps the lock icon that offers locking.
        if (lock_digit.equals("1")) {

            holder.UnLock_Cat.setVisibility(View.VISIBLE);
            holder.Lock_Cat.setVisibility(View.INVISIBLE);

        }

        // The listeners must act on this row's category, not on the last one bound
        final Model_Class_Category current_category = model_class_category;
        final String current_lock = lock_digit;

        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked rows skip the ad and go through the password prompt, but they still reach
                // the setListener call below and replace the listener.
                if (current_lock.equals("1")) {

                    Enter_Your_Pass_Menu(current_category);

                } else if (interstitialAd.isReady()) {
                    // The category is not opened here; it opens from onAdHidden or
                    // onAdDisplayFailed below.
                    interstitialAd.showAd();
                } else {
                    // Without a ready ad the row opens immediately, then a new instance replaces
                    // the field and starts loading, so a later click can show an ad if loading
                    // finished in the meantime.
                    Open_My_Cat(current_category);
                    interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", activity);
                    interstitialAd.loadAd();
                }
                // This is set after showAd(), so it relies on the ad being hidden (or failing to
                // show) later rather than during showAd(). Each click replaces the listener, so the
                // category of the most recent click is opened.
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Open_My_Cat(current_category);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    // Load failures are ignored; the next click simply finds the ad not ready and
                    // opens the category directly.
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    // Opening here as well means a failed display still leads to the category.
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Open_My_Cat(current_category);
                    }
                });
            }
        });

        holder.Lock_Cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before locking; only the Lock button goes on to the
                // password-existence check.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setTitle("  Category Secure!");
                builder.setIcon(R.drawable.ic_locked);
                builder.setMessage("Are you sure want to lock this category?");
                // This later call overrides the earlier setCancelable(false), so back and outside
                // taps dismiss the dialog.
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Lock",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Check_Password_In_Database(current_category);
                            }
                        });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();

                alertDialog.show();

                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

            }
        });

        holder.UnLock_Cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock column is changed only in UnLock_Category's Submit handler, after the
                // password matches.
                UnLock_Category(current_category);
            }
        });

    }

    /**
     * Prompts for the password before opening a locked category. AlertDialog buttons dismiss the
     * dialog on any press, so an empty or wrong entry shows a toast and the user must tap the row
     * again to retry.
     */
    private void Enter_Your_Pass_Menu(final Model_Class_Category model_class_category) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Password is Require");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password.");

        final EditText Password = new EditText(activity);
        // Combining TYPE_CLASS_TEXT with the password variation masks the typed characters.
        Password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        builder.setView(Password);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Submit",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        String Get_pass= Password.getText().toString();

                        // An empty entry is caught first; otherwise the comparison is exact and
                        // case-sensitive, and if my_password is null, equals returns false and the
                        // wrong-password toast appears.
                        if (Get_pass.length()<1){

                            Toast.makeText(activity,"Please enter your password",Toast.LENGTH_SHORT).show();

                        } else if (!(Get_pass.equals(my_password))){

                            Toast.makeText(activity,"Please enter correct password",Toast.LENGTH_SHORT).show();

                        }else {

                            Open_My_Cat(model_class_category);

                        }
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Passes the category ID as a String extra named category_id, and also records it in the
     * category_id field.
     */
    public void Open_My_Cat(Model_Class_Category model_class_category) {

        category_id = String.valueOf(model_class_category.getID());

        Intent intent = new Intent(activity, Show_Link_Activity.class);
        intent.putExtra("category_id", category_id);
        activity.startActivity(intent);

    }

    /**
     * Locking requires a stored password: with zero rows in the password table the user is pointed
     * toward creating one, otherwise lock is set to "1" for this ID. An exception from the query
     * or the update is caught and ignored, so a failure produces no toast and no refresh.
     */
    private void Check_Password_In_Database(Model_Class_Category model_class_category) {

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);
            int count = cursor.getCount();
            // Only the row count is needed, so the cursor is closed before branching.
            cursor.close();
            if (count <= 0) {
                Open_Dialog_For_Make_Pwd();
            } else {
                String UPDATE_TABLE = "UPDATE category SET lock = ? WHERE ID = ?";
                // The values are bound as ? arguments rather than joined into the SQL text.
                sqLiteDatabase.execSQL(UPDATE_TABLE, new String[]{"1", String.valueOf(model_class_category.getID())});
                Toast.makeText(activity, "Category Is Secure", Toast.LENGTH_LONG).show();

                // The refresh runs only when the host activity is a Main_Dashboard; in any other
                // host this adapter does not redraw the row itself.
                if (activity instanceof Main_Dashboard) {
                    ((Main_Dashboard) activity).Refresh();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shown when locking is tried with no stored password. Nothing is locked here, so after
     * creating a password in Manage_Password_Activity the user has to tap the lock icon again.
     */
    private void Open_Dialog_For_Make_Pwd() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Create Password ?");
        builder.setMessage("Please create password first! Go to Settings.");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Make Password",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent=new Intent(activity,Manage_Password_Activity.class);
                        activity.startActivity(intent);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Back and outside taps cannot close this dialog, so only Cancel or Submit ends it. A matching
     * password sets lock to "0" for this ID, the same column that Check_Password_In_Database sets
     * to "1".
     */
    private void UnLock_Category(final Model_Class_Category model_class_category) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Password is Require!");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password.");

        final EditText Password = new EditText(activity);
        Password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        builder.setView(Password);
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Submit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String Get_pass= Password.getText().toString();

                        if (Get_pass.length()<1){

                            Toast.makeText(activity,"Please enter your password",Toast.LENGTH_SHORT).show();

                        } else if (!(Get_pass.equals(my_password))){

                            Toast.makeText(activity,"Please enter correct password",Toast.LENGTH_SHORT).show();

                        }else {

                            String UPDATE_TABLE="UPDATE category SET lock = ?  WHERE ID = ?";
                            sqLiteDatabase.execSQL(UPDATE_TABLE, new String[]{"0", String.valueOf(model_class_category.getID())});
                            Toast.makeText(activity, "Category Unlock", Toast.LENGTH_LONG).show();

                            if(activity instanceof  Main_Dashboard){
                                ((Main_Dashboard)activity).Refresh();
                            }
                        }
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public int getItemCount() {
        return model_classCategoryArrayList.size();
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets their content and
     * listeners.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {

        ImageView Category_Icon;
        TextView Category_Name;
        LinearLayout parent_layout;
        ImageView Lock_Cat, UnLock_Cat;


        public CategoryHolder(@NonNull final View itemView) {
            super(itemView);

            Category_Icon = itemView.findViewById(R.id.category_icon);

            Category_Name = itemView.findViewById(R.id.category_name);

            parent_layout = itemView.findViewById(R.id.layout_parent);

            Lock_Cat = itemView.findViewById(R.id.lock);

            UnLock_Cat = itemView.findViewById(R.id.unlock);

        }
    }
}
