/*
 * A package-local AlertDialog subclass that adds nothing beyond taking a context.
 */
package app.policy;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Plain message dialog with a title, a message and buttons.
 */
class MessageDialog extends AlertDialog {

    MessageDialog(Context context) {
        super(context);
    }

}
