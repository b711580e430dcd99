/*
 * Passes each named event, alone or with a map of string attributes, straight to Umeng's
 * MobclickAgent with the given context; nothing is kept between calls.
 */
package com.dalroro.travelpictorial.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Sends named events, optionally with attributes, to Umeng analytics.
 */
public class EventTracker {

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }
}
