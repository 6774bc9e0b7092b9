/*
 * Foreground service that keeps the connection alive: onCreate starts a Timer running
 * KeepAliveTask, onDestroy asks the system to start the service again, and onStartCommand requests
 * sticky restarts.
 */
package com.lorvovan.together.xmpp.xmppListener;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

/**
 * 保持应用长连接在线的核心服务
 * 
 */
public class TogetherService extends Service {
	Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		Log.v("TogetherService", "TogetherService onBind");
		return null;
	}

	@Override
	public void onCreate() {
		Log.v("TogetherService", "TogetherService onCreate");
		// Runs in the foreground with id 1 and an empty Notification.
		startForeground(1, new Notification());
		Timer keepAliveTimer = new Timer();
		// First run after 60 000 ms, then every 10 000 ms.
		keepAliveTimer.schedule(new KeepAliveTask(this), 60 * 1000, 10 * 1000);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Intent intent = new Intent();
		intent.setClass(this, TogetherService.class);
		startService(intent);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v("TogetherService", "TogetherService onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("TogetherService", "TogetherService onStartCommand");
		// START_STICKY is passed as the flags argument; the returned restart mode is the one the
		// base class computes.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
}
