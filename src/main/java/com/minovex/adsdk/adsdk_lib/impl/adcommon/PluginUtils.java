package com.minovex.adsdk.adsdk_lib.impl.adcommon;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.PopupWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Position codes 0 to 6 map to layout gravity and pixel offsets; other codes throw or fall back as
 * each method states.
 */
public class PluginUtils {
    public static final String LOGTAG = "facebook";

    private static final int POSITION_TOP = 0;
    private static final int POSITION_BOTTOM = 1;
    private static final int POSITION_TOP_LEFT = 2;
    private static final int POSITION_TOP_RIGHT = 3;
    private static final int POSITION_BOTTOM_LEFT = 4;
    private static final int POSITION_BOTTOM_RIGHT = 5;
    private static final int POSITION_CENTER = 6;

    public static final int POSITION_CUSTOM = -1;

    /**
     * This method is a helper that returns the FrameLayout.LayoutParams gravity value for a that
     * corresponds to a given position code.
     *
     * @param positionCode the code for the position
     *
     * @return the LayoutParams gravity value for positionCode
     */
    public static int getLayoutGravityForPositionCode(final int positionCode)
            throws IllegalArgumentException {
        final int gravity;

        // Unlike the offset methods, an unknown code here throws instead of falling back, and
        // POSITION_CUSTOM (-1) is rejected too.
        switch (positionCode) {
            case POSITION_TOP:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_BOTTOM:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_TOP_LEFT:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case POSITION_TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case POSITION_CENTER:
                gravity = Gravity.CENTER;
                break;
            default:
                throw new IllegalArgumentException("Attempted to position ad with invalid " +
                        "ad position.");
        }

        return gravity;
    }

    /**
     * Returns the horizontal offset (in pixels) for the ad view according to the position code.
     *
     * @param positionCode code for the ad position
     * @param adWidth width of the ad view
     * @param screenWidth width of the screen
     *
     * @return the horizontal offset for the ad view
     */
    public static int getHorizontalOffsetForPositionCode(final int positionCode,
                                                         final int adWidth, final int screenWidth) {
        final int offsetX;

        switch (positionCode) {
            case POSITION_TOP_LEFT:
            case POSITION_BOTTOM_LEFT:
                offsetX = 0;
                break;
            case POSITION_TOP_RIGHT:
            case POSITION_BOTTOM_RIGHT:
                // Right-aligned offsets go negative when the ad is wider than the screen, e.g.
                // 1080 - 1200 = -120.
                offsetX = screenWidth - adWidth;
                break;
            case POSITION_TOP:
            case POSITION_BOTTOM:
            case POSITION_CENTER:
                // Integer division rounds toward zero, e.g. (1080 - 728) / 2 = 176.
                offsetX = (screenWidth - adWidth) / 2;
                break;
            default:
                Log.w(LOGTAG, "Attempted to position ad with invalid " +
                        "ad position. Using default center horizontal position.");
                offsetX = (screenWidth - adWidth) / 2;
                break;
        }

        return offsetX;
    }

    /**
     * Returns the vertical offset (in pixels) for the ad view according to the position code.
     *
     * @param positionCode code for the ad position
     * @param adHeight height of the ad view
     * @param screenHeight height of the screen
     *
     * @return the vertical offset for the ad view
     */
    public static int getVerticalOffsetForPositionCode(final int positionCode,
                                                       final int adHeight, final int screenHeight) {
        final int offsetY;

        // Offsets are negative, measured upward from the bottom edge: top positions move up a full
        // screen height, bottom positions move up the ad height.
        switch (positionCode) {
            case POSITION_TOP_LEFT:
            case POSITION_TOP_RIGHT:
            case POSITION_TOP:
                offsetY = -screenHeight;
                break;
            case POSITION_BOTTOM_LEFT:
            case POSITION_BOTTOM_RIGHT:
            case POSITION_BOTTOM:
                offsetY = -adHeight;
                break;
            case POSITION_CENTER:
                // Example: screen 1920 and ad 100 give (-1920 - 100) / 2 = -1010.
                offsetY = (-screenHeight - adHeight) / 2;
                break;
            default:
                Log.w(LOGTAG, "Attempted to position ad with invalid ad position." +
                        " Using default bottom vertical position.");
                offsetY = -adHeight;
                break;
        }

        return offsetY;
    }

    /**
     * Converts pixels to dp units based on screen density.
     *
     * @param px value in pixel units to be converted
     * @return float original px value converted to dp units
     */
    public static float convertPixelsToDp(float px){
        // Uses system resources, so the density is the default display's, not any activity's
        // configuration.
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: 300 px at density 2.0 gives 150 dp.
        return px / metrics.density;
    }

    /**
     * converts dp to real pixels, according to the screen density.
     *
     * @param dp value in dp to be converted
     * @return float original dp value converted to pixels
     */
    public static float convertDpToPixel(float dp){
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: 50 dp at density 3.0 gives 150 px.
        return dp * metrics.density;
    }

    /**
     * Reflection based call to the private PopupWindow API setWindowLayoutType, which sets the
     * window type of the PopupWindow.
     **/
    public static void setPopUpWindowLayoutType(PopupWindow popup, int type) {
        Class c = PopupWindow.class;
        try {
            // Looked up by name on PopupWindow itself, so a method of that name missing on the
            // running platform ends in NoSuchMethodException.
            Method m = c.getDeclaredMethod("setWindowLayoutType", new Class[]{ int.class });
            m.setAccessible(true);

            Object[] args = new Object[]{ type };
            m.invoke(popup, args);
        } catch (NoSuchMethodException e) {
            Log.w(LOGTAG, String.format("Unable to set popUpWindow window layout type: %s",
                    e.getLocalizedMessage()));
        } catch (IllegalAccessException e) {
            Log.w(LOGTAG, String.format("Unable to set popUpWindow window layout type: %s",
                    e.getLocalizedMessage()));
        } catch (InvocationTargetException e) {
            // Errors raised by the invoked method itself are logged only at debug level.
            Log.d(LOGTAG, String.format("Unable to set popUpWindow window layout type: %s",
                    e.getLocalizedMessage()));
        }
    }

    /**
     * Returns the full display height including system bars where available, otherwise the app
     * area height.
     */
    public static int getRealSceenHeightPix(Activity mActivity){
        int realHeight = 0;
        //屏幕的高度
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // getRealMetrics is public from API 17; 17 itself takes the reflective branch, which finds
        // the same method.
        if(sdkInt>17){
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            realHeight = metrics.heightPixels;
        }else {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // Any reflection failure is printed and leaves realHeight at 0, which triggers the
            // fallback.
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, metrics);
                realHeight = metrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Zero means the real height could not be read, so the app display height is used instead.
        if(realHeight==0){
            realHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        }
        return realHeight;
    }

    /**
     * Ignores the code and always returns an empty string.
     */
    public static String getErrorReason(int error) {
        return "";
    }
}
