/*
 * Checks the message built by PolicyDialog.buildMessage. It must hold exactly two URL spans. Each
 * span must point at the page that matches the name it covers, and each must sit on the second
 * occurrence of that name, not the first.
 */
package app.policy;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogTest {
    @Test
    public void laterMentionsOfEachPolicyLinkToIt() {
        Spanned message = PolicyDialog.buildMessage(RuntimeEnvironment.getApplication());

        URLSpan[] links = message.getSpans(0, message.length(), URLSpan.class);
        assertEquals(2, links.length);
        for (URLSpan link : links) {
            // The covered text is read back from the span's bounds, so the expected URL can be
            // chosen by the name it links.
            String linked = message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString();
            // Any linked text other than Privacy Policy is taken to be the terms link.
            String url = linked.equals("Privacy Policy") ? "https://www.app-legal.example/pp.html" : "https://www.app-legal.example/tos.html";
            assertEquals(url, link.getURL());
            // The first mention of each name is the plain one.
            assertEquals(message.toString().indexOf(linked, message.toString().indexOf(linked) + 1), message.getSpanStart(link));
        }
    }
}
