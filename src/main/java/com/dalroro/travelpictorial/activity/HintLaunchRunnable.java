/*
 * Opens CleanHintActivity with the love layout's current position, passing getX and getY as float
 * extras named "x" and "y".
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;

class HintLaunchRunnable implements Runnable {
    final CleanActivity activity;

    HintLaunchRunnable(CleanActivity a) {
            this.activity = a;
            }

            @Override
            public void run() {
            // getX is left plus translationX within the parent, so before layout it reports only
            // the translation.
            float x = activity.mLayoutLove.getX();
            float y = activity.mLayoutLove.getY();

            Intent intent = new Intent(activity, CleanHintActivity.class);
            intent.putExtra("x", x);
            intent.putExtra("y", y);
            activity.startActivity(intent);
            }
            }
