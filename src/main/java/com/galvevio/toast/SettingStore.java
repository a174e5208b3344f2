/*
 * Reads and writes the app's settings in the default SharedPreferences, with one key for each
 * getter and setter pair. Every instance opens the same preferences, whether it was made with the
 * constructor or with getInstance, so a value written through one instance is seen by all. Each
 * setter writes synchronously with commit. Each getter returns a fixed default when its key was
 * never stored.
 */
package com.galvevio.toast;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingStore {


    /**
     * Filled on the first getInstance call and returned afterwards; the constructor stays public,
     * so other instances can exist beside this one.
     */
    public static SettingStore store;


    /**
     * Key names in the preferences file; renaming one leaves values stored under the old key
     * unreachable.
     */
    private String PRE_IsRunning = "isRunning";
    private String PRE_INTERVAL = "interval";
    private String PRE_DURATION = "duration";
    private String PRE_Id = "id";
    private String PRE_MSG_POSITION = "msg_position";
    private String PRE_IsCalling = "isCalling";
    private String PRE_SELECT_COLOR = "color";
    private String PRE_IsNeed = "isNeed";
    private String PRE_TIME = "time";
    private String PRE_IS_FIRST = "is_first";

    SharedPreferences pref;

    public SettingStore(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SettingStore getInstance(Context context) {
        if (store == null) {
            store = new SettingStore(context);
        }
        return store;
    }

    public boolean getPRE_IsRunning() {
        return pref.getBoolean(PRE_IsRunning, false);
    }

    public void setPRE_IsRunning(Boolean value) {
        // commit writes before returning, so a value set here is read back at once, even from a
        // new instance.
        pref.edit().putBoolean(PRE_IsRunning, value).commit();
    }

    public boolean getPRE_IsFirst() {
        // Defaults to true, so this reads as true until something stores false.
        return pref.getBoolean(PRE_IS_FIRST, true);
    }

    public void setPRE_IsFirst(Boolean value) {
        pref.edit().putBoolean(PRE_IS_FIRST, value).commit();
    }

    public boolean getPRE_IsCalling() {
        return pref.getBoolean(PRE_IsCalling, false);
    }

    public void setPRE_IsCalling(Boolean value) {
        pref.edit().putBoolean(PRE_IsCalling, value).commit();
    }

    public int getPRE_INTERVAL() {
        return pref.getInt(PRE_INTERVAL, 3);
    }

    public void setPRE_INTERVAL(int value) {
        pref.edit().putInt(PRE_INTERVAL, value).commit();
    }

    public int getPRE_DURATION() {
        // Milliseconds the overlay stays on screen; 3000 unless set.
        return pref.getInt(PRE_DURATION, 3000);
    }

    public void setPRE_DURATION(int value) {
        pref.edit().putInt(PRE_DURATION, value).commit();
    }

    public int getPRE_MSG_POSITION() {
        // 1-based position of the next message to show; 1 is the first.
        return pref.getInt(PRE_MSG_POSITION, 1);
    }

    public void setPRE_MSG_POSITION(int value) {
        pref.edit().putInt(PRE_MSG_POSITION, value).commit();

    }
    public int getPRE_SELECT_COLOR() {
        // Opaque gray: alpha 0xff with red, green and blue each 0x66.
        int gray=0xff666666;
        return pref.getInt(PRE_SELECT_COLOR, gray);
    }

    public void setPRE_SELECT_COLOR(int value) {
        pref.edit().putInt(PRE_SELECT_COLOR, value).commit();

    }



    public int getPRE_Id() {
        return pref.getInt(PRE_Id, 0);
    }

    public void setPRE_Id(int id) {
        pref.edit().putInt(PRE_Id, id).commit();
    }

    public boolean getPRE_IsNeed() {
        return pref.getBoolean(PRE_IsNeed, false);
    }

    public void setPRE_IsNeed(Boolean value) {
        pref.edit().putBoolean(PRE_IsNeed, value).commit();
    }


    public String getPRE_TIME() {
        // Returns an empty string when no time has been stored.
        return pref.getString(PRE_TIME, "");
    }

    public void setPRE_TIME(String string) {
        pref.edit().putString(PRE_TIME, string).commit();
    }

}
