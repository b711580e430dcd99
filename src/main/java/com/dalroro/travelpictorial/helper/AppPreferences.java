/*
 * Keeps a few app settings in one private SharedPreferences file: four strings (title,
 * destination, color tone and background) and three boolean first-time flags (first launch, first
 * guide entry and first cleanup). Each setter opens an editor, writes one key and applies it, and
 * each getter reads the same key back with a fixed default. Callers reach the shared object
 * through getInstance, which builds it from the application context on first use.
 */
package com.dalroro.travelpictorial.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App 内部缓存辅助类
 */

public class AppPreferences {

    private static final String PREF_FILE_NAME = "DALRORO_PREF";
    private static final String KEY_IS_FIRST = "IS_FIRST";
    private static final String KEY_IS_GUIDE_FIRST = "IS_GUIDE_FIRST";
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_DESTINATION = "DESTINATION";
    private static final String KEY_COLOR = "COLOR";
    private static final String KEY_BG = "BG";
    private static final String KEY_IS_CLEAN_FIRST = "IS_CLEAN_FIRST";
    SharedPreferences prefs;

    AppPreferences(Context context) {
        // Going through the application context opens the same preferences file whichever
        // component's context is passed, and MODE_PRIVATE keeps the file readable only by this
        // app.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Holds the object handed out by getInstance and stays null until the first call.
     */
    public static volatile AppPreferences instance;

    /**
     * 获取实例
     * @param context 上下文
     * @return 实例
     */
    public static AppPreferences getInstance(Context context) {
        // The object is built only while instance is null, so the context passed on later calls is
        // ignored.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                instance = new AppPreferences(context);
            }
        }
        return instance;
    }

    /**
     * 设置标题
     * @param title 标题字符串
     */
    public void setTitle(String title) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_TITLE, title);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getTitle() sees the new value, but no write failure is reported.
        editor.apply();
    }

    /**
     * 获取标题
     * @return 标题
     */
    public String getTitle() {
        // Returns an empty string when no title was ever stored.
        return prefs.getString(KEY_TITLE, "");
    }

    /**
     * 设置目的地
     * @param dest 目的地
     */
    public void setDestination(String dest) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_DESTINATION, dest);
        editor.apply();
    }

    /**
     * 获取目的地
     * @return dest
     */
    public String getDestination() {
        return prefs.getString(KEY_DESTINATION, "");
    }

    /**
     * 设置色调
     * @param color 色调
     */
    public void setColor(String color) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_COLOR, color);
        editor.apply();
    }

    /**
     * 获取色调
     * @return color
     */
    public String getColor() {
        return prefs.getString(KEY_COLOR, "");
    }

    /**
     * 设置背景
     * @param bg 背景
     */
    public void setBg(String bg) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_BG, bg);
        editor.apply();
    }

    /**
     * 获取背景
     * @return bg
     */
    public String getBg() {
        return prefs.getString(KEY_BG, "");
    }

    /**
     * 设置是否为首次
     * @param first 是否为首次
     */
    public void setFirst(boolean first) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_FIRST, first);
        editor.apply();
    }

    /**
     * 获取是否为首次
     * @return isFirst
     */
    public boolean isFirst() {
        // Defaults to true, so a fresh install reports a first launch until setFirst(false) is
        // called; the guide and cleanup flags below follow the same rule.
        return prefs.getBoolean(KEY_IS_FIRST, true);
    }

    /**
     * 设置是否为首次进入引导
     * @param first 是否为首次
     */
    public void setGuideFirst(boolean first) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_GUIDE_FIRST, first);
        editor.apply();
    }

    /**
     * 获取是否为首次进入引导
     * @return isGuideFirst
     */
    public boolean isGuideFirst() {
        return prefs.getBoolean(KEY_IS_GUIDE_FIRST, true);
    }

    /**
     * 设置是否为首次清理
     * @param first 是否为首次
     */
    public void setCleanFirst(boolean first) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_CLEAN_FIRST, first);
        editor.apply();
    }

    /**
     * 获取是否为首次清理
     * @return isCleanFirst
     */
    public boolean isCleanFirst() {
        return prefs.getBoolean(KEY_IS_CLEAN_FIRST, true);
    }
}
