package com.dalroro.magicfilter.util;

import android.content.Context;

/**
 * The application context, set by the app at start.
 */
public class AppContext {
    public static Context context;
}
