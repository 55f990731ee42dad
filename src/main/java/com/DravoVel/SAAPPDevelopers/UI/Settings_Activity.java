/*
 * Settings screen that lets a Firebase-signed-in user back up the local mylinks.db SQLite file to
 * Firebase Storage, restore it, wipe its tables, manage a password, export links, and sign in or
 * out. onCreate binds the views, opens the database, reads the stored password and a single
 * connectivity snapshot, and wires each option's click handler. Backup and restore both need that
 * snapshot to show a connection, a signed-in user and a granted permission. Backup uploads the
 * file under the user id plus file name, then records the upload session URI in a Firestore
 * document keyed by that id; restore downloads the same object over the local file and returns to
 * the dashboard. A banner and an interstitial ad report to this activity as their listener, and
 * the interstitial is shown on back press before the screen is left.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.DravoVel.SAAPPDevelopers.R;
import com.DravoVel.SAAPPDevelopers.Utility.Permission_Class;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the ad listener so the banner and the interstitial both send their events to the same
 * callbacks below, which cannot tell the two apart except through adState.
 */
public class Settings_Activity extends AppCompatActivity implements MaxAdViewAdListener {
    MaxAdView adView;
    MaxInterstitialAd interstitialAd;
    /**
     * Set to "interstitial" only in onBackPressed and read only in onAdHidden, where it decides
     * whether the pending back navigation should now complete.
     */
    String adState;
    private Toolbar ToolBar;
    private static final String TAG = "My Links";
    private TextView Phone_No, SignIn, SignOut, After_login;
    private TextView Restore_Backup, Export_link, BackUp_Now, Manage_Password, Delete_All_Data;
    /**
     * Shown in After_login only when a user is already signed in at onCreate.
     */
    private String after_login = "Create your backup evey day. your data will be saved on your google firebase for restoring data if any los occurred. And also you will use on another device if you created once.";
    private FirebaseAuth mAuth;
    private FirebaseUser Current_User;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * DATABASE_PATH is the absolute path of mylinks.db; Current_User_ID is filled only when a user
     * is signed in; my_password comes from the password table and stays null when no row or no
     * table exists.
     */
    private String DATABASE_PATH, Current_User_ID, my_password;
    private FirebaseStorage FirebaseStorage_Ref;
    private FirebaseFirestore FireStoreDB;
    private ProgressDialog progressDialog_Download, progressDialog_Upload;
    private ConnectivityManager connectivityManager;
    /**
     * Captured once in onCreate, so the backup and restore handlers test the connectivity seen
     * when the screen opened, not at click time.
     */
    private NetworkInfo activeNetworkInfo;
    final String appPackageName = "com.DravoVel.SAAPPDevelopers";
    private String My_Phone_Number;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_);
        adView = findViewById(R.id.bannerads);
        adView.setListener(this);
        adView.loadAd();
        // Loaded up front so it has time to become ready before the user presses back.
        interstitialAd = new MaxInterstitialAd("f66680244ce40df6", this );
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
        // Must run before any view field is touched below, since it assigns all of them with
        // findViewById.
        Initial();
        // getDatabasePath and openOrCreateDatabase resolve the same file name, so backup uploads
        // and restore overwrites act on the file this screen opens.
        DATABASE_PATH = getDatabasePath("mylinks.db").getPath();
        sqLiteDatabase = openOrCreateDatabase("mylinks.db", MODE_PRIVATE, null);
        // Sign-in is visible by default and is hidden only in the signed-in branch that follows.
        SignIn.setVisibility(View.VISIBLE);
        mAuth = FirebaseAuth.getInstance();
        Current_User = mAuth.getCurrentUser();
        // When signed in, the phone number, sign-out button and backup hint are shown, and the uid
        // becomes the prefix for the storage object name.
        if(mAuth.getCurrentUser() != null)
        {
            My_Phone_Number = Current_User.getPhoneNumber();
            Phone_No.setText(My_Phone_Number);
            SignIn.setVisibility(View.INVISIBLE);
            SignOut.setVisibility(View.VISIBLE);
            After_login.setText(after_login);
            Current_User_ID = Current_User.getUid();
        }
        FirebaseStorage_Ref = FirebaseStorage.getInstance();
        FireStoreDB = FirebaseFirestore.getInstance();

    SignIn.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            Send_User_To_SignIn_Activity();
        }
    });
        try {
            // Column index 2 is read from every row in turn, so with several rows the last one
            // wins; an exception from a missing table is swallowed and leaves my_password null.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM password", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                my_password = cursor.getString(2);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception c) {
        }

        // The snapshot may be null when no network is active, which the click handlers check
        // before calling isConnected.
        connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        SignOut.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            signOut();
        }
    });
        // The toolbar becomes the action bar so the home arrow enabled here is delivered to
        // onOptionsItemSelected.
        setSupportActionBar(ToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("Settings");


        Export_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission check returns false this handler does nothing further.
                boolean isPermissionGranted = Permission_Class.checkPermission(Settings_Activity.this);
                if (isPermissionGranted) {
                    goto_export_Activity();
                }
            }
        });

        Manage_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Send_to_Password_Activity();
            }
        });

        Delete_All_Data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder Delete_All_Builder = new AlertDialog.Builder(Settings_Activity.this);
                Delete_All_Builder.setCancelable(false);
                Delete_All_Builder.setTitle("  Delete All Data");
                Delete_All_Builder.setIcon(R.drawable.ic_delete_black_24dp);

                Delete_All_Builder.setMessage("Are you sure want to delete your all data?");
                // This later call replaces the earlier setCancelable(false), so the dialog can be
                // dismissed with back or an outside tap.
                Delete_All_Builder.setCancelable(true);
                Delete_All_Builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A stored password forces the password prompt first; with none, the
                        // tables are cleared at once.
                        if (my_password != null) {
                            Enter_Your_Pass();
                        } else {
                            Delete_My_All_Data();
                        }
                    }
                });
                Delete_All_Builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog d = Delete_All_Builder.create();
                d.show();
                // getWindow is used after show(), when the dialog window exists, to give it a
                // white background.
                d.getWindow().setBackgroundDrawableResource(android.R.color.white);
            }
        });

        BackUp_Now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connectivity snapshot, then signed-in user, then
                // permission; only a missing connection opens the connectivity dialog, and a
                // missing permission shows nothing here.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    if (mAuth.getCurrentUser() != null) {
                        boolean isPermissionGranted = Permission_Class.checkPermission(Settings_Activity.this);
                        if (isPermissionGranted) {
                            Create_Backup();
                        }
                    } else {
                        Toast.makeText(Settings_Activity.this, "Please Sign In First", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    checkNetworkConnection();
                }
            }
        });

        Restore_Backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    if (mAuth.getCurrentUser() != null) {
                        boolean isPermissionGranted = Permission_Class.checkPermission(Settings_Activity.this);
                        if (isPermissionGranted)
                        {
                            Restore_Database_From_Firebase();
                        }
                    }
                    else
                    {
                        Toast.makeText(Settings_Activity.this, "Please Sign In First", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    checkNetworkConnection();
                }
            }
        });
    }

    /**
     * Offers two ways out of a failed connectivity check: reload this screen or open the system
     * settings.
     */
    public void checkNetworkConnection() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Settings_Activity.this);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setCancelable(true);
        builder.setNegativeButton("Refresh", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing and starting the same intent re-creates the activity, so onCreate
                // takes a fresh connectivity snapshot.
                finish();
                startActivity(getIntent());
            }
        });
        builder.setPositiveButton("Connect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the device's main settings screen; the activity stays in place, so the old
                // snapshot remains until it is re-created.
                Intent setting = new Intent(Settings.ACTION_SETTINGS);
                setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(setting);
            }
        });
        AlertDialog d = builder.create();
        d.show();
    }

    /**
     * Clears the rows of the category, url and password tables but keeps the tables, then restarts
     * the dashboard and closes this screen so it is not left behind on back.
     */
    private void Delete_My_All_Data() {
        sqLiteDatabase.execSQL("DELETE FROM category");
        sqLiteDatabase.execSQL("DELETE FROM url");
        sqLiteDatabase.execSQL("DELETE FROM password");
        Toast.makeText(Settings_Activity.this, "My Links App has been reset successfully", Toast.LENGTH_LONG).show();
        startActivity(new Intent(Settings_Activity.this, Main_Dashboard.class));
        finish();
    }

    /**
     * The password is compared with plain string equality against my_password; AlertDialog buttons
     * dismiss the dialog after their handler runs, so an empty or wrong entry only shows a toast
     * and the user must start again from Delete.
     */
    private void Enter_Your_Pass() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Password is Require");
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password.");
        final EditText Password = new EditText(this);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(Password);
        builder.setCancelable(false);
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = Password.getText().toString();
                // An empty entry is rejected before comparing, so it never reaches the equality
                // check.
                if (input.length() < 1) {
                    Toast.makeText(Settings_Activity.this, "Please enter your password", Toast.LENGTH_SHORT).show();
                } else {
                    if (!input.equals(my_password)) {
                        Toast.makeText(Settings_Activity.this, "Please enter correct password", Toast.LENGTH_SHORT).show();
                    } else {
                        Delete_My_All_Data();
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog d = builder.create();
        d.show();
        d.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    private void Send_User_To_SignIn_Activity()
{
    startActivity(new Intent(this , Signin_Activity.class));
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's own handle; DatabaseAccess's is shared by every screen and stays open.
        sqLiteDatabase.close();
    }

    /**
     * Downloads the user's backup straight onto DATABASE_PATH, replacing the local database file,
     * with a non-cancelable horizontal progress dialog tracking the bytes received.
     */
    private void Restore_Database_From_Firebase()
    {
        progressDialog_Download = new ProgressDialog(this);
        progressDialog_Download.setIcon(R.drawable.ic_cloud_download_black_24dp);
        progressDialog_Download.setCancelable(false);
        progressDialog_Download.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog_Download.setTitle("Downloading Backup...");
        progressDialog_Download.setProgress(0);
        progressDialog_Download.show();

        // prefixed with the user id so each user only restores their own backup
        final String databaseName = Current_User_ID + "mylinks.db";
        // The object name matches the one Create_Backup writes, because the upload's last path
        // segment is also mylinks.db.
        FirebaseStorage_Ref.getReference().child(databaseName).getFile(new File(DATABASE_PATH)).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                // Each outcome dismisses the dialog, which cannot be cancelled by the user.
                progressDialog_Download.dismiss();
                Toast.makeText(Settings_Activity.this, "Couldn't be downloaded", Toast.LENGTH_SHORT).show();
            }
        }).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                progressDialog_Download.dismiss();
                Toast.makeText(Settings_Activity.this, "Backup file has been downloaded to your phone storage", Toast.LENGTH_LONG).show();
                // Returning to the dashboard lets the following screen read the newly written
                // database.
                Send_User_To_Main_Activity();
            }
        }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Bytes are multiplied before dividing so integer division keeps the percentage,
                // e.g. 2,500 of 10,000 bytes gives 250,000 / 10,000 = 25.
                int progress = (int) (100 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                progressDialog_Download.setProgress(progress);
            }
        });
    }

    /**
     * Uploads the local database file to Firebase Storage under a per-user name, showing upload
     * progress, and on success records the session URI in Firestore.
     */
    private void Create_Backup()
    {
        progressDialog_Upload = new ProgressDialog(this);
        progressDialog_Upload.setIcon(R.drawable.backup_black_24dp);
        progressDialog_Upload.setCancelable(false);
        progressDialog_Upload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog_Upload.setTitle("Uploading Backup...");
        progressDialog_Upload.setProgress(0);
        progressDialog_Upload.show();
        if(DATABASE_PATH == null)
        {
            Toast.makeText(this, "File not found, please please create one category", Toast.LENGTH_SHORT).show();
            return;
        }
        final Uri uri = Uri.fromFile(new File(DATABASE_PATH));
        // For uid "abc" and a path ending in mylinks.db this yields "abcmylinks.db", the same name
        // the restore path requests.
        final String DATABASE_NAME = Current_User_ID + uri.getLastPathSegment();

        FirebaseStorage_Ref.getReference().child(DATABASE_NAME).putFile(uri).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e)
            {
                progressDialog_Upload.dismiss();
                Toast.makeText(Settings_Activity.this, "Upload failed", Toast.LENGTH_SHORT).show();

            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                progressDialog_Upload.dismiss();
                // The upload session URI, not a download URL, is what gets stored in Firestore.
                Uri download_uri = taskSnapshot.getUploadSessionUri();
                addFileNameToDB("mylinks.db", download_uri);
                Toast.makeText(Settings_Activity.this, "Backup file has been uploaded to online storage", Toast.LENGTH_LONG).show();
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                // Same percentage arithmetic as the download: 4,000 of 8,000 bytes gives 400,000 /
                // 8,000 = 50.
                int progress = (int) (100 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                progressDialog_Upload.setProgress(progress);
            }
        });
    }

    /**
     * DATABASE_NAME is used only in the error log; the Firestore document holds just the URI under
     * the key "database".
     */
    private void addFileNameToDB(final String DATABASE_NAME, Uri download_uri) {

        String downloadUrl = download_uri.toString();
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("database", downloadUrl);
        // set() replaces the whole document for this uid, so each successful backup overwrites the
        // previous entry instead of adding one.
        FireStoreDB.collection("My_Links").document(Current_User_ID).set(fileMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) {
                    Log.e(TAG, "failed to add file name to db " + DATABASE_NAME);
                }
            }
        });
    }

    private void Send_to_Password_Activity()
    {
        startActivity(new Intent(this , Manage_Password_Activity.class));
    }

    private void goto_export_Activity()
    {
        startActivity(new Intent(Settings_Activity.this, Export_Import_Activity.class));
    }

    /**
     * Asks for confirmation before signing out; on Yes the session ends and this screen is
     * restarted.
     */
    private void signOut()
    {
            android.app.AlertDialog.Builder logout = new android.app.AlertDialog.Builder(this);
            logout.setTitle("Sign out");
            logout.setMessage("Are you sure want to sign out?");
            logout.setCancelable(true);
            logout.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Restarting this activity runs onCreate with no current user, so the sign-in
                    // button shows again and the signed-in fields stay empty.
                    mAuth.signOut();
                    Intent intent = new Intent(Settings_Activity.this, Settings_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
            logout.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            android.app.AlertDialog a = logout.create();
            a.show();
            a.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled; super still runs for it after the dashboard has been
        // started.
        switch(item.getItemId())
        {
            case android.R.id.home:
                Send_User_To_Main_Activity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the dashboard and finishes this screen, so back from the dashboard does not return
     * here.
     */
    private void Send_User_To_Main_Activity() {
    startActivity(new Intent(this , Main_Dashboard.class));
    finish();
}
    /**
     * Binds every view field used in onCreate; the IDs must exist in activity_settings_ or the
     * later listener setup fails.
     */
    private void Initial() {
    ToolBar = findViewById(R.id.toolbar);
    Phone_No = findViewById(R.id.phone);
    SignIn = findViewById(R.id.signin);
    SignOut = findViewById(R.id.signout);
    After_login = findViewById(R.id.after_login);
    Restore_Backup = findViewById(R.id.restore);
    Export_link = findViewById(R.id.export_link);
    BackUp_Now = findViewById(R.id.backup_now);
    Manage_Password = findViewById(R.id.password);
    Delete_All_Data = findViewById(R.id.delete_all_data);
}

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Also called when the interstitial loads, because both ads share this listener; the
        // banner is made visible either way.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Completes the back navigation that onBackPressed postponed to show the interstitial.
        if (adState.equals("interstitial"))
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }

    /**
     * When the interstitial is ready, it is shown and the real back action waits until onAdHidden;
     * otherwise back proceeds at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isReady())
        {
            interstitialAd.showAd();
            adState = "interstitial";
        }
        else
        {
            super.onBackPressed();
        }
    }
}
