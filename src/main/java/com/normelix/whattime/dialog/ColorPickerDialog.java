/*
 * Shows a ColorPickerView in a dialog beside two panels: the old panel keeps the color passed to
 * the constructor, and the new panel follows each change the picker reports. Changes flow from the
 * picker into onColorChanged, which repaints the new panel and then forwards the value to the
 * listener set through setListener, if there is one. Tapping the new panel closes the dialog, so
 * the color forwarded just before that tap is the last one the listener sees.
 */
package com.normelix.whattime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelix.whattime.R;
import com.normelix.whattime.dialog.colorpicker.ColorPickerPanelView;
import com.normelix.whattime.dialog.colorpicker.ColorPickerView;

/**
 * 
 * <b>描述: 颜色选择控件</b>
 *
 */
public final class ColorPickerDialog implements com.normelix.whattime.dialog.colorpicker.ColorPickerListener {
	
	private View view;
	
	private Dialog dialog;
	
	private TextView titleView;

	private ColorPickerView picker;
	
	private ColorPickerPanelView oldColorPanel;
	
	private ColorPickerPanelView newColorPanel;
	
	private OnColorChangedListener listener;
	
	public ColorPickerDialog(Context context, int color) {
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_colorpicker_layout, null);
		dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);

		titleView = (TextView) view.findViewById(R.id.message_dialog_title_text);
		picker = (ColorPickerView) view.findViewById(R.id.colorPicker);
		oldColorPanel = (ColorPickerPanelView) view.findViewById
				(R.id.oldColorPanel);
		newColorPanel = (ColorPickerPanelView) view.findViewById
				(R.id.newColorPanel);
		
		// 两边留白
		LinearLayout ll = (LinearLayout) oldColorPanel.getParent();
        // Insets the panel row on the left and right by the picker's edge offset, rounded to whole
        // pixels, so an offset of 7.6 becomes 8 on each side.
        ll.setPadding(
            Math.round(picker.getEdgeOffset()),
            0, 
            Math.round(picker.getEdgeOffset()),
            0
        );
        
        newColorPanel.setOnClickListener(
        		new ColorPickerCancelListener(this));
        			
        // The dialog registers itself before the picker gets its starting color, and the old panel
        // receives the same color as a fixed reference.
        picker.setOnColorChangedListener(this);
        oldColorPanel.setColor(color);
        picker.setColor(color);
        // The window uses a 32-bit pixel format with an alpha channel.
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		
	}
	
	/** 显示对话框 */
	public final void show() {
		dialog.show();
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public final void onColorChanged(int newColor) {
        newColorPanel.setColor(newColor);
        // The external listener is optional; with none set, only the preview panel changes.
        if (listener != null) {
        	listener.onColorChanged(newColor);
        }
    }
	
	public final void setListener(OnColorChangedListener listener) {
		this.listener = listener;
	}
	
	public final void setTitle(String title) {
		titleView.setText(title);
	}
	
	/** 关闭对话框 */
	public final void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public final void resetColor() {
		picker.resetColor();
	}
	
	public final ColorPickerPanelView getOldColorPanel() {
		return this.oldColorPanel;
	}

	public final ColorPickerView getColorPicker() {
		return this.picker;
	}
	
}
