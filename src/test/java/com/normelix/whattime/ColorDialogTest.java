/*
 * Opens each settings screen's colour dialog with a float view present, sizes the picker by hand,
 * and drags on it. The tests check that the picked colour reaches both the prefs and the float
 * view, and that tapping the old-colour panel closes the dialog and keeps the colour. drag sends a
 * full down/move/up gesture, because the picker chooses its area only on ACTION_DOWN.
 */
package com.normelix.whattime;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.colorpicker.ColorPickerView;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.view.FlowFloatView;
import com.normelix.whattime.view.TimeFloatView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ColorDialogTest extends AppTestBase {

    /**
     * Moving 5 px diagonally changes both saturation and value, so the picked colour differs from
     * the starting one.
     */
    private static void drag(ColorPickerView picker, float x, float y) {
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 5, y + 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + 5, y + 5, 0));
    }

    @Test
    public void draggingPreviewsAndSavesTappingThePanelConfirmsAndCloses() {
        TimePowerSettingActivity screen = Robolectric.buildActivity(TimePowerSettingActivity.class).setup().get();
        App.timeFloatView = new TimeFloatView(screen);
        int start = TimePowerPrefs.getBgColor();

        click(screen.getWindow().getDecorView(), R.id.float_setting_background_layout);
        Dialog dialog = latestDialog();
        ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.colorPicker);
        assertEquals(start, picker.getColor());
        // 0x40000000 is MeasureSpec.EXACTLY, giving an exact width of 600 with an unspecified
        // height. At any density, (150, 150) then falls inside the saturation/value square.
        picker.measure(600 | 0x40000000, 0);
        picker.layout(0, 0, 600, picker.getMeasuredHeight());
        drag(picker, 150, 150);

        int picked = picker.getColor();
        assertNotEquals(start, picked);
        // The pref already holds the picked colour before the dialog is confirmed, so each change
        // is saved as it happens.
        assertEquals(picked, TimePowerPrefs.getBgColor());
        GradientDrawable live = (GradientDrawable) App.timeFloatView.getContainer().getBackground();
        assertEquals(picked, live.getColor().getDefaultColor());

        click(dialog.getWindow().getDecorView(), R.id.oldColorPanel);
        assertFalse(dialog.isShowing());
        // Confirming also clears the screen's reference to the dialog.
        assertNull(screen.colorDialog);
        assertEquals(picked, TimePowerPrefs.getBgColor());
    }

    /** Opens the screen's colour dialog from the given item, drags, taps the old panel. */
    private static int pickAndConfirm(FlowSettingActivity screen, int item) {
        click(screen.getWindow().getDecorView(), item);
        Dialog dialog = latestDialog();
        ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.colorPicker);
        picker.measure(600 | 0x40000000, 0);
        picker.layout(0, 0, 600, picker.getMeasuredHeight());
        drag(picker, 150, 150);
        int picked = picker.getColor();
        // The old-colour panel still shows the colour from before the drag, so the new pick must
        // differ from it.
        assertNotEquals(screen.colorDialog.getOldColorPanel().getColor(), picked);
        click(dialog.getWindow().getDecorView(), R.id.oldColorPanel);
        assertFalse(dialog.isShowing());
        return picked;
    }

    @Test
    public void flowScreenConfirmKeepsThePickedTextAndBorderColour() {
        FlowSettingActivity screen = Robolectric.buildActivity(FlowSettingActivity.class).setup().get();
        App.flowFloatView = new FlowFloatView(screen);

        // The text colour is checked on both of the flow view's text views, and the border colour
        // is checked in the prefs.
        int text = pickAndConfirm(screen, R.id.topFlowFontColorItem);
        assertEquals(text, FlowFloatPrefs.getFontColor());
        assertEquals(text, App.flowFloatView.getValueText().getCurrentTextColor());
        assertEquals(text, App.flowFloatView.getSubText().getCurrentTextColor());

        int border = pickAndConfirm(screen, R.id.topFlowBorderColorItem);
        assertEquals(border, FlowFloatPrefs.getSideColor());
    }
}
