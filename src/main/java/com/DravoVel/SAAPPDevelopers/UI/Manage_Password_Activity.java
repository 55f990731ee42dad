/*
 * Lets the user create, change or delete one app password kept in the "password" table of the
 * local mylinks.db SQLite file, and hands a forgotten password over to Verification_Activity.
 * onCreate opens this activity's own database handle, picks one of two layouts by counting rows in
 * that table, and caches the stored phone and password in fields. The create, reset and delete
 * handlers check user input against those cached values and write through the same handle. After a
 * successful write the screen restarts itself or moves to Main_Dashboard, so the layout and cached
 * values are read again. A banner ad is loaded as well and shown once it arrives.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.DravoVel.SAAPPDevelopers.DB.DatabaseAccess;
import com.DravoVel.SAAPPDevelopers.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Implements MaxAdViewAdListener so the banner reports its events to this activity; only
 * onAdLoaded does anything with them.
 */
public class Manage_Password_Activity extends AppCompatActivity implements MaxAdViewAdListener{

    private Toolbar ToolBar;
    private EditText Phone_Number,Password;
    private TextView Reset_Password,Delete_Password;
    private LinearLayout Root_set_Password_layout,Root_Reset_Pass_layout;
    private DatabaseAccess databaseAccess;
    /**
     * Opened in onCreate, replaced by a fresh handle in Save_Password_in_Database and closed in
     * onDestroy; every read and write on this screen goes through it.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Filled from columns 1 and 2 of the last row in the password table during onCreate; both stay
     * null when the table is empty or the query throws, and every later password check compares
     * against these cached copies.
     */
    private String my_phone_in_database,my_password_in_database;

    private FirebaseAuth mAuth;
    private FirebaseUser Current_User;

    private EditText Confirm_Password;
    private Button Create_Password;

    MaxAdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_password_activity);

        adView = findViewById(R.id.bannerads);

        // The listener is attached before loadAd so the load callbacks reach this activity.
        adView.setListener(this);

        adView.loadAd();

        // Initial binds the view fields, so it has to run after setContentView and before the code
        // below touches Phone_Number, ToolBar or the layouts.
        Initial();
        mAuth = FirebaseAuth.getInstance();
        Current_User=mAuth.getCurrentUser();
        // The phone box is pre-filled only when a Firebase user is signed in; otherwise it keeps
        // whatever the layout gives it.
        if(mAuth.getCurrentUser()!=null)
        {
            String get_phone_number=Current_User.getPhoneNumber();
            Phone_Number.setText(get_phone_number);
        }
        //SET TOOLBAR
        setSupportActionBar(ToolBar);
        ToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("Manage Password");

        // The create-password layout is the default; the block below swaps it for the reset layout
        // when a row already exists.
        Root_set_Password_layout.setVisibility(View.VISIBLE);

        sqLiteDatabase = openOrCreateDatabase("mylinks.db", Context.MODE_PRIVATE, null);
        databaseAccess = DatabaseAccess.getInstance(Manage_Password_Activity.this);
        databaseAccess.open();

        try
        {
            Cursor cursor=sqLiteDatabase.rawQuery("select * from password",null);
            int count=cursor.getCount();
            cursor.close();
            // Any row count of one or more counts as "password set". If the query throws, for
            // example because the table is missing, the catch leaves the create layout showing.
            if (count>=1)
            {
                Root_set_Password_layout.setVisibility(View.GONE);
                Root_Reset_Pass_layout.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {

        }

        try
        {
            Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM password",null);
            // On an empty table moveToFirst leaves the cursor past the end, so the loop never runs
            // and both fields stay null. With several rows each pass overwrites the fields, so the
            // last row wins.
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                my_phone_in_database=cursor.getString(1);
                my_password_in_database=cursor.getString(2);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e)
        {

        }


        //======================SET PASSWORD ON CLICK LISTENER====================
        Create_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save_Password_in_Database();
            }
        });


        Reset_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manage_Reset_Password();
            }
        });


        //=====================Delete function===============
        Delete_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delete_My_Password();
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
     * Checks run in a fixed order and stop at the first failure: phone not empty, at least 12
     * characters, a leading "+", password not empty, and confirmation equal. For example
     * "+1234567890" has 11 characters and gets "Invalid phone number", while "+911234567890" has
     * 13 and passes. The phone is not trimmed, but both passwords are.
     */
    private void Save_Password_in_Database()
    {
        String phone=Phone_Number.getText().toString();
        if (phone.isEmpty())
        {
            Phone_Number.setError("Enter Phone Number");
            Phone_Number.requestFocus();
            return;
        }
        if (phone.length()<12)
        {
            Phone_Number.setError("Invalid phone number");
            Phone_Number.requestFocus();
            return;
        }
        if (!phone.startsWith("+"))
        {
            Phone_Number.setError("Add + sign before the number");
            Phone_Number.requestFocus();
            return;
        }
        String password=Password.getText().toString().trim();
        String confirm_password=Confirm_Password.getText().toString().trim();
        if (password.isEmpty())
        {
            Password.setError("Enter Password");
            Password.requestFocus();
            return;
        }
        if (!password.equals(confirm_password))
        {
            Confirm_Password.setError("Password Not Matching");
            Confirm_Password.requestFocus();
            return;
        }
        // The handle is closed and reopened on the same file, so the insert and later statements
        // go through the new handle that onDestroy will close.
        sqLiteDatabase.close();
        sqLiteDatabase = openOrCreateDatabase("mylinks.db", Context.MODE_PRIVATE, null);
        // Phone and password are bound as parameters, so quotes or other SQL characters in them
        // are stored as literal text.
        sqLiteDatabase.execSQL("INSERT INTO password(phone,password)VALUES(?,?)",new String[] {phone,password});
        Toast.makeText(Manage_Password_Activity.this,"Password Created Successfully", Toast.LENGTH_LONG).show();
        // Finishing and restarting with the same intent runs onCreate again, which finds the new
        // row, shows the reset layout and caches the new password.
        finish();
        startActivity(getIntent());
    }



    //========================MANAGE_RESET_PASSWORD==================
    private void Manage_Reset_Password()
    {
        // Builds the change-password popup from popup_change_password. It can only be left through
        // the Close icon or a successful update, and both restart the activity.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_change_password, null);
        // Initialize a new instance of popup dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(Manage_Password_Activity.this);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setView(customView);
        // Back and outside taps cannot dismiss the popup, so the Close icon is the way out.
        alertDialog.setCancelable(false);
        ImageView Close=customView.findViewById(R.id.close);
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
                startActivity(getIntent());
            }
        });
        EditText Old_Password=customView.findViewById(R.id.old_pass);
        EditText New_Password=customView.findViewById(R.id.new_password);
        EditText Confirm_New_Password=customView.findViewById(R.id.confirm_new_password);
        TextView Forgot_Password=customView.findViewById(R.id.forgot_pass);
        Button Update_password=customView.findViewById(R.id.update_password);

        //on click listener
        Forgot_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manage_Forgot_password();
            }
        });

        //UpdatePasswordFunction
        Update_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String get_old_pass=Old_Password.getText().toString().trim();
                String get_new_password=New_Password.getText().toString().trim();
                String get_confirm_new_password=Confirm_New_Password.getText().toString().trim();

                if (get_old_pass.isEmpty())
                {
                    Old_Password.setError("Old password cannot be empty");
                    Old_Password.requestFocus();
                    return;
                }

                // Compared with the value cached in onCreate; if that field is null, equals
                // returns false and every old password is rejected.
                if (!get_old_pass.equals(my_password_in_database))
                {
                    Old_Password.setError("Please enter correct password");
                    Old_Password.requestFocus();
                    return;
                }

                if (get_new_password.isEmpty())
                {
                    New_Password.setError("Please enter new password");
                    New_Password.requestFocus();
                    return;
                }

                if (!get_new_password.equals(get_confirm_new_password))
                {
                    Confirm_New_Password.setError("Confirm password not matched");
                    Confirm_New_Password.requestFocus();
                    return;
                }

                // Stores the confirmation value, which the check above has already shown equals
                // the new password, into the row whose ID is 1.
                sqLiteDatabase.execSQL("UPDATE password SET password = ? WHERE ID = ?", new String[] {get_confirm_new_password, "1"});
                alertDialog.dismiss();
                // The restart reloads the cached password, so a second change in the same session
                // checks against the updated value.
                finish();
                startActivity(getIntent());
                Toast.makeText(Manage_Password_Activity.this,"Password Changed Successfully", Toast.LENGTH_LONG).show();

            }
        });


        alertDialog.show();
    }




    //=====================MANAGE_DELETE_PASS=====================

    private void Delete_My_Password()
    {
        // Builds the delete-confirmation dialog with a masked text field. A standard positive
        // button closes the dialog after its handler runs, so an empty or wrong entry shows a
        // toast and the dialog still closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(Manage_Password_Activity.this);

        builder.setTitle("Delete Password!");

        builder.setIcon(R.drawable.ic_delete_black_24dp);

        builder.setCancelable(true);

        builder.setMessage("Please enter your password then click the delete button.");

        final EditText My_Password=new EditText(Manage_Password_Activity.this);

        builder.setView(My_Password);

        My_Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String my_entered_password=My_Password.getText().toString();
                if (my_entered_password.isEmpty())
                {
                    Toast.makeText(Manage_Password_Activity.this,"Please Enter Your Password",Toast.LENGTH_LONG).show();
                    return;
                }
                // The entry is not trimmed here, while the stored password was trimmed when it was
                // saved or changed, so an entry with extra spaces fails this check.
                if (!my_entered_password.equals(my_password_in_database))
                {
                    Toast.makeText(Manage_Password_Activity.this,"Please Enter Correct Password",Toast.LENGTH_LONG).show();
                    return;
                }

                //DELETE process
                Remove_Password(sqLiteDatabase);
                Toast.makeText(Manage_Password_Activity.this,"Password deleted Successfully",Toast.LENGTH_LONG).show();
                // After a delete the user goes to Main_Dashboard instead of back to this screen.
                Intent intent=new Intent(Manage_Password_Activity.this,Main_Dashboard.class);
                startActivity(intent);
                finish();



            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.white);

    }

    // Drops the stored password and unlocks every category and link. Verification_Activity uses
    // it too, for a forgotten password.
    static void Remove_Password(SQLiteDatabase sqLiteDatabase)
    {
        // Each statement commits on its own since no transaction wraps them. Every password row is
        // deleted and every lock flag is cleared, not only one row.
        sqLiteDatabase.execSQL("DELETE FROM password");
        sqLiteDatabase.execSQL("UPDATE category SET lock = 0");
        sqLiteDatabase.execSQL("UPDATE url SET lock = 0");
    }

    //====================MANAGE FORGOT PASSWORD==================

    private void Manage_Forgot_password()
    {

        // The message and the extra below both use the phone cached in onCreate; when no row was
        // found, string concatenation shows the text "null".
        AlertDialog.Builder builder = new AlertDialog.Builder(Manage_Password_Activity.this);

        builder.setTitle("Send Verification Code");
        builder.setMessage("If you have: "+my_phone_in_database+"  then click send");

        builder.setCancelable(true);

        builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(Manage_Password_Activity.this,Verification_Activity.class);
                // Verification_Activity receives the stored number under the key "get_phone", and
                // this screen finishes so the user does not come back to the popup.
                intent.putExtra("get_phone",my_phone_in_database);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.darker_gray);


    }


    /**
     * Looks up every view field from manage_password_activity; these IDs have to exist in that
     * layout, or the later calls on the fields fail.
     */
    private void Initial()
    {
        ToolBar=findViewById(R.id.toolbar);
        Phone_Number=findViewById(R.id.phone_num);
        Password=findViewById(R.id.password);
        Reset_Password=findViewById(R.id.reset_pass);
        Delete_Password=findViewById(R.id.delete_pass);
        Root_set_Password_layout=findViewById(R.id.root_layout_pass);
        Root_Reset_Pass_layout=findViewById(R.id.root_layout_pass_reset);
        Confirm_Password=findViewById(R.id.confirm_password);
        Create_Password=findViewById(R.id.create);
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        // The banner is made visible only after an ad has loaded.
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
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
