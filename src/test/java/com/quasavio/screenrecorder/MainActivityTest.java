/*
 * Robolectric tests of MainActivity. Before each test, two packages with fixed labels are
 * installed in the shadow package manager, and ALPHA is stored as chosen. The tests start the
 * activity, reach rows through its adapter by package name, and check switch state, toast text,
 * the stored set, recycled row views and the audio permission flow. The permission tests answer
 * the recorded request by calling the callback directly.
 */
package com.quasavio.screenrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavio.screenrecorder.models.ApplicationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String ALPHA = "com.example.alpha", BETA = "com.example.beta";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreference preference = new SharedPreference();

    @Before
    public void installApps() {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        for (String packageName : new String[]{ALPHA, BETA}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            // getApplicationLabel returns nonLocalizedLabel when it is set, which yields the
            // "Alpha" and "Beta" texts asserted in the rows and the toast.
            info.applicationInfo.nonLocalizedLabel = packageName.equals(ALPHA) ? "Alpha" : "Beta";
            packageManager.installPackage(info);
        }
        // Storing ALPHA up front lets the tests check that a previously chosen app starts with its
        // switch on.
        preference.addLocked(context, ALPHA);
    }

    private static ListView start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // setContentView(listView) makes the ListView the only child of the content frame.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View row(ListView list, String packageName, View convertView) {
        // The loop has no other exit, so the package must be in the adapter's list.
        for (int i = 0; ; i++) {
            if (((ApplicationModel) list.getAdapter().getItem(i)).getPackageName().equals(packageName)) {
                // Passing a non-null convertView hands the adapter a row built for another item,
                // the way ListView does when it recycles rows.
                return list.getAdapter().getView(i, convertView, list);
            }
        }
    }

    private static boolean switched(View row) {
        return ((SwitchCompat) row.findViewById(R.id.switchListApp)).isChecked();
    }

    @Test
    public void chooseAppsToRecord() {
        ListView list = start();
        assertTrue(switched(row(list, ALPHA, null)));
        View beta = row(list, BETA, null);
        assertFalse(switched(beta));

        // Clicking BETA's item layout turns its switch on and shows the toast; clicking the ALPHA
        // row view itself turns ALPHA off, which leaves only BETA stored.
        beta.findViewById(R.id.layoutListItem).performClick();
        assertTrue(switched(beta));
        assertEquals("Record: Beta", ShadowToast.getTextOfLatestToast());
        row(list, ALPHA, null).performClick();
        assertEquals(Set.of(BETA), preference.getLocked(context));

        // A new activity reads the preferences again, so its switches must match the stored set
        // and not the first list's views.
        ListView reopened = start();
        assertFalse(switched(row(reopened, ALPHA, null)));
        assertTrue(switched(row(reopened, BETA, null)));
    }

    @Test
    public void recycledRowShowsAndActsOnItsNewItem() {
        ListView list = start();
        // The view built for ALPHA, whose switch is on, is reused for BETA, so its labels must
        // change and its switch must not stay checked.
        View recycled = row(list, BETA, row(list, ALPHA, null));
        assertEquals("Beta", ((TextView) recycled.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(BETA, ((TextView) recycled.findViewById(R.id.tvAppPackage)).getText().toString());
        assertFalse(switched(recycled));

        // The click must act on BETA, the row's new item, and not on ALPHA; ALPHA stays stored
        // from setup, which makes the expected set hold both.
        recycled.performClick();
        assertEquals(Set.of(ALPHA, BETA), preference.getLocked(context));
    }

    private static MainActivity answer(int grant) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The permission request that onCreate recorded is fetched, checked and answered with the
        // given result.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        return activity;
    }

    @Test
    public void refusedPermissionShowsDialogWhoseOkClosesTheApp() {
        MainActivity activity = answer(PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the cancel and dismiss listeners cleared, finishing the activity can come only from
        // the OK button's own click handling.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.dialogButtonOk).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionKeepsTheList() {
        MainActivity activity = answer(PackageManager.PERMISSION_GRANTED);
        // getLatestDialog is null when no dialog was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
