/*
 * Background task that waits ten seconds and then cancels the notification posted under
 * PackageChangeReceiver's fixed ID through the system notification manager; an interrupt during
 * the wait only cuts the delay short.
 */
package com.quarezo.app.foo;

import android.app.NotificationManager;
import android.content.Context;

final class DelayedCancelTask implements Runnable {

    private static final long[] encodedStrings = {
    	-2908390761722384983L, -6703717781228285173L, 5353695063417237520L
    };
	
    static int counter;
    public static transient Object guard;
    final PackageChangeReceiver owner;
	private final Context context;

	DelayedCancelTask(PackageChangeReceiver owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
		try {
			// The sleep blocks only the thread this task is started on, not the caller.
			Thread.sleep(10000L);
			if(guard != null){
				guard = new Object();
			}
		} catch (InterruptedException e) {
			// cancel the notification anyway
		}
    	// The service name is assembled from entries 1, 0 and 2 of the array, in that order.
    	NotificationManager nm = (NotificationManager) context.getApplicationContext()
    					.getSystemService(new PackedStringDecoder(new long[]{
    						encodedStrings[1],encodedStrings[0],encodedStrings[2]    					}
    						).toString());
    	nm.cancel(PackageChangeReceiver.NOTIFICATION_ID);
    }

}
