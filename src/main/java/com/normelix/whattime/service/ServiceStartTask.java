/*
 * Deferred job that calls ServiceHelper.prepare and then ServiceHelper.schedule for the given
 * service class, always passing 12 as the delay and a null tag.
 */
package com.normelix.whattime.service;

import android.content.Context;

final class ServiceStartTask implements Runnable {
	private final Context context;
	private final Class serviceClass;
	private final int delay = 12;
	private final String tag = null;

	ServiceStartTask(final Context context, final Class serviceClass) {
		this.context = context;
		this.serviceClass = serviceClass;
	}

	public final void run() {
		ServiceHelper.prepare(context);
		ServiceHelper.schedule(context, serviceClass, delay, tag);
	}
}
