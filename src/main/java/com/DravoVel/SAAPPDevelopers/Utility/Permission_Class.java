package com.DravoVel.SAAPPDevelopers.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permission_Class {

    public static final int REQUEST_PERMISSION_CODE = 123;

    /**
     * True when the app holds the picture / storage permission that this Android version uses.
     * Otherwise it asks for it and returns false, so the user taps again once it is granted.
     */
    public static boolean checkPermission(final Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_PERMISSION_CODE);
        return false;
    }
}
