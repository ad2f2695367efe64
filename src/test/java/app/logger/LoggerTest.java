/*
 * Checks that an analytics call made through Analyze.trackUI reaches logcat under the tag Analyze
 * as one verbose entry, and that its message starts with the caller's location and then names the
 * event.
 */
package app.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.minovex.common.analyze.Analyze;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void analyticsLogsThroughTheLoggerToLogcat() {
        // Clearing the log first means the count of exactly one entry refers to this call alone.
        ShadowLog.clear();

        Analyze.trackUI("pattern_saved");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analyze");
        assertEquals(1, logs.size());
        assertEquals(Log.VERBOSE, logs.get(0).type);
        // The pattern expects a bracket holding a (File.java:line) location, then # and a name,
        // then trackUI:pattern_saved and whitespace; the message itself is the failure text, so a
        // mismatch shows it.
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches("\\[ \\(.+\\.java:\\d+\\)#\\S+ \\] trackUI:pattern_saved\\s+.*"));
    }
}
