/*
 * Robolectric tests for the welcome screen's permission flow, starting with no permissions
 * granted. On opening, the screen either goes straight to MainActivity or shows a dialog that
 * lists the missing storage, phone and camera permissions; its next button requests them with code
 * 11. Answers are delivered by calling onRequestPermissionsResult directly. A denial with
 * rationale shows an alert to ask again or exit; a denial without rationale shows a settings
 * dialog that opens the app's details page for result 4009, and permissions are checked again when
 * that result comes back. Every path ends either by starting MainActivity and finishing, or by
 * finishing alone.
 */
package com.dalroro.travelpictorial.activity;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The three permissions that the dialog lists; granting all of them before returning from
     * settings is enough to reach MainActivity.
     */
    private static final String[] REQUIRED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        Host.revokeAll();
    }

    private WelcomeActivity start() {
        // setup runs the whole lifecycle, so the dialog or the redirect to main has already
        // happened when the test looks.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        return controller.get();
    }

    private void assertOpensMain(WelcomeActivity activity) {
        // If nothing was started, this is null and the next line throws, failing the test.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A dialog button's click reaches its listener through the main looper. */
    private static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands in for Android's answer to the request: grants or denies each permission asked for. */
    private void answer(WelcomeActivity activity, boolean grant) {
        // Gives every requested permission the same result, so mixed answers are not covered here;
        // on a grant the permissions are also marked granted, so the screen's own checks see them.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            Host.grant(request.requestedPermissions);
        }
        shadowOf(activity).clearNextStartedActivities(); // the system's permission screen
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void dialogListsMissingPermissionsAndOkRequestsThem() {
        // With phone state already granted, its row is hidden while the storage and camera rows
        // show.
        Host.grant(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity activity = start();
        // The root view lets the rows be found anywhere in the dialog's layout.
        View dialog = activity.permissionDialog.findViewById(R.id.btn_next).getRootView();
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_read_phone).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_sd).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_camera).getVisibility());

        dialog.findViewById(R.id.btn_next).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(11, request.requestCode);
        // All three permissions are requested, including phone state, which is already granted.
        assertEquals(3, request.requestedPermissions.length);
        answer(activity, true);
        assertOpensMain(activity);
    }

    @Test
    public void allGrantedAtStartOpensMain() {
        Host.grant(REQUIRED);
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertOpensMain(start());
    }

    @Test
    public void denialWithRationaleAsksAgainOrCancelFinishes() {
        // Camera is flagged for rationale, so its denial leads to the ask-again alert.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        WelcomeActivity activity = start();
        activity.permissionDialog.findViewById(R.id.btn_next).performClick();
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // The positive button requests CAMERA again.
        click(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A second denial followed by the negative button finishes the screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialWithoutRationaleOpensSettingsAndRechecksOnReturn() {
        WelcomeActivity activity = start();
        activity.permissionDialog.findViewById(R.id.btn_next).performClick();
        // Without rationale, a denial brings up the settings dialog.
        answer(activity, false);
        AlertDialog settings = (AlertDialog) activity.settingsDialog;
        assertTrue(settings.isShowing());
        click(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        // Settings open for result code 4009 on the app's own details page, addressed as a package
        // URI.
        assertEquals(4009, details.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:" + app.getPackageName(), details.intent.getData().toString());

        // Back from settings with nothing granted: the settings dialog again; Exit finishes.
        shadowOf(activity).receiveResult(details.intent, 0, null);
        assertTrue(activity.settingsDialog.isShowing());
        assertFalse(activity.isFinishing());
        click(((AlertDialog) activity.settingsDialog).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromSettingsWithAllGrantedOpensMain() {
        WelcomeActivity activity = start();
        activity.permissionDialog.findViewById(R.id.btn_next).performClick();
        answer(activity, false);
        // android.R.id.button1 is the alert's positive button, so this opens settings just as
        // getButton did in the test above.
        click(activity.settingsDialog.findViewById(android.R.id.button1));
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        // All three permissions are granted before the result returns, so the recheck leads to
        // MainActivity.
        Host.grant(REQUIRED);
        shadowOf(activity).receiveResult(details.intent, 0, null);
        assertOpensMain(activity);
    }
}
