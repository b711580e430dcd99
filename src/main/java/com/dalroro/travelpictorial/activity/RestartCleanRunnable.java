/*
 * Leaves the delete screen for the clean screen: it starts CleanActivity from the handler's
 * activity and then finishes that activity, so back navigation does not return to it.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;

class RestartCleanRunnable implements Runnable {
    final DeleteHandler handler;

    RestartCleanRunnable(DeleteHandler h) {
            this.handler = h;
            }

            @Override
            public void run() {
            Intent intentReturn = new Intent(handler.activity, CleanActivity.class);
            if (intentReturn.resolveActivity(handler.activity.getPackageManager()) != null) {
            }
            intentReturn = new Intent(handler.activity, CleanActivity.class);
            handler.activity.startActivity(intentReturn);
            handler.activity.finish();
            }
            }
