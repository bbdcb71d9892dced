package com.tcs.mobile.mgaa.services.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.securepreferences.SecurePreferences;

public final class SharedPreferenceStore implements PreferenceStore {
/* companion object */
public static final Companion Companion = new Companion();
private SecurePreferences sharedPreferences;
public SharedPreferenceStore(Context context)
{
    // The preference file name and the LOCAL_DB_PW constant are both passed to SecurePreferences, so changing
    // either may leave existing stored values unreadable.
    sharedPreferences = new SecurePreferences(context, LOCAL_DB_PW, PreferenceKeys.PREF_NAME);
}

public void clear()
{
    // Clearing is asynchronous through apply, so a read straight afterwards may still race with
    // the disk write, though in-memory state updates first.
    SecurePreferences.Editor prefsEditor = sharedPreferences.edit();
    if(prefsEditor != null){
        SharedPreferences.Editor editor = prefsEditor.clear();
        if(editor != null){
            editor.apply();
        }
    }
}

public void clearKey(String key)
{
    SecurePreferences.Editor prefsEditor = sharedPreferences.edit();
    if(prefsEditor != null){
        SharedPreferences.Editor editor = prefsEditor.remove(key);
        if(editor != null){
            editor.apply();
        }
    }
}

/**
 * Missing keys yield "", false, 0.0F, 0 or 0L, so a stored zero or false cannot be told apart from
 * an absent key. Only primitive class literals match here: asking for Boolean.class or
 * Integer.class falls through to the Gson branch and is parsed from a string.
 */
public <T> T get(String key, Class<T> clazz)
{
    // each branch is cast to T separately so boxed numbers are not promoted to a common type
    return (clazz.equals(String.class) ? (T) sharedPreferences.getString(key, "")
            : (clazz.equals(boolean.class) ? (T) Boolean.valueOf(sharedPreferences.getBoolean(key, false))
                : (clazz.equals(float.class) ? (T) Float.valueOf(sharedPreferences.getFloat(key, 0.0F))
                    : (clazz.equals(int.class) ? (T) Integer.valueOf(sharedPreferences.getInt(key, 0))
                        : (clazz.equals(long.class) ? (T) Long.valueOf(sharedPreferences.getLong(key, 0L))
                            : new Gson().fromJson(sharedPreferences.getString(key, ""), clazz))))));
}

/**
 * Boxed values are stored natively, and any other object is serialized to a string by Gson, so get
 * must be called with the primitive class for the first group and the same class for the rest.
 */
public <T> void put(String key, T value)
{
    SharedPreferences.Editor editor = sharedPreferences.edit();
    if (value == null) {
        editor.remove(key);
    } else if (value instanceof String) {
        editor.putString(key, (String) value);
    } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
        editor.putFloat(key, (Float) value);
    } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
        editor.putLong(key, (Long) value);
    } else {
        editor.putString(key, new Gson().toJson(value));
    }
    // apply commits in memory at once and writes to disk in the background, with no failure
    // reported.
    editor.apply();
}
/* companion object */
public static final class Companion {
    private Companion() {
    }

}
/**
 * This value is handed to SecurePreferences in the constructor; changing it affects every value already written.
 */
public static final String LOCAL_DB_PW = "LOCAL_DB_PASSWORD_PLACEHOLDER";

}
