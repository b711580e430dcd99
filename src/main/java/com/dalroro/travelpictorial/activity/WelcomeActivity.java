/*
 * Launch screen that gets the runtime permissions the app needs before it opens MainActivity.
 * onCreate reads the grant state into static flags. On Marshmallow and later, it shows a
 * non-cancelable dialog of the missing permissions, whose button is handled by
 * WelcomePermissionRequestListener. Answers to PERMISSION_REQUEST_CODE lead to a rationale or
 * settings dialog for each refusal, and the settings round trip ends in onActivityResult.
 * MainActivity opens once storage write, phone state and camera are all granted.
 */
package com.dalroro.travelpictorial.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.VersionUtils;

import java.util.ArrayList;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * onActivityResult only acts on this code, and onRequestPermissionsResult only on
     * PERMISSION_REQUEST_CODE.
     */
    static final int SETTINGS_REQUEST_CODE = 4009;
    static final int PERMISSION_REQUEST_CODE = 11;
    /**
     * Kept in fields so later callbacks and onDestroy can close them.
     */
    Dialog permissionDialog;
    Dialog settingsDialog;
    /*
      Grant states of the permissions the app uses
     */
    private static boolean writeStoragePermissionGranted = false;
    /**
     * The flags are static, so they outlive this activity instance; refreshPermissionStatus
     * overwrites all five.
     */
    private static boolean readPhoneStatePermissionGranted = false;
    private static boolean recordAudioPermissionGranted = false;
    private static boolean useCameraPermissionGranted = false;
    private static boolean readSdcardPermissionGranted = false;
    /*
       Check for permissions
     */
    private void refreshPermissionStatus() {
        // Each flag is recomputed from the current grant, so a permission revoked in settings
        // turns its flag back to false.
        writeStoragePermissionGranted = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        readPhoneStatePermissionGranted = getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        useCameraPermissionGranted = getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        recordAudioPermissionGranted = getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        readSdcardPermissionGranted = getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    private void goToMainActivity(){
        Intent i = new Intent(this, MainActivity.class);
        // finish removes the welcome screen, so Back from MainActivity does not return here.
        startActivity(i);
        finish();
    }
    /*
      Show alert for Permissions
    */
    private void showPermissionAlert(final String[] permissions) {
        Context context = WelcomeActivity.this;
        LayoutInflater inflater = WelcomeActivity.this.getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogLayout = inflater.inflate(R.layout.permission_dialog, null);
        Button okButton = dialogLayout.findViewById(R.id.btn_next);

        // The button's listener gets the whole missing list, including READ_EXTERNAL_STORAGE,
        // which has no row of its own in this dialog.
        okButton.setOnClickListener(new WelcomePermissionRequestListener(this,permissions));
        // Each row shows only while its permission is missing; for example, a user who already
        // granted the camera sees no camera row.
        if (readPhoneStatePermissionGranted) {
            dialogLayout.findViewById(R.id.rl_read_phone).setVisibility(View.GONE);
        } else {
            dialogLayout.findViewById(R.id.rl_read_phone).setVisibility(View.VISIBLE);
        }
        if (writeStoragePermissionGranted) {
            dialogLayout.findViewById(R.id.rl_sd).setVisibility(View.GONE);
        } else {
            dialogLayout.findViewById(R.id.rl_sd).setVisibility(View.VISIBLE);
        }
        if (!useCameraPermissionGranted) {
            dialogLayout.findViewById(R.id.rl_camera).setVisibility(View.VISIBLE);
        } else {
            dialogLayout.findViewById(R.id.rl_camera).setVisibility(View.GONE);
        }
        // setCancelable(false) stops Back and outside touches from closing the dialog, so its
        // button is the only way on.
        permissionDialog = new AlertDialog.Builder(context)
            .setView(dialogLayout)
            .setCancelable(false).create();
        permissionDialog.show();
    }
    /*
    *返回授权结果
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                for (int i = 0; i < permissions.length; i++) {
                    // A permission counts as refused if the result says denied or a fresh check
                    // disagrees. For each refused one, the permission dialog is closed and another
                    // dialog opens.
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED || ActivityCompat.checkSelfPermission(this,permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        permissionDialog.dismiss();
                        // When the system will not show rationale, as after the user chose not to
                        // be asked again, only the settings screen can grant the permission.
                        // Otherwise the rationale dialog offers to ask again for this one
                        // permission.
                        if (!this.shouldShowRequestPermissionRationale(permissions[i])) {
                            showSettingsDialog();
                        } else {
                            showRationaleDialog(new String[]{permissions[i]});
                        }
                        // continue skips the flag updates, so a refused permission leaves its flag
                        // unchanged.
                        continue;
                    }
                    // Only three permissions set flags here; a granted READ_EXTERNAL_STORAGE
                    // changes nothing.
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        writeStoragePermissionGranted = true;
                    }
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        readPhoneStatePermissionGranted = true;
                    }
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        useCameraPermissionGranted = true;
                    }
                }
                // The test uses only the three flags, so MainActivity opens even while
                // READ_EXTERNAL_STORAGE is refused. With two of three granted, the screen stays on
                // whatever dialog was opened above.
                if (writeStoragePermissionGranted && readPhoneStatePermissionGranted && useCameraPermissionGranted) {
                    permissionDialog.dismiss();
                    goToMainActivity();
                }
            default:
                break;
        }
    }

    /*
      Show Settings Dialog if permission not granted
     */
    private void showSettingsDialog(){
        // Kept in a field so onActivityResult and onDestroy can dismiss it. Several denied
        // permissions in one result share one dialog, so an earlier one is dismissed first.
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }
        // The positive button goes to WelcomeSettingsDialogListener and the negative one to
        // WelcomeExitDialogListener; this dialog stays cancelable, unlike the permission dialog.
        settingsDialog = new AlertDialog.Builder(this)
            .setMessage(getResources().getString(R.string.permission_setting_dir))
            .setPositiveButton(getResources().getString(R.string.app_set), new WelcomeSettingsDialogListener(this))
            .setNegativeButton(getResources().getString(R.string.app_exit),new WelcomeExitDialogListener(this))
            .create();
        settingsDialog.show();
    }
    /*
      Show Rationale Dialog if permission not granted
   */
    private void showRationaleDialog(final String[] permissions){
        // Only permissions[0] chooses the message, while the whole array goes to
        // WelcomePermissionDialogListener for the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setMessage(getPermissionTip(permissions[0]))
            .setPositiveButton(getResources().getString(R.string.app_ok), new WelcomePermissionDialogListener(this,permissions))
            .setNegativeButton(getResources().getString(R.string.app_cancel),new WelcomeRationaleCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /*
      拒绝权限，显示提示的对话框
     */
    private String getPermissionTip(String permissionType) {
        // Default text for any permission without a case below, such as READ_EXTERNAL_STORAGE; the
        // three cases replace it with a string resource.
        String tip = "我们需要获取录音权限，否则将无法使用旅行画报";
        switch (permissionType) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                tip = getResources().getString(R.string.permission_tip_sd_card);
                break;
            case Manifest.permission.CAMERA:
                tip = getResources().getString(R.string.permisssion_tip_camera);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                tip = getResources().getString(R.string.permission_tip_read_phone);
                break;
        }

        return tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 12 to 18 hide the navigation and status bars. From API 19 IMMERSIVE_STICKY is added,
        // so the bars hide again after a swipe brings them back. API 11 and below get neither.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // check the status of permissions
        refreshPermissionStatus();
        if (VersionUtils.hasMarshmallow()) {
            // Only missing permissions go into the list, in a fixed order: storage write, phone
            // state, camera, storage read. RECORD_AUDIO is checked but never added.
            ArrayList<String> permissions = new ArrayList<>();
            if (!writeStoragePermissionGranted) {
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!readPhoneStatePermissionGranted) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!useCameraPermissionGranted) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (!readSdcardPermissionGranted) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // With all four already granted, no dialog appears and MainActivity opens at once.
            if(!permissions.isEmpty()){
                showPermissionAlert(permissions.toArray(new String[permissions.size()]));
            }else{
                goToMainActivity();
            }
        } else {
            //no runtime permission request on older versions
            goToMainActivity();
        }
    }
    /*
       Response Recieved for the Settings dialog
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SETTINGS_REQUEST_CODE){
            //recheck permissions
            refreshPermissionStatus();
            // Same three-flag test as in onRequestPermissionsResult, so a still-missing
            // READ_EXTERNAL_STORAGE does not block the move on.
            if(writeStoragePermissionGranted && readPhoneStatePermissionGranted && useCameraPermissionGranted){
                if(settingsDialog != null){
                    settingsDialog.dismiss();
                }
                //go to next screen
                goToMainActivity();
            }else{
                //show settings dialog again
                showSettingsDialog();
            }
        }
    }
    /*
      Clean up dialogs
   */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from leaking the destroyed activity's window, and
        // clearing the fields lets go of the dialogs.
        if(permissionDialog !=null){
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if(settingsDialog!=null){
            settingsDialog.dismiss();
            settingsDialog = null;
        }
    }
}
