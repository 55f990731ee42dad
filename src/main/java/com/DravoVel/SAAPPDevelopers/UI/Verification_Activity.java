package com.DravoVel.SAAPPDevelopers.UI;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Forgotten password: a code is sent to the stored phone ("get_phone" extra). The right code
 * removes the password the way Delete_My_Password does, then a new one can be created.
 */
public class Verification_Activity extends Signin_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Verification");

        String phone = getIntent().getStringExtra("get_phone");
        Phone_Number.setText(phone);
        Phone_Number.setEnabled(false);
        Send_Verification_Code(String.valueOf(phone));
    }

    @Override
    protected void On_Verified() {
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("mylinks.db", MODE_PRIVATE, null);
        Manage_Password_Activity.Remove_Password(sqLiteDatabase);
        sqLiteDatabase.close();
        Toast.makeText(this, "Password removed, create a new one", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, Manage_Password_Activity.class));
        finish();
    }
}
