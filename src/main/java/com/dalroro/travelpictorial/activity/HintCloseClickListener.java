/*
 * Closes the clean hint screen: the click first stores false as the clean-first flag through
 * AppPreferences and then finishes the activity.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import com.dalroro.travelpictorial.helper.AppPreferences;

class HintCloseClickListener implements View.OnClickListener {
    final CleanHintActivity activity;

    HintCloseClickListener(CleanHintActivity a) {
            this.activity = a;
            }

            @Override
            public void onClick(View v) {
            AppPreferences.getInstance(activity).setCleanFirst(false);
            activity.finish();
            }
            }
