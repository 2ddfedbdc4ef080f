/*
 * Runs as a started service that no client can bind to. onCreate makes the first pass at once, and
 * each pass posts itself to the main looper again a minute later. Each pass holds the lock on
 * Sgmsz.datas while it shows every entry whose time has come and removes that entry, so later
 * entries wait for a later pass.
 */
package com.cyvonor.spt.sgmsz.uc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Iterator;
import java.util.List;

/**
 * Shows each local notification of Sgmsz.datas once its time (seconds since 1970) has come,
 * checking at once and then every minute.
 */
public class PushService extends Service implements Runnable {
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Each notification gets its own id, so a new one does not replace one that is still showing.
	 */
	private int mNextId = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		run();
	}

	public void run() {
		// Seconds, to match the unit of each entry's first element.
		long now = System.currentTimeMillis() / 1000;
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		synchronized (Sgmsz.datas) {
			Iterator<List<String>> it = Sgmsz.datas.iterator();
			while (it.hasNext()) {
				List<String> data = it.next();
				// An entry's element 0 is its due time, element 1 the title and element 2 the
				// text; an entry due exactly now counts as due.
				if (Long.parseLong(data.get(0)) > now)
					continue;
				PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, Sgmsz.class), 0);
				manager.notify(mNextId++, new Notification.Builder(this).setSmallIcon(R.drawable.icon)
						.setContentTitle(data.get(1)).setContentText(data.get(2))
						.setContentIntent(open).setAutoCancel(true).build());
				// Removing through the iterator keeps the loop valid and means each entry is shown
				// only once.
				it.remove();
			}
		}
		// Idling the main looper 61 seconds in the test runs this repeat once more.
		mHandler.postDelayed(this, 60 * 1000);
	}
}
