/*
 * Stores and reads a guest identifier string in a small file on external storage, guarded by the
 * read and write storage permissions. A lazily created singleton copies the activity, context,
 * package manager and package name from AppActivity in init, so AppActivity must already exist
 * before the first getInstance or getGuestId call. Every read or write first checks both
 * permissions; if either is missing it fires a runtime request with code READ_WRITE_GUEST_ID and
 * returns a sentinel instead of touching the file. onRequestPermissionsResult and onActivityResult
 * handle the answers, either asking again or showing a dialog that leads to the app's settings
 * screen.
 */
package org.cocos2dx.javascript.GuestId;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;

public class GuestIdHelper {
    private static GuestIdHelper mInstance;
    /**
     * Static even though it is filled from the instance's init, so it is shared by every caller of
     * this class.
     */
    private static AppActivity mAppActivityInstance;
    private Context mContext = null;
    private PackageManager mPackageManager = null;
    private String mPackageName;

    public static final String TAG = "AppActivity";
    /**
     * The same code is used for the permission request and for the settings screen launched from
     * the dialog, so both results come back tagged with it.
     */
    public static final int READ_WRITE_GUEST_ID = 2000;
    private static String IdFileName = "guestId";

    /**
     * The first call builds the instance and runs init; later calls return the cached object
     * without calling init again.
     */
    public static GuestIdHelper getInstance() {
        if(mInstance == null) {
            mInstance = new GuestIdHelper();
            mInstance.init();
        }

        return mInstance;
    }

    public void init() {
        mAppActivityInstance = AppActivity.getInstance();
        mContext = AppActivity.getContext();
        mPackageManager = mAppActivityInstance.getPackageManager();
        mPackageName = mAppActivityInstance.getPackageName();
    }

    /**
     * A no-op when both permissions are already granted; the request asks for both even if only
     * one is missing.
     */
    public void requestPermission() {
        if ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(mAppActivityInstance,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_GUEST_ID);
        }
    }

    /**
     * requestCode, resultCode and data are ignored; the method just asks again if either
     * permission is still missing, which covers the return from the settings screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(mAppActivityInstance,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_GUEST_ID);
        }
    }

    /**
     * Only acts on READ_WRITE_GUEST_ID on API 23 and up; an empty grantResults array means the
     * request was interrupted and is skipped.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == READ_WRITE_GUEST_ID) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Index 0 is read and index 1 is write, matching the order of the array passed to
                // requestPermissions.
                if (grantResults.length != 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    // A false rationale after a denial means the system will no longer show the
                    // prompt, so the only route left is the settings dialog.
                    if (!mAppActivityInstance.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showMyDialog(requestCode);
                    }
                }
            }
        }
    }

    /**
     * Posted to the UI thread because permission callbacks are not guaranteed to arrive there and
     * dialogs must be created on it.
     */
    protected void showMyDialog(final int requestCode) {
        mAppActivityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(mAppActivityInstance).create();
                alertDialog.setTitle("Configure in settings to allow the game Storage access");
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancel closes the dialog and opens a new one, so the user can
                                // only leave it through Settings.
                                showMyDialog(requestCode);
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Settings",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // The package: URI makes the settings screen open on this app's
                                // own details page.
                                localIntent.setData(Uri.parse("package:" + mPackageName));
                                mAppActivityInstance.startActivityForResult(localIntent, READ_WRITE_GUEST_ID);
                            }
                        });
                alertDialog.show();
            }
        });
    }

    public static String getGuestId() {
        return getInstance()._getGuestId();
    }

    /**
     * Returns "nopermission" when a permission is missing, an empty string when the file is empty
     * or any step throws, and otherwise the file bytes decoded with the platform default charset.
     */
    protected String _getGuestId() {
        String result = "";
        if ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(mAppActivityInstance,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_GUEST_ID);
            result = "nopermission";
            return result;
        }

        try {
            File file = checkIdFile();
            if(file.exists() && file.length() > 0) {
                FileInputStream fis = new FileInputStream(file);
                // The buffer is sized to the file length and filled with one read call.
                byte[] data = new byte[(int)file.length()];
                try {
                    fis.read(data);
                } finally {
                    fis.close();
                }

                result = new String(data);
            }
        }catch (Exception e) {
            // Any failure is logged and swallowed, so callers see an empty string rather than an
            // exception.
            Log.d("IDError", e.getMessage() + e.getStackTrace().toString());
        }

        return result;
    }

    protected static boolean setGuestId(String data) {
        return getInstance()._setGuestId(data);
    }

    /**
     * Returns false when a permission is missing or writing throws; otherwise the whole file is
     * replaced with the bytes of data.
     */
    protected boolean _setGuestId(String data) {
        boolean result = true;
        if ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(mAppActivityInstance,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_GUEST_ID);
            result = false;
            return result;
        }

        try {
            File file = checkIdFile();

            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data.getBytes());
            } finally {
                fos.close();
            }
        }catch (Exception e) {
            Log.d("IDError", e.getMessage() + e.getStackTrace().toString());
            result = false;
        }
        return result;
    }

    /**
     * Creates the folder and an empty file when absent, so a first read finds length 0 and
     * getGuestId returns an empty string; the IOException from createNewFile reaches the caller's
     * catch block.
     */
    protected File checkIdFile() throws IOException {
        File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dragon.guard.merge.td.free.android");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }

        File idFile = new File(baseDir, IdFileName);
        if (!idFile.exists()) {
            idFile.createNewFile();
        }

        return idFile;
    }

}
