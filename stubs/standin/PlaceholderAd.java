// Stand-in helper, not an SDK: shared by the ad network stand-ins in stubs/. Answers a request a
// moment later on the main thread, and shows a plain placeholder where a network would show its ad.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class PlaceholderAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** Runs the network's answer asynchronously on the main thread. */
    public static void later(Runnable answer) {
        MAIN.post(answer);
    }

    /** A plain grey view in place of a banner or native creative. */
    public static View view(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        return view;
    }

    /**
     * Shows a full-screen placeholder; onShown runs once it is up, onClosed when the user closes it
     * (a tap on it or back), which is when a rewarded ad counts as completed.
     */
    public static void showFullScreen(Context context, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = view(context);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }
}
