/*
 * Asks for a name for the user's work, prefilled with the current time in milliseconds. On OK it
 * hands the name to a listener while a progress bar fills over about 2.5 seconds, then the dialog
 * closes itself. The dialog is not cancelable, so it closes only through the cancel button or the
 * end of the progress run. A java.util.Timer ticks on a background thread, and each tick posts its
 * work to the UI thread, which is the only thread that reads or moves the bar. The timer is
 * cancelled and set to null when the bar completes or the fragment is destroyed.
 */
package com.minovex.dm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.minovex.dm.billing.BillingManager;
import com.minovex.dm.utils.FontUtil;
import com.minovex.dm.utils.ToastUtil;
import com.minovex.dm.utils.ViewFinder;
import com.minovex.dm.utils.ads.AdsManager;
import com.minovex.dm.utils.analytics.EventTracker;
import com.minovex.dm.utils.text.StringUtils;
import com.minovex.dm.widget.ProgressBarView;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.Timer;
import java.util.TimerTask;

public class SaveWorkDialog extends BaseDialogFragment {

    private SaveNameListener listener;
    private EditText nameInput;
    private View cancelButton;
    private View okButton;
    private ProgressBarView progressBar;
    private Timer timer;

    private void setupViews(View v) {
        AdsManager.preload("saveResult");
        TextView savework = ViewFinder.find(v, R.id.saveWork);
        savework.setTypeface(FontUtil.getTitleTypeface());

        nameInput = ViewFinder.find(v, R.id.editText);
        // A millisecond timestamp gives saves made at different moments different default names.
        nameInput.setText(String.valueOf(System.currentTimeMillis()));
        nameInput.setSelection(nameInput.getText().toString().length());
        progressBar = ViewFinder.find(v, R.id.saveWork_progress);
        okButton = ViewFinder.find(v, R.id.ok);
        cancelButton = ViewFinder.find(v, R.id.cancel);

        progressBar.setProgress(0f);

        okButton.setOnClickListener(v13 -> {
            EventTracker.trackWithLabel("work_save", "confirm");
            // Without a listener, the OK press only records the event.
            if (listener != null) {
                // An empty name shows a toast and keeps the form open, with its buttons still
                // visible.
                if (StringUtils.isEmptyOrNull(nameInput.getText().toString())) {
                    ToastUtil.show("File name can't be empty！");
                    return;
                }

                // The input and both buttons are hidden before the timer starts, so a second OK
                // press cannot schedule another task on the same timer.
                nameInput.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);

                progressBar.setVisibility(View.VISIBLE);
                startProgressTimer();

                // The listener is called right after the timer starts, so the bar runs on its own
                // schedule and closes the dialog at 100 however long the save takes.
                listener.onNameConfirmed(nameInput.getText().toString());
            }
        });

        cancelButton.setOnClickListener(v12 -> {
            EventTracker.trackWithLabel("work_save", "cancel");
            dismiss();
        });
        EventTracker.track("work_saved_show");
    }

    // Advances the progress bar by 2 every 50 ms and closes the dialog once it is full.
    private void startProgressTimer() {
        // A completed run sets the field to null, so a new timer is made here if needed.
        if (null == timer) {
            timer = new Timer();
        }
        // With a 50 ms first delay and a 50 ms period, 50 steps of 2 reach 100, and the next tick
        // closes the dialog.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The fragment is checked on the timer thread and again on the UI thread, because
                // it can be detached between posting the work and running it.
                if (null != getActivity() && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null == getActivity() || !isAdded()) {
                                return;
                            }
                            if (progressBar != null) {
                                if (progressBar.getProgress() >= 100f) {
                                    if (null != timer) {
                                        timer.cancel();
                                        timer = null;
                                    }

                                    // Without an active purchase, another ad for the save result
                                    // is preloaded before the dialog closes.
                                    if (!BillingManager.getInstance().hasActivePurchase()) {
                                        AdsManager.preload("saveResult");
                                    }

                                    dismiss();
                                } else {
                                    // The step is clamped at 100. For example, 99 plus 2 would
                                    // give 101, so the bar is set to 100 instead.
                                    progressBar.setProgress(progressBar.getProgress() + 2f > 100f ? 100f : progressBar.getProgress() + 2f);
                                }
                            }
                        }
                    });
                }
            }
        }, 50L, 50L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so they cannot cut the
        // progress run short.
        setCancelable(false);
        timer = new Timer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer thread from ticking after the fragment is gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_user_work, null);
        builder.customView(view, false);

        setupViews(view);
        return builder.build();
    }

    public void setSaveNameListener(SaveNameListener listener) {
        this.listener = listener;
    }

    public interface SaveNameListener {
        void onNameConfirmed(String name);
    }

}
