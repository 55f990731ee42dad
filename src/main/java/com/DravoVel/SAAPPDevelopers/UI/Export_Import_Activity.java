/*
 * Backs up and restores the app's SQLite database by copying the raw file between the app's
 * private database path and a fixed file in the shared Download folder. onCreate must set
 * DATABASE_PATH and bind the views through Initial before either button is used. Each button opens
 * a confirmation dialog, and only its positive button runs Export_DB or Import_DB. Both copies
 * move bytes without reading the schema, so the whole file at the destination is replaced. After a
 * successful import the screen starts Main_Dashboard and finishes itself.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.DravoVel.SAAPPDevelopers.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class Export_Import_Activity extends AppCompatActivity {

private Toolbar ToolBar;
private TextView Btn_Export,Btn_Import;

/**
 * Absolute path of the live database file, set in onCreate; it is null until then, so both copy
 * methods rely on onCreate having run.
 */
private String DATABASE_PATH;
 final String appPackageName = "com.DravoVel.SAAPPDevelopers";

 // Backup file location in the download folder
 private String db_path_external = Environment.getExternalStorageDirectory()
         .getPath() + "/Download/mylinks.db";


 @Override
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.export_import_activity);
                 // Initial assigns the toolbar and button fields, so it must run before they are
                 // used below or they would still be null.
                 Initial();

     DATABASE_PATH = getDatabasePath("mylinks.db").getPath();

                 setSupportActionBar(ToolBar);
                 ToolBar.setTitleTextColor(getResources().getColor(R.color.white));
                 getSupportActionBar().setTitle("Export And Import");

                 Btn_Export.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                         Dialog_for_Export();
                 }
             });

                 Btn_Import.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                         Dialog_for_Import();
                 }
             });
     }

    //Export Database to local
    private void Export_DB() {
        // getDatabasePath yields a path even when no database exists yet; in that case opening the
        // input stream throws and the catch below shows the failure toast.
        File dbFile = new File(DATABASE_PATH);

        // Both files are closed whether or not the transfer succeeds
        try (FileInputStream fis = new FileInputStream(dbFile);
             FileOutputStream fos = new FileOutputStream(db_path_external)) {

            // Transfer bytes from the input file to the output file
            FileChannel src = fis.getChannel();
            FileChannel dst = fos.getChannel();
            // Copies src.size() bytes into the destination starting at offset 0; the destination
            // was truncated when its FileOutputStream opened, so an older backup is replaced
            // rather than overwritten partly.
            dst.transferFrom(src, 0, src.size());

           // Reached only when the transfer threw nothing.
           Toast.makeText(this,"Database Exported! Check in download folder",Toast.LENGTH_LONG).show();


        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure ends here, for example a missing database file or a Download folder
            // that cannot be written; the exception message is shown to the user.
            Toast.makeText(this,"Export failed: "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    //import database from local
    private void Import_DB() {

        // Resources open in order, input first, so a missing backup file throws before the output
        // stream exists and the live database is left untouched; once the output opens, the live
        // file is truncated.
        try (InputStream mInput = new DataInputStream(
                        new FileInputStream(this.db_path_external));
                OutputStream mOutput = new FileOutputStream(DATABASE_PATH)) {

                byte[] mBuffer = new byte[1024];
                int mLength;
                // read returns -1 at end of file, which ends the loop; for example a 2500-byte
                // backup is written as 1024, 1024 and 452 bytes.
                while ((mLength = mInput.read(mBuffer)) > 0) {
                    mOutput.write(mBuffer, 0, mLength);
                }
                mOutput.flush();
                Toast.makeText(this,"Database imported successfully",Toast.LENGTH_LONG).show();
                // A new dashboard is started and this screen finished, so back navigation does not
                // return to this screen.
                startActivity(new Intent(Export_Import_Activity.this,Main_Dashboard.class));
                finish();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"Import failed: "+e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only the positive button copies anything; Cancel, or a tap outside since the dialog is
     * cancelable, just dismisses it.
     */
    private void Dialog_for_Export(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Export");
        builder.setMessage("Are you sure want to Export? Backup file will be saved in download folder.");
        builder.setCancelable(true);
        builder.setPositiveButton("Export", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Export_DB();
            }});

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }});

        AlertDialog alert = builder.create();
        alert.show();
        // The background is set after show(), once the dialog window has been created, and paints
        // it white.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Same confirmation flow as the export dialog, but the positive button runs Import_DB, which
     * replaces the current database.
     */
    private void Dialog_for_Import(){

         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("Import");
         builder.setMessage("Are you sure want to import? Are you have file in download folder?");
         builder.setCancelable(true);

         builder.setPositiveButton("Import", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
                 Import_DB();
             }});

         builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
         {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }});

         AlertDialog alert = builder.create();
         alert.show();
         alert.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

        /**
         * Called right after setContentView, because findViewById finds nothing before the layout
         * is set.
         */
        private void Initial(){

            ToolBar = findViewById(R.id.toolbar);
            Btn_Export = findViewById(R.id.export_db);
            Btn_Import = findViewById(R.id.import_db);

    }
}
