/*
 * Builds a title-less dialog showing an indeterminate spinner with a message beside it, in one
 * horizontal row. Callers set the message and cancelability on LoadingDialogBuilder and then call
 * create, which assembles fresh views on each call and returns the dialog without showing it.
 */
package com.dalroro.travelpictorial.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, built by LoadingDialogBuilder.
 */
public class LoadingDialog extends Dialog {

    LoadingDialog(Context context) {
        super(context);
        // Runs in the constructor, before create sets any content view, because a window feature
        // can no longer be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private String message;
        /**
         * True by default, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DisplayUtil.dpToPx(context, 16);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
