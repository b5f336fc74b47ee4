/*
 * Builds a full-screen list of every installed application, each flagged by whether its package
 * name is in the set stored by SharedPreference. After building the list it asks for the audio
 * permission if it is not yet granted. The callback checks only the first result, because only
 * that one permission is ever requested.
 */
package com.quasavio.screenrecorder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import com.quasavio.screenrecorder.customdialog.PermissionDialog;
import com.quasavio.screenrecorder.models.AdapterApplication;
import com.quasavio.screenrecorder.models.ApplicationModel;

import java.util.ArrayList;
import java.util.Set;

/**
 * Launcher activity: lists the installed apps to choose for recording and asks for the audio
 * permission, which the recorder needs; a refusal shows PermissionDialog, which closes the app.
 */
public class MainActivity extends Activity {

    private static final int REQUEST_RECORD_AUDIO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageManager packageManager = getPackageManager();
        // The stored set is read once here, so each row's initial flag reflects the preferences at
        // creation time, and each contains check is a hash lookup rather than a preference read.
        Set<String> locked = new SharedPreference().getLocked(this);
        ArrayList<ApplicationModel> list = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            list.add(new ApplicationModel(info.packageName,
                    packageManager.getApplicationLabel(info).toString(),
                    locked.contains(info.packageName)));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new AdapterApplication(this, list));
        setContentView(listView);

        // Asking only when the permission is missing means an earlier grant skips the prompt, and
        // then the callback below never runs.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which happens when the request is interrupted, is handled like a
        // denial of the single requested permission.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            new PermissionDialog(this).show();
        }
    }
}
