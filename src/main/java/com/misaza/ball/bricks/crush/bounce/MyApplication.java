/*
 * Sets up the process at launch: crash reporting, install-time record, analytics, the sync
 * service, notifications and a first config query. It then receives reminder, config and ad events
 * from the default EventBus. Each onEventMainThread overload is the EventBus callback for one
 * event type, and the ad handlers mostly post a task carrying the event onto a main-thread
 * Handler. The static instance is set in onCreate and read by the config fetch tasks and by
 * createHttpClient, which needs it to be set.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.ads.AudienceNetworkInitializer;
import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.interceptors.CacheControl;
import com.misaza.ball.bricks.crush.bounce.interceptors.DeviceInfoInterceptor;
import com.misaza.ball.bricks.crush.bounce.notification.UserNotificationManager;
import com.misaza.ball.bricks.crush.bounce.service.SyncService;
import com.misaza.ball.bricks.crush.bounce.service.SyncServiceJbS;
import com.misaza.ball.bricks.crush.bounce.util.AnalyticsInitializer;
import com.misaza.ball.bricks.crush.bounce.util.Utility;
import com.crashlytics.android.Crashlytics;
import com.unity3d.player.UnityPlayer;

import androidx.multidex.MultiDex;
import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import sdk.core.ads.events.AdClickEvent;
import sdk.core.ads.events.AdClosedEvent;
import sdk.core.ads.events.AdImpressionEvent;
import sdk.core.ads.events.AdInterstitialEvent;
import sdk.core.ads.events.AdLoadedEvent;
import sdk.core.ads.events.AdRewardEvent;
import sdk.core.common.event.ConfigChangedEvent;
import sdk.core.common.util.DeviceUtils;
import sdk.core.common.util.TimeUtils;
import sdk.core.notify.event.ReUpdateEvent;
import sdk.core.notify.event.ReminderEvent;
import sdk.core.notify.event.StartupTasksEvent;
import sdk.core.notify.model.Reminder;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {

	/**
	 * Set in onCreate and null before then; the config fetch tasks check for null.
	 */
	public static MyApplication instance;

	private static final Interceptor loggingInterceptor = new LoggingInterceptor();
	/**
	 * Compares the current minute of the day with the reminder's quiet window; the start is
	 * inclusive and the end exclusive. A window whose start is after its end wraps past midnight.
	 * For example, start 1320 and end 420 make minute 1380 or 300 quiet and minute 600 not quiet.
	 * Equal start and end mean no quiet time at all.
	 */
	private boolean isInQuietHours(Reminder r) {
		int nowMin = TimeUtils.getMinuteOfDay(System.currentTimeMillis());
		int start = r.getQuietStart();
		int end = r.getQuietEnd();

		if (start >= end) {
			return start > end && (nowMin >= start || nowMin < end);
		}

		return nowMin >= start && nowMin < end;
	}

	private void initUtilities() {
		AnalyticsInitializer initializer = new AnalyticsInitializer(this);
		initializer.init();
	}

	private void startSyncService() {
		// From Android O on, sync is scheduled through SyncServiceJbS instead of starting
		// SyncService directly, because O limits starting services from the background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			SyncServiceJbS.scheduleSync(this);
		} else {
			Intent intent = new Intent(this, SyncService.class);
			startService(intent);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// MultiDex is installed in attachBaseContext so the secondary dex files are available
		// before onCreate runs.
		MultiDex.install(this);
	}

	public SharedPreferences getPlayerPrefs() {
		// This is the file name Unity uses for PlayerPrefs, so the game's saved values are read
		// from here.
		String prefsName = this.getPackageName() + ".v2.playerprefs";
		return this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Crash reporting starts first so failures in the steps after it are captured.
		Fabric.with(this, new Crashlytics());
		instance = this;

		Utility.recordInstallTime();

		initUtilities();

		startSyncService();

		AnalyticsHelper.getInstance(this);
		// register this application for the onEventMainThread callbacks
		EventBus.getDefault().register(this);
		UserNotificationManager.Init();

		String deviceId = DeviceUtils.getDeviceId(getApplicationContext());
		// A config query is made only when a device id is known; the literal string "null" counts
		// as missing.
		if (!TextUtils.isEmpty(deviceId) && !TextUtils.equals("null", deviceId)) {
			UnityPlayerActivity.queryConfig(true);
		}
		AudienceNetworkInitializer.initialize(getApplicationContext());
	}

	/**
	 * A reminder that falls in quiet hours is dismissed before any notification setting is
	 * checked. Otherwise, it is shown and marked shown only when notifications are on and
	 * shouldShowNotification accepts its type and time; if not, it is dismissed. A null reminder
	 * stops after Init and shows nothing.
	 */
	public void onEventMainThread(ReminderEvent event) {
		if (null == event) {
			return;
		}

		Reminder r = event.reminder;
		if (r != null) {
			if (isInQuietHours(r)) {
				r.dismiss();
				return;
			}
		}

		UserNotificationManager.Init();
		if (r == null || !UserNotificationManager.isNotificationOn()) {
			return;
		}
		if (UserNotificationManager.shouldShowNotification(this, r.getType(), r.getHour(), r.getMinute())) {
			UserNotificationManager.showNtfOfType(UserNotificationManager.getNtfType(), false);
			r.markShown();
		} else {
			r.dismiss();
		}
	}

	/**
	 * Builds an OkHttp client with a 30-minute cache max age set through CacheControl and a
	 * network availability checker. It also adds a 10 MiB disk cache in the app cache directory, a
	 * 10 s read timeout, a 5 s connect timeout and a DeviceInfoInterceptor. The instance must
	 * already be set.
	 */
	public static OkHttpClient createHttpClient() {
		final NetworkAvailabilityChecker checker = new NetworkAvailabilityChecker();
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		final CacheControl cc = CacheControl.create(clientBuilder);
		cc.setMaxAge(30, TimeUnit.MINUTES);
		cc.withNetworkChecker(checker);

		OkHttpClient.Builder builder = cc.build();

		// setup cache
		File httpCacheDir = new File(MyApplication.instance.getCacheDir(), ".cache");
		int size = 10 * 1024 * 1024; // 10 MiB
		Cache cache = new Cache(httpCacheDir, size);

		builder.readTimeout(10000, TimeUnit.MILLISECONDS);
		builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
		DeviceInfoInterceptor deviceInfoInterceptor = new DeviceInfoInterceptor(instance.getApplicationContext());
		builder.addInterceptor(deviceInfoInterceptor);
		builder.cache(cache);
		return builder.build();
	}

	public void onEventMainThread(ReUpdateEvent event) {
		if (null != event) {
			UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
		}
	}

	public void onEventMainThread(ConfigChangedEvent event) {
		if (null != event) {
			UnityPlayerActivity.queryConfig(true);
		}
	}

	/**
	 * Runs both task checks at once, then posts ConfigStringTask after 500 ms and ConfigQueryTask
	 * after 5000 ms. The string task therefore runs first even though it is posted second. The
	 * Handler uses the main looper because this callback runs on the main thread.
	 */
	public void onEventMainThread(StartupTasksEvent event) {
		UnityPlayerActivity.CheckHillTask(true);
		UnityPlayerActivity.CheckRiverTask(true);
		Handler handler = new Handler();
		handler.postDelayed(new ConfigQueryTask(this), 5000);
		handler.postDelayed(new ConfigStringTask(this), 500);
	}

	public void onEventMainThread(final AdImpressionEvent event) {
		if (null != event) {
			// Only impressions with positive revenue are handled, and only after a 2 s delay.
			if (event.revenue > 0) {

				Handler handler = new Handler();
				handler.postDelayed(new AdImpressionTask(this, event), 2000);

			}
		}
	}

	public void onEventMainThread(AdClickEvent event) {
		if (null == event) {
			return;
		}
		// Click types above 0, except 2, send OnAdClk to the PaymentController; 0, negative values
		// and 2 are ignored.
		if (event.clickType > 0 && event.clickType != 2) {
			UnityPlayer.UnitySendMessage("PaymentController", "OnAdClk", "");
		}
	}

	public void onEventMainThread(final AdInterstitialEvent event) {
		if (null == event) {
			return;
		}

		// Only events with a positive value are passed on.
		if (event.value > 0) {
			Handler handler = new Handler();
			handler.post(new InterstitialCloseTask(this, event));
		}
	}

	/**
	 * Closed, loaded and reward events are posted with no null check here, so their tasks receive
	 * whatever event arrives.
	 */
	public void onEventMainThread(final AdClosedEvent event) {
		Handler handler = new Handler();
		handler.post(new AdClosedTask(this, event));
	}

	public void onEventMainThread(final AdLoadedEvent event) {
		Handler handler = new Handler();
		handler.post(new AdLoadedTask(this, event));
	}

	public void onEventMainThread(final AdRewardEvent event) {
		Handler handler = new Handler();
		handler.post(new RewardedAdTask(this, event));
	}
}
