/*
 * Runs a two-step phone sign-in with Firebase Authentication. The Send button checks the number
 * and asks PhoneAuthProvider to send a code, and the verification ID that comes back is kept in a
 * field. The Verify button combines that ID with the typed code into a credential. Either that
 * manual path or an automatic verification ends in Sign_In, and a successful sign-in calls
 * On_Verified, which subclasses override to change where the flow goes next.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.DravoVel.SAAPPDevelopers.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/**
 * Signs in by phone: the number, then the code sent to it. Verification_Activity runs the same
 * steps for a forgotten password.
 */
public class Signin_Activity extends AppCompatActivity {

    private Toolbar ToolBar;
    protected EditText Phone_Number;
    private EditText Code;
    private Button Send_Code, Verify;
    private FirebaseAuth mAuth;
    /**
     * Null until onCodeSent runs; while it is null, Verify shows an error instead of building a
     * credential, so tapping Verify before a code was sent does nothing else.
     */
    private String Verification_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity);

        Initial();
        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(ToolBar);
        ToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // above with the layout's toolbar.
        getSupportActionBar().setTitle("Sign In");

        Send_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Send_Verification_Code(Phone_Number.getText().toString().trim());
            }
        });

        Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = Code.getText().toString().trim();
                if (code.isEmpty() || Verification_ID == null) {
                    Code.setError("Enter the verification code");
                    Code.requestFocus();
                    return;
                }
                Sign_In(PhoneAuthProvider.getCredential(Verification_ID, code));
            }
        });
    }

    protected void Send_Verification_Code(String phone) {
        // Only international form is accepted: an empty field, or a number without a leading plus
        // sign, is rejected before any request is made.
        if (phone.isEmpty() || !phone.startsWith("+")) {
            Phone_Number.setError("Enter the phone number with + and country code");
            Phone_Number.requestFocus();
            return;
        }
        // The code request times out after 60 seconds; passing the activity ties the callbacks to
        // its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        Verification_ID = verificationId;
                        Toast.makeText(Signin_Activity.this, "Verification code sent", Toast.LENGTH_SHORT).show();
                    }

                    // Reached when verification finishes without the typed code; the ready
                    // credential goes straight to Sign_In, bypassing the Verify button.
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        Sign_In(credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        // The failure message is shown on the phone field, so the user can correct
                        // the number and tap Send again.
                        Phone_Number.setError(e.getMessage());
                        Phone_Number.requestFocus();
                    }
                });
    }

    private void Sign_In(PhoneAuthCredential credential) {
        // Sign-in is asynchronous and its result arrives in the listener; every failure is
        // reported as a wrong code on the code field, whatever its cause.
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    On_Verified();
                } else {
                    Code.setError("Invalid verification code");
                    Code.requestFocus();
                }
            }
        });
    }

    /**
     * A fresh Settings_Activity, in place of the one that opened this screen, shows the phone.
     */
    protected void On_Verified() {
        Intent intent = new Intent(this, Settings_Activity.class);
        // CLEAR_TOP removes any activities above an existing Settings_Activity in the task, so
        // Back from the settings screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void Initial() {
        ToolBar = findViewById(R.id.toolbar);
        Phone_Number = findViewById(R.id.phone_num);
        Code = findViewById(R.id.code);
        Send_Code = findViewById(R.id.send_code);
        Verify = findViewById(R.id.verify);
    }
}
