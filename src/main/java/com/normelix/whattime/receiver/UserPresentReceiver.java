/*
 * Accepts any broadcast it is registered for and does nothing with it, since onReceive is empty.
 */
package com.normelix.whattime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserPresentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
