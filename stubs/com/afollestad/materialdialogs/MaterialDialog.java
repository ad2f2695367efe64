// Stand-in for com.afollestad:material-dialogs 0.9 (MaterialDialog and its Builder), which needs the
// old support library.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    private MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        addText(root, builder.title, builder.titleColor, 20);
        addText(root, builder.content, builder.contentColor, 16);
        if (builder.customView != null) {
            root.addView(builder.customView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The negative button only dismisses; this stub has no onNegative callback, which the
        // library's Builder provides.
        addButton(buttons, builder.negativeText, builder.negativeColor, v -> dismiss());
        addButton(buttons, builder.positiveText, builder.positiveColor, v -> {
            if (builder.onPositive != null) {
                builder.onPositive.onClick(this, DialogAction.POSITIVE);
            }
            dismiss();
        });
        root.addView(buttons);
        setContentView(root);
        if (builder.backgroundColor != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    private void addText(LinearLayout root, int textRes, int color, int sizeSp) {
        if (textRes == 0) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(textRes);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        root.addView(view);
    }

    private void addButton(LinearLayout buttons, int textRes, int color, View.OnClickListener listener) {
        if (textRes == 0) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(textRes);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private View customView;
        private int backgroundColor;
        private int title;
        /**
         * Colours default to white here, while the library takes its defaults from the dialog's
         * theme.
         */
        private int titleColor = Color.WHITE;
        private int content;
        private int contentColor = Color.WHITE;
        private int positiveText;
        private int positiveColor = Color.WHITE;
        private int negativeText;
        private int negativeColor = Color.WHITE;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * wrapInScrollView is ignored and the view is added as is, whereas the library wraps it in
         * a ScrollView when the flag is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * Only resource ids are accepted for text here, while the library's Builder also takes
         * plain CharSequence values.
         */
        public Builder title(int titleRes) {
            title = titleRes;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder content(int contentRes) {
            content = contentRes;
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = textRes;
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = textRes;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
