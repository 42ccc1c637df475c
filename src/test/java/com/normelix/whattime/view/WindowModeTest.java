/*
 * Builds each of the three floating view types and passes its layout params and setWindowMode to
 * checkShift. checkShift expects y to move down by the status bar height on entering on-top mode
 * and back on leaving it, whatever the through flag.
 */
package com.normelix.whattime.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.WindowManager;

import com.normelix.whattime.AppTestBase;
import com.normelix.whattime.R;

import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WindowModeTest extends AppTestBase {

    /** Walks a live window through the four modes (through, on-top), checking y at each step. */
    private static void checkShift(String name, WindowManager.LayoutParams params,
            BiConsumer<Boolean, Boolean> mode) {
        // getDimension gives pixels as a float, truncated by the cast. Every check compares
        // against the y read once, so a repeated on-top or off call must not shift twice.
        int bar = (int) RuntimeEnvironment.getApplication().getResources()
                .getDimension(R.dimen.statusbar_height);
        int y = params.y;
        mode.accept(false, true);
        assertEquals(name + ": entering on-top", y + bar, params.y);
        mode.accept(true, true);
        assertEquals(name + ": on-top to on-top", y + bar, params.y);
        mode.accept(true, false);
        assertEquals(name + ": leaving on-top", y, params.y);
        mode.accept(false, false);
        assertEquals(name + ": not on-top to not on-top", y, params.y);
        mode.accept(true, true);
        assertEquals(name + ": entering through and on-top", y + bar, params.y);
        mode.accept(false, false);
        assertEquals(name + ": leaving through and on-top", y, params.y);
    }

    @Test
    public void onTopModesShiftYByStatusBar() {
        Application app = RuntimeEnvironment.getApplication();
        TimeFloatView time = new TimeFloatView(app);
        checkShift("time", time.layoutParams, time::setWindowMode);
        FlowFloatView flow = new FlowFloatView(app);
        checkShift("flow", flow.layoutParams, flow::setWindowMode);
        DiyFloatView diy = new DiyFloatView(app);
        checkShift("diy", diy.layoutParams, diy::setWindowMode);
    }
}
