/*
 * Drags the floating time view and tells taps from drags. Each event stores the finger's screen
 * position, less the status bar height, on the owner. A press records where it landed inside the
 * view and on screen. A move places the window so the finger keeps that offset. A release that
 * moved less than touchSlop on both axes shows or hides the action button, with a delayed hide
 * task when shown. Every release saves the window position.
 */
package com.normelix.whattime.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimeTouchListener implements View.OnTouchListener {

	private final int statusBarHeight;
	final TimeFloatView owner;

	TimeTouchListener(TimeFloatView floatView, int statusBarHeight) {
		owner = floatView;
		this.statusBarHeight = statusBarHeight;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		owner.rawX = event.getRawX();
		owner.rawY = event.getRawY() - statusBarHeight;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.downX = event.getX();
			owner.downY = event.getY();
			owner.downRawX = owner.rawX;
			owner.downRawY = owner.rawY;
			break;

		case MotionEvent.ACTION_MOVE:
			if (owner.movable) {
				if (null != owner.rootView) {
					// With the finger at raw x 300 and a press 20 px into the view, x becomes 280,
					// so the view keeps its offset under the finger.
					owner.layoutParams.x = (int) (owner.rawX - owner.downX);
					owner.layoutParams.y = (int) (owner.rawY - owner.downY);

					owner.windowManager.updateViewLayout(owner.rootView, owner.layoutParams);
				}
			}
			break;

		case MotionEvent.ACTION_UP: {
			// 计算差值，判断是点击事件，还是拖拽事件
			float absX = Math.abs(owner.rawX - owner.downRawX);
			float absY = Math.abs(owner.rawY - owner.downRawY);

			if (owner.autoHide && (absX < owner.touchSlop && absY < owner.touchSlop)) {
				if (owner.actionButton.isShown()) {
					owner.cancelHide();
					owner.actionButton.setVisibility(View.GONE);
				} else {
					owner.actionButton.setVisibility(View.VISIBLE);

					owner.handler = new Handler();
					owner.hideTask = new TimeHideTask(owner);
					owner.handler.postDelayed(owner.hideTask, owner.hideDelay);
				}
			}

			// 移动结束后，记录位置
			TimePowerPrefs.setLocationX(owner.layoutParams.x);
			TimePowerPrefs.setLocationY(owner.layoutParams.y);

			owner.downY = owner.downX = 0;
			break;
		}

		default:
			break;
		}

		// Consuming every event, ACTION_DOWN included, is what keeps the later move and up events
		// coming to this listener.
		return true;
	}
}
