/*
 * Builds a title-less dialog whose only content is one padded TextView; TipDialogBuilder collects
 * the message and cancelability, and each create call builds a new dialog that it returns unshown.
 */
package com.dalroro.travelpictorial.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A short message with no buttons, built by TipDialogBuilder; the caller dismisses it.
 */
public class TipDialog extends Dialog {

    TipDialog(Context context) {
        super(context);
        // Requested before create sets the content view, because the feature cannot be requested
        // once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class TipDialogBuilder {
        private final Context context;
        private String message;
        private boolean cancelable = true;

        public TipDialogBuilder(Context context) {
            this.context = context;
        }

        public TipDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TipDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(context);
            TextView text = new TextView(context);
            // 16 dp on all four sides; with no message set, the text is empty but the padding
            // stays.
            int padding = DisplayUtil.dpToPx(context, 16);
            text.setPadding(padding, padding, padding, padding);
            text.setText(message);
            dialog.setContentView(text);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
