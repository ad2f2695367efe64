// Shared by the ad network stand-ins in stubs/ (Google Mobile Ads, Audience Network, AppLovin, Unity
// Ads): the asynchronous fill and the plain placeholder an ad "shows" instead of a creative.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public final class AdScreen {
    /** Time a request takes to fill. */
    public static final long FILL_MS = 200;
    /** Length of a rewarded "video". */
    public static final long VIDEO_MS = 3000;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static View showing;

    /** What a full-screen ad reports. */
    public interface Listener {
        void shown();

        void completed();

        void closed();
    }

    private AdScreen() {
    }

    /** Answers a request after the fill time, on the main thread. */
    public static void later(Runnable answer) {
        main.postDelayed(answer, FILL_MS);
    }

    public static boolean online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A plain grey block with a caption, standing for the creative. */
    public static TextView placeholder(Context context, String caption) {
        TextView view = new TextView(context);
        view.setText(caption);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF607D8B);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Puts a full-screen placeholder over the app: shown at once, for a rewarded ad completed once
     * the video has run, closed (before completion: without reward) when tapped.
     */
    public static void showFullScreen(Context context, String caption, boolean rewarded, Listener listener) {
        View view = placeholder(context, caption);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int type = context instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowManager.addView(view, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type, 0, PixelFormat.OPAQUE));
        showing = view;
        Runnable complete = listener::completed;
        view.setOnClickListener(v -> {
            main.removeCallbacks(complete);
            windowManager.removeView(view);
            showing = null;
            listener.closed();
        });
        main.post(listener::shown);
        if (rewarded) {
            main.postDelayed(complete, VIDEO_MS);
        }
    }

    /** The full-screen placeholder on screen (a tap closes it), null when none. */
    public static View showing() {
        return showing;
    }
}
