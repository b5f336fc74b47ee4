/*
 * Stores the chosen package names as one string set under a single key in a private preference
 * file. The add and remove methods each take a copy of the set, change that copy and write it
 * back.
 */
package com.quasavio.screenrecorder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the set of package names chosen for recording in the app's SharedPreferences.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "screenrecorder";
    private static final String LOCKED = "locked";

    public Set<String> getLocked(Context context) {
        // The copy matters because the instance getStringSet returns must not be modified; callers
        // may change the copy freely, and it is empty when nothing has been stored yet.
        return new HashSet<>(prefs(context).getStringSet(LOCKED, new HashSet<String>()));
    }

    public void addLocked(Context context, String packageName) {
        Set<String> locked = getLocked(context);
        locked.add(packageName);
        // apply updates the in-memory preferences at once, so a getLocked call that follows sees
        // the change; adding a name twice just rewrites the same set.
        prefs(context).edit().putStringSet(LOCKED, locked).apply();
    }

    public void removeLocked(Context context, String packageName) {
        Set<String> locked = getLocked(context);
        locked.remove(packageName);
        prefs(context).edit().putStringSet(LOCKED, locked).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
