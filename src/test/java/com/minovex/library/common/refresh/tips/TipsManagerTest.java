/*
 * Checks that TipsManager.showTips moves the target view into a TipsContainer and hides it, and
 * that several tip types can be shown at once. The view returns to its original parent and becomes
 * visible only after every shown type has been hidden.
 */
package com.minovex.library.common.refresh.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.minovex.library.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipsManagerTest {
    @Test
    public void tipsWrapTheViewAndHidingRestoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout page = new FrameLayout(context);
        View list = new View(context);
        page.addView(list);

        View failed = TipsManager.showTips(list, TipsType.LOADING_FAILED);
        TipsManager.showTips(list, TipsType.LOADING);
        // showTips returns the tip's view, and the failure tip holds a retry button.
        assertNotNull(failed.findViewById(R.id.retryBtn));
        assertSame(TipsContainer.class, list.getParent().getClass());
        assertEquals(View.INVISIBLE, list.getVisibility());

        TipsManager.hideTips(list, TipsType.LOADING);
        // Hiding one of two shown types leaves the view invisible.
        assertEquals(View.INVISIBLE, list.getVisibility());
        TipsManager.hideTips(list, TipsType.LOADING_FAILED);
        assertSame(page, list.getParent());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
