/*
 * Lets the user edit a tempo value in a text field, stepping it by one with plus and minus buttons
 * within bounds the caller sets, and hands the typed number to a listener on OK. The caller sets
 * the current value, the bounds and the listener before calling show. onCreateDialog reads
 * currentBpm when it builds the view, and the step methods read the bounds on each press. show
 * commits the fragment and then schedules focus and the soft keyboard for the input.
 */
package com.minovex.dm.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.minovex.dm.utils.FontUtil;
import com.minovex.dm.utils.InputValidator;
import com.minovex.dm.utils.analytics.EventTracker;
import com.minovex.dm.widget.LongPressImageButton;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ModifyBeatDialog extends BaseDialogFragment {
    private BeatSetListener listener;
    private EditText beatInput;
    /**
     * -1 means no starting value was given, so the field keeps whatever text the layout defines.
     */
    private int currentBpm = -1;
    /**
     * Both are 0 when unset, so increaseBpm never steps up a value of 0 or more and decreaseBpm
     * steps down only from positive values.
     */
    private int maxBpm, minBpm;

    private void increaseBpm() {
        EventTracker.trackWithLabel("setting_BPM", "plus_clk");
        if (TextUtils.isEmpty(beatInput.getText().toString())) {
            return;
        } else {
            Integer i = Integer.valueOf(beatInput.getText().toString());
            // The check is strictly less than. With maxBpm 200, 199 steps to 200 and a further
            // press leaves 200 as it is.
            if (i < maxBpm) {
                beatInput.setText(String.valueOf(i + 1));
                // Puts the cursor at the end of the new text so that further typing appends to it.
                beatInput.setSelection(beatInput.getText().toString().length());
            }
        }
    }

    private void decreaseBpm() {
        EventTracker.trackWithLabel("setting_BPM", "minus_clk");
        if (TextUtils.isEmpty(beatInput.getText().toString())) {
            return;
        } else {
            Integer i = Integer.valueOf(beatInput.getText().toString());
            if (i > minBpm) {
                beatInput.setText(String.valueOf(i - 1));
                beatInput.setSelection(beatInput.getText().toString().length());
            }
        }
    }

    public void setCurrentBpm(int bpm) {
        currentBpm = bpm;
    }

    public void setMaxBpm(int max) {
        maxBpm = max;
    }

    public void setMinBpm(int min) {
        minBpm = min;
    }

    public void focusInput(){
        // A Handler on the calling thread delays the work 200 ms, so the dialog's views have time
        // to attach. beatInput is null-checked because only onCreateDialog assigns it.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (beatInput != null) {
                beatInput.post(() -> beatInput.requestFocus());
                InputMethodManager imm =(InputMethodManager) beatInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.showSoftInput(beatInput, 0);
                }
            }

        }, 200);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The base show only commits a transaction, so the dialog may not exist yet when
        // focusInput is called; the delay covers that gap.
        super.show(manager, tag);
        focusInput();
    }

    public void setBeatSetListener(BeatSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view =
                LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_beat,null);
        beatInput = (EditText) view.findViewById(R.id.beatView);
        LongPressImageButton addImageView = view.findViewById(R.id.ib_add_beat);
        LongPressImageButton subImageView = view.findViewById(R.id.ib_sub_beat);
        if (currentBpm != -1) {
            beatInput.setText(String.valueOf(currentBpm));
            beatInput.setSelection(beatInput.getText().toString().length());
        }

        addImageView.setOnClickListener(v -> increaseBpm());
        subImageView.setOnClickListener(v -> decreaseBpm());
        // Holding a button repeats the same single step through the button's repeat callback, and
        // each step is still held within the bounds.
        addImageView.setLongClickRepeatListener(() -> increaseBpm());
        subImageView.setLongClickRepeatListener(() -> decreaseBpm());

        view.findViewById(R.id.cancel).setOnClickListener((v) -> {
            EventTracker.trackWithLabel("setting_BPM", "cancel");
            dismiss();
        });
        view.findViewById(R.id.ok).setOnClickListener((v) -> {
            if (listener != null) {
                // The text is read again through the dialog rather than from beatInput. Nothing
                // happens when there is no listener or the text is empty or fails
                // InputValidator.isNumber. The dialog never dismisses itself here, so closing it
                // is left to the listener.
                String beat = ((AppCompatEditText) getDialog().findViewById(R.id.beatView))
                        .getText().toString();
                // The event is tracked before validation, so it also records empty or non-numeric
                // text.
                EventTracker.trackWithValue("setting_BPM", "confirm", "" + beat);
                if (!TextUtils.isEmpty(beat) && InputValidator.isNumber(beat)) {
                    listener.onBeatSet(this, Integer.valueOf(beat));
                }
            }
        });
        TextView speedTitle = view.findViewById(R.id.speedTitle);
        speedTitle.setTypeface(FontUtil.getTitleTypeface());
        EventTracker.track("setting_BPM_show");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        // Passing false tells the builder not to wrap the custom view in a scroll view.
        builder.customView(view, false);
        return builder.build();
    }

    public interface BeatSetListener {
        /**
         * The listener receives the dialog itself so it can close the dialog after accepting the
         * value.
         */
        void onBeatSet(ModifyBeatDialog dialog, int beat);
    }
}
