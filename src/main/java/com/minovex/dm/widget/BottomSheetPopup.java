/*
 * A PopupWindow built through PopupBuilder that dims its host activity while shown and runs a
 * Trigger when it closes. showAtLocation lowers the window alpha to the builder's value, and
 * onDismiss restores it to 1 and fires the trigger. The class registers itself as its own dismiss
 * listener, so onDismiss runs both when the platform closes the popup and when code calls it
 * directly.
 */
package com.minovex.dm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.minovex.dm.navigation.Trigger;

/**
 * A popup panel that dims the window behind it while shown. onDismiss() closes it from code; the
 * dismiss listener runs once however it closes.
 */
public class BottomSheetPopup extends PopupWindow implements PopupWindow.OnDismissListener {
    private final Context context;
    private final float backgroundAlpha;
    /**
     * Optional; null means nothing runs on close.
     */
    private final Trigger dismissListener;

    private BottomSheetPopup(PopupBuilder builder) {
        // The view, size and outside-touch flag go to the PopupWindow constructor. Width and
        // height stay 0 if setSize was never called.
        super(builder.view, builder.width, builder.height, builder.outsideTouchable);
        context = builder.context;
        backgroundAlpha = builder.backgroundAlpha;
        dismissListener = builder.dismissListener;
        // A background drawable is set so that outside touches can dismiss the popup, together
        // with setOutsideTouchable; transparent keeps the panel's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        setOnDismissListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens after the popup is shown. showAsDropDown is not overridden, so that path
        // does not dim.
        setWindowAlpha(backgroundAlpha);
    }

    @Override
    public void onDismiss() {
        // Restoring alpha first means both paths, a direct call and a platform dismiss, undo the
        // dim.
        setWindowAlpha(1f);
        if (isShowing()) {
            // dismiss() calls back here through the dismiss listener, which then runs the trigger.
            dismiss();
            return;
        }
        if (dismissListener != null) {
            dismissListener.trigger();
        }
    }

    private void setWindowAlpha(float alpha) {
        // With a non-activity context no window can be reached, so both dimming and restoring are
        // skipped.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class PopupBuilder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        private boolean outsideTouchable;
        /**
         * The default 1 leaves the background undimmed; 0.5 would halve the host window's opacity
         * while shown.
         */
        private float backgroundAlpha = 1f;
        private Trigger dismissListener;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public PopupBuilder setOnDismissListener(Trigger listener) {
            this.dismissListener = listener;
            return this;
        }

        public BottomSheetPopup build() {
            return new BottomSheetPopup(this);
        }
    }
}
