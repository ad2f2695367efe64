/*
 * Dialog fragment base whose show and close skip the saved-state check, so both can run after the
 * host has saved its state.
 */
package com.minovex.dm.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {


    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Removing this fragment in the same transaction before adding it lets show run on an
        // instance that is already attached.
        ft.remove(this);
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void close() {
        dismissAllowingStateLoss();
    }
}
