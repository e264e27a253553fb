/*
 * Hosts the Unity game view in an Android activity and exposes static entry points that game
 * scripts call for billing, ads, remote config, sharing, analytics and notifications. onCreate
 * builds the Unity player, shows a splash screen with a simulated progress bar, creates the
 * billing manager and starts background config and sync tasks. The lifecycle, key, touch and
 * memory callbacks forward to the Unity player. Most static methods reach the running instance
 * through sPlayerActivity, which onCreate sets and onDestroy clears, and several of them post
 * their work to the UI thread through runSafelyOnUiThread. Cached config strings come from shared
 * preferences or fields, and background tasks refresh them when they are missing or expired.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.sdk.adconfig.loader.AdConfigLoader;
import base.sdk.ads.AdConfig;
import base.sdk.ads.AdPlacement;
import base.sdk.ads.AdUnit;
import base.sdk.common.codec.Base64Coder;
import base.sdk.common.codec.ShiftCipher;
import base.sdk.common.util.DeviceInfo;
import base.sdk.common.util.TextEncoder;
import base.sdk.referrer.check.ReferrerChecker;
import base.sdk.referrer.event.ReferrerKeywordEvent;

import com.misaza.ball.bricks.crush.bounce.adbridge.AdManager;
import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.analytics.FirebaseAnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.analytics.FirstLaunchTracker;
import com.misaza.ball.bricks.crush.bounce.billing.BillingSkus;
import com.misaza.ball.bricks.crush.bounce.billing.core.BillingCallback;
import com.misaza.ball.bricks.crush.bounce.billing.core.BillingManager;
import com.misaza.ball.bricks.crush.bounce.config.RemoteConfigHelper;
import com.misaza.ball.bricks.crush.bounce.model.ConfigResult;
import com.misaza.ball.bricks.crush.bounce.notification.NotificationUtil;
import com.misaza.ball.bricks.crush.bounce.notification.UserNotificationManager;
import com.misaza.ball.bricks.crush.bounce.notification.WakeupNotificationManager;
import com.misaza.ball.bricks.crush.bounce.service.CachedConfigFetcher;
import com.misaza.ball.bricks.crush.bounce.task.LoginTask;
import com.misaza.ball.bricks.crush.bounce.task.ServerSyncTask;
import com.misaza.ball.bricks.crush.bounce.task.UserCountTask;
import com.misaza.ball.bricks.crush.bounce.util.FacebookEvents;
import com.misaza.ball.bricks.crush.bounce.util.RateUtil;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;
import com.misaza.ball.bricks.crush.bounce.util.Utility;
import com.misaza.ball.bricks.crush.bounce.view.FaqView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;
import com.yz.base.ptoes.MgBSS;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class UnityPlayerActivity extends BaseActivity implements BillingCallback{

  /**
   * Used as the what field of the timeout message that verifyIap queues on mVerifyHandler.
   */
  static final int MSG_VERIFY_IAP_TIMEOUT = 1;

  /**
   * Delay in milliseconds (5000, so five seconds) before the verification timeout message is
   * delivered.
   */
  private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;
  
  public static final String EXTRA_FROM_CUSTOM_BG =  "CUSTOM_BG";

  public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";

  public static final String EXTRA_FROM_INSTANT = "from_instant";
  
  public static final String EXTRA_FROM_NTF = "from_notification";
  
  public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
  
  /**
   * Checked by CheckRiverTask and queryConfig: while it is true, a call that is not forced does
   * not start another fetch task.
   */
  static boolean mLoadingTestConfig = false;

  public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";

  public static final String KEY_TEST_CONFIG = "tst_cfg";

  public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";

  public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";

  /**
   * Set from the verify flag in buyCredits and startSubscription, and true only when the flag is
   * exactly "1"; any other string, including "true", turns it off.
   */
  public static boolean sVerifyEnabled;

  PurchaseHandler.PurchaseListener mVerifyListener;

  /**
   * Messages queued here are handled by VerifyMessageHandler, which is constructed with this
   * activity.
   */
  Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));
  
  /**
   * Notification category taken from the launch intent in handleIntent, read by the
   * isFrom...Notify checks and reset to 0 in onDestroy.
   */
  public static int mNtfId = 0;
  
  /**
   * True between onResume and onPause, false otherwise.
   */
  public static boolean mIsRunning;
	
	/**
	 * Starts a ServerSyncTask on the application context and passes forceUpdate through unchanged.
	 */
	public static void CheckHillTask(boolean forceUpdate) {
		new ServerSyncTask(MyApplication.instance,forceUpdate).executeTask(new Void[0]);
	}
	
  /**
   * Returns the config cached under "key_rv_cfg" at once and, if a refresh is due, starts a
   * LoginTask in the background, so the caller gets the old value (possibly empty) and only sees
   * new data on a later call. A refresh is due when it is forced, when the cache is empty, or when
   * the cache is older than the stored expiry.
   */
  public static String CheckRiverTask(boolean forceUpdate) {
	    String config = SharedPrefs.getString(MyApplication.instance, "key_rv_cfg");
	    long lastUpdate = SharedPrefs.getLong(MyApplication.instance, "rv_last_time");
	    long expire = SharedPrefs.getLong(MyApplication.instance, "rv_expire_time");
	
	    // lastUpdate is in milliseconds and the expiry in seconds, hence the factor 1000. For
	    // example, with an expiry of 3600 and a last update two hours ago, 7,200,000 > 3,600,000
	    // and a refresh starts; an expiry of 0 makes any positive age trigger one.
	    if (forceUpdate || TextUtils.isEmpty(config)
	            || System.currentTimeMillis() - lastUpdate > expire * 1000) {
	        // A forced call always starts a task; otherwise the mLoadingTestConfig flag suppresses
	        // the task.
	        if(!mLoadingTestConfig || forceUpdate) {
	        	new LoginTask(MyApplication.instance,new LoadingStateCallback()).executeTask(new Void[0]);
	        }
		    }
	    return config;
	}
  
  /**
   * Starts server verification of the purchase and also arms a five-second timeout message that
   * carries the purchase token, so VerifyMessageHandler can act if the result is slow. The
   * listener is stored on the instance, so a second call before the first finishes replaces the
   * stored listener.
   */
  public void verifyIap(int type,  String productId, String purchaseToken, PurchaseHandler.PurchaseListener listener){
    new PurchaseVerifyTask(this,type,productId,purchaseToken,listener).executeTask(new Void[0]);
    mVerifyListener = listener;
    Message msg = new Message();
    msg.what = MSG_VERIFY_IAP_TIMEOUT;
    msg.obj = purchaseToken;
    mVerifyHandler.sendMessageDelayed(msg,REQ_VERIFY_IAP_TIMEOUT);
  }


  private HashMap<String, SkuDetails> mSkuPrices;

  private boolean mBillingManagerIsReady;

  /**
   * Merges SKU details into a map keyed by SKU, and a later entry for the same SKU overwrites the
   * earlier one. A null or empty list leaves the map untouched, and the map is created lazily, so
   * readers such as getSkuPrice must handle a null map.
   */
  final void addSkuDetails(List<SkuDetails> details){
    if(details != null && details.size()>0){
      if(mSkuPrices == null){
        mSkuPrices = new HashMap<String, SkuDetails>();
      }
      for(SkuDetails detail: details){
        mSkuPrices.put(detail.getSku(), detail);
      }

    }
  }

  /**
   * The single-argument form always requests verification by passing "1".
   */
  public static void buyCredits(String productID){
	  buyCredits(productID, "1");
  }
  
  /**
   * The purchase runnable runs on the UI thread. If no activity is alive, runSafelyOnUiThread
   * drops it without running it, though sVerifyEnabled has already been updated.
   */
  public static void buyCredits(String productID,String verifyFlag){
	  sVerifyEnabled = "1".equals(verifyFlag);
    runSafelyOnUiThread(new InAppPurchaseRunnable(productID));
  }

  
  @SuppressWarnings("deprecation")
  private void createAndLoadBanner(){
	  runSafelyOnUiThread(new ShowBannerRunnable(this));
  }

  /**
   * Packs the extras that handleIntent later reads back. FLAG_ACTIVITY_NEW_TASK is added because
   * the given context need not be an activity.
   */
  public static Intent createIntentFromNtf(Context context, int category, int gameMode, int customBg, boolean fromInstant){
      Intent intent = new Intent(context, UnityPlayerActivity.class);
      intent.putExtra(EXTRA_FROM_NTF, true);
      intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, category);
      intent.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
      intent.putExtra(EXTRA_FROM_CUSTOM_BG, customBg);
      intent.putExtra(EXTRA_FROM_INSTANT, fromInstant);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      return intent;
  }

  // Returns the placement id of the first enabled banner ad unit (type 101), or "" if none.
  final String getBannerPlacment(){
      AdConfig adConfig = new AdConfigLoader(getApplication()).loadAdConfig();
      if(adConfig != null && adConfig.getCount() > 0){
          for(AdUnit unit : adConfig.getAdUnits()){
              // The conditions are tested left to right, so get(0) is only reached on a non-empty
              // list. A unit that fails any test is skipped and the loop moves on to the next
              // unit.
              if(unit.getType() == 101 && unit.isEnabled() && unit.getPlacements() != null && unit.getPlacements().size() > 0
                      && unit.getPlacements().get(0) != null
                      && !TextUtils.isEmpty(((AdPlacement) unit.getPlacements().get(0)).getPlacementId())){
                  return ((AdPlacement) unit.getPlacements().get(0)).getPlacementId();
              }
          }
      }
      return "";
  }
  
  /**
   * greenrobot EventBus delivers this on the main thread. An empty keyword is ignored. Otherwise
   * the keyword is saved under SP_FIRST_LAUNCHER_KEYWORD for getUserKeyword, then reported to
   * Firebase, to AnalyticsHelper, and to the Unity object "BridgeChecker".
   */
  public void onEventMainThread(ReferrerKeywordEvent event){
      if (event == null) {
          return;
      }

      String keyword = event.keyword;
      if (TextUtils.isEmpty(keyword)) {
     	 return;
      }
      SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
      sp.edit()
              .putString("SP_FIRST_LAUNCHER_KEYWORD", keyword)
              .apply();
      Bundle params = new Bundle();
      params.putString("keyword", keyword);
      FirebaseAnalyticsHelper.getInstance(sPlayerActivity).sendEvent("UserKeyword", params, "keyword", keyword);
      AnalyticsHelper.sendEvents("UserKeyword", keyword, "");
      UnityPlayer.UnitySendMessage("BridgeChecker", "OnReferKeyword", keyword);
  }

  private BillingManager mBillingManager;

  @Override
  public BillingManager getBillingManager(){
      return mBillingManager;
  }

  /**
   * Sets the flag that purchase() checks, then loads in-app SKU prices and the purchases already
   * owned.
   */
  @Override
  public void notifyBillingManagerReady(){
      mBillingManagerIsReady = true;
      querySkuDetails();
      queryPurchases();
  }

  /**
   * The live instance. Many static methods dereference it without a null check, so they must only
   * be called between onCreate and onDestroy.
   */
  public static UnityPlayerActivity sPlayerActivity = null;
  
  /**
   * Seeded from the device clock, in seconds, when the class loads.
   */
  public static long serverTimestampInSec = System.currentTimeMillis() / 1000;
 
  public static boolean mIsFromNtf = false;

  protected UnityPlayer mUnityPlayer;

	/**
	 * When true, a click on an instant-wakeup notification also notifies Unity's "AdBridge", and
	 * handleIntent clears the flag so that notice is sent once.
	 */
	public static boolean mWakeUpBackground = false;
/**
 * Reads the notification extras from a launch or re-delivered intent. An intent without
 * EXTRA_FROM_NTF only sets mIsFromNtf to false and leaves mNtfId as it was.
 */
private void handleIntent(Intent intent,boolean backGroundWakeup){
		mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF,false);
		if(mIsFromNtf){
			mNtfId = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY,0);
			UserNotificationManager.launchFromNotification(mNtfId);
		    if((mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP || mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) && mWakeUpBackground) {
		    	UnityPlayer.UnitySendMessage("AdBridge", "OnInstantWakeInvoke", "");
		    	mWakeUpBackground = false;
		    }
			// Both instant-wakeup categories report the stored coin count and the current level,
			// under an event name that depends on whether the category is the daily-challenge one.
			if (mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP || mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) {
		        Bundle params = new Bundle();
		        params.putInt("coin", SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0));
		        params.putInt("level", UserNotificationManager.getCurrentLevel());
		        String event = "Instant_wakeup_notify_click";
		        if(mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) {
		        	event = "Instant_daily_challange_notify_click";
		        }
				FirebaseAnalyticsHelper.getInstance(getApplicationContext()).sendEvent(event, params);
			}
			boolean fromInstant = intent.getBooleanExtra(EXTRA_FROM_INSTANT, false);
			if(fromInstant) {
				// The event label joins the category and the custom background number; for
				// example, category 3 with background 2 from an instant notification gives
				// "3_custom_inst_2".
				AnalyticsHelper.sendRealTimeEvents("",mNtfId +"_custom_inst_"+intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0),"click");
			} else {
				AnalyticsHelper.sendRealTimeEvents("",mNtfId +"_custom_"+intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0),"click");
			}
		}
	}

	/**
	 * True for the daily challenge category and for the instant-wakeup daily challenge category.
	 */
	public static boolean isFromDailyChallengeNotify() {
	    return mNtfId == UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE || mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE;
	}
	
	public static boolean isFromMissionNotify() {
	    return false;
	}
	
	/**
	 * Matches only the plain instant-wakeup category, not its daily challenge variant.
	 */
	public static boolean isFromInstantWakeNotify() {
	    return mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP;
	}
	
  @Override protected void onCreate (Bundle savedInstanceState)
  {
    // Android requires window features to be requested before any content is added, so this comes
    // before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    getWindow().setFormat(PixelFormat.RGBX_8888);
    FirebaseAnalyticsHelper.getInstance(this);
    // The guard avoids registering this subscriber twice, which EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
    }
    // The static instance is set before handleIntent and the Unity player are created, because
    // code reached from there can read sPlayerActivity.
    sPlayerActivity = this;
    handleIntent(getIntent(),false);
    mUnityPlayer = new UnityPlayer(this);
    setContentView(R.layout.unity_activity);
    FrameLayout layout = (FrameLayout) findViewById(R.id.unity_player_layout);
    mBannerContainer = (ViewGroup) findViewById(R.id.banner_container);
    mBannerBg = (ImageView) findViewById(R.id.banner_bg);
    // The Unity player is created before the layout is inflated and is then added into the frame
    // the layout provides.
    layout.addView(mUnityPlayer);
    mUnityPlayer.requestFocus();
    // onShowSplash must run after setContentView because it looks up the splash views by id.
    onShowSplash();
    hiddenView = findViewById(R.id.hidden_text);
    mFaqView = (FaqView) findViewById(R.id.faq);
    // Restores the remove-ads flag that onPurchaseSuccess saves under "removed_ad".
    if(SharedPrefs.getBoolean(getApplicationContext(),"removed_ad",false)) {
    	mIsRemoveAdsUnlocked = true;
    }
    // billing init
    mBillingUpdater = new PurchaseHandler(this);
	mBillingManager = new BillingManager(this,mBillingUpdater);
	mEventLogger = AppEventsLogger.newLogger(this);
	checkLevelData();
	CheckHillTask(false);
	CheckRiverTask(false);
	AdManager.setFirstLoadFlag(true);
	// Reports the running total of purchased packs that onPurchaseSuccess keeps in
	// "iap_pack_count".
	int packCount = MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
	Bundle bundle = new Bundle();
	bundle.putString("totalCount", String.valueOf(packCount));
	FirebaseAnalyticsHelper.getInstance(this).sendEvent("login",bundle );
	RemoteConfigHelper.init();
	RemoteConfigHelper.fetchConfig();
	FirstLaunchTracker.sendFirstLaunchEvent(getApplicationContext());
  }

  private void checkLevelData() {
  }

private void playSound() {
	  mPlayer = MediaPlayer.create(UnityPlayerActivity.sPlayerActivity, R.raw.splash);
	  mPlayer.setVolume(0.3f, 0.3f);
	  mPlayer.start();
  }

  /**
   * Stops playback and drops the reference, so a second call does nothing.
   */
  final void stopSound() {
	  if(mPlayer != null) {
		  mPlayer.stop();
		  mPlayer = null;
	  }
  }

  private void prepLayout() {
	  if(mLayout == null) {
		  mLayout = new RelativeLayout(this);
	  } else {
		  FrameLayout parent = (FrameLayout) mLayout.getParent();
		  if(parent != null) {
			  parent.removeView(mLayout);
		  }
	  }
	  mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
  }
  
  /**
   * Runs the runnable on the current activity's UI thread, wrapped in SafeRunnable. The static
   * field is read once into a local variable, so clearing it concurrently cannot cause a failure
   * between the check and the use. With no activity, the runnable is dropped without running.
   */
  protected static void runSafelyOnUiThread(final Runnable runnable){
	    Activity act = sPlayerActivity;
	    if(act == null){
	            return;
	    }else{
	        act.runOnUiThread(new Runnable() {
				public void run() {
					new SafeRunnable(runnable).run();
				}
			});
	    }
  }
  
  private MediaPlayer mPlayer;
  View hiddenView;
  /**
   * Progress value where the fast splash animation ends, between 40 and 59.
   */
  private int firstPoint;
  /**
   * Progress value where the slow splash animation ends, firstPoint plus 20 to 29.
   */
  private int secondPoint;
  public ImageView mBannerBg;
  FaqView mFaqView;
  @Override
  protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      handleIntent(intent,true);
  }

  @Override
  protected void onDestroy () {
	    // Static state is reset here so that the next instance does not inherit this one's
	    // notification launch.
	    mIsFromNtf = false;
	    UnityPlayerActivity.sPlayerActivity = null;
	    try {
	    // A SecurityException from quitting the Unity player is ignored so the rest of the
	    // teardown still runs.
	    mUnityPlayer.quit();
	    }catch(SecurityException e) {}
      if (EventBus.getDefault().isRegistered(this)) {
          EventBus.getDefault().unregister(this);
      }
      if(mBillingManager != null) {
      	mBillingManager.destroy();
        mBillingManager = null;
      }
      // Removing the 20-second fallback keeps HideSplashRunnable from firing on a destroyed
      // activity.
      if (delayHandler != null) {
          delayHandler.removeCallbacks(delayRunnable);
          delayHandler = null;
          delayRunnable = null;
      }
      mNtfId = 0;
      super.onDestroy();
      this.onHideSplash();
  }

  @Override
  protected void onPause () {
      super.onPause();
      mUnityPlayer.pause();
      mIsRunning = false;
      long timestamp = System.currentTimeMillis();
      // Records the pause time in the "<package>.v2.playerprefs" preferences, then schedules the
      // instant-wakeup notification, which onResume resets.
      getSharedPreferences(getPackageName()+".v2.playerprefs", Context.MODE_PRIVATE).edit().putLong("last_play_time", timestamp).apply();
      WakeupNotificationManager.scheduleInstantWakeup(getApplicationContext());
  }

  @Override
  protected void onResume () {
      super.onResume();
      try{
   	   // Purchases are queried again only when the billing client reported OK, so anything bought
   	   // while the app was in the background is picked up.
   	   if (mBillingManager != null
                  && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
              try {
                  mBillingManager.queryPurchases();
              } catch (NullPointerException e) {
                  e.printStackTrace();
              }

          }
      	mUnityPlayer.resume();
          mIsRunning = true;
          queryUserTag(false);
      }catch(IllegalArgumentException e) {
      	
      }
      // Runs outside the try, so the wakeup alarm is reset even if an IllegalArgumentException
      // interrupted the block above.
      WakeupNotificationManager.resetWakeupAlarm(getApplicationContext());
 }

  @Override
  protected void onStop () {
      super.onStop();
      mUnityPlayer.stop();
  }

@SuppressLint("NewApi")
public void onShowSplash() {
	if(spView != null) {
		return;
	}
	spView = (RelativeLayout) findViewById(R.id.splash);
	progressbar = (ProgressBar) findViewById(R.id.progress_loading);
	progressTxt = (TextView) findViewById(R.id.progress_text);
	// nextInt(20) yields 0 to 19, so the first target lies in 40..59.
	firstPoint = new Random().nextInt(20) + 40;
	ValueAnimator firstAnimator = ValueAnimator.ofInt(0,
			firstPoint).setDuration(2400);
	firstAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
	firstAnimator.addUpdateListener(new AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			if (progressbar != null && progressTxt != null) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				progressbar.setProgress(value);
				progressTxt.setText(value + "%");
			}
		}

	});
	firstAnimator.start();
	// nextInt(10) yields 0 to 9, so the second target is 20 to 29 above the first, at most 88.
	secondPoint = firstPoint + 20 + new Random().nextInt(10);
	slowAnimator = ValueAnimator
			.ofInt(firstPoint, secondPoint).setDuration(8000);
	slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
	slowAnimator.addUpdateListener(new AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			if (progressbar != null && progressTxt != null) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				progressbar.setProgress(value);
				progressTxt.setText(value + "%");
			}
		}

	});
	// The delay equals the first animator's duration, so the slow stage starts where the fast one
	// stops.
	slowAnimator.setStartDelay(2400);
	slowAnimator.start();
	delayHandler = new Handler();
	delayRunnable = new HideSplashRunnable(this);
	delayHandler.postDelayed(delayRunnable, 20000);
}
  
  private ValueAnimator slowAnimator = null;
  RelativeLayout spView = null;
  ProgressBar progressbar = null;
  TextView progressTxt = null;
  private Handler delayHandler = null;
  private Runnable delayRunnable = null;

  /**
   * Acts only after onShowSplash has found the views. It cancels the fallback timer and the slow
   * animator, then hands the rest of the hiding to StartProgressAnimationRunnable on the UI
   * thread. Any exception is swallowed.
   */
  public void onHideSplash() {
	  try {
		if(spView != null && progressbar != null) {
	    	 if (delayHandler != null && delayRunnable != null) {
	                 delayHandler.removeCallbacks(delayRunnable);
	                 delayHandler = null;
	                 delayRunnable = null;
	                 }
	    		  if(slowAnimator != null && slowAnimator.isRunning()) {
	                   // end() jumps to the final value and notifies the update listeners, so
	                   // removing the listeners first keeps the bar from jumping to secondPoint.
	                   slowAnimator.removeAllUpdateListeners();
	                   slowAnimator.end();
	                   slowAnimator.cancel();
	                   slowAnimator = null;
	                 }
	    		 
		 // Posts through UnityPlayer.currentActivity rather than this instance.
		 UnityPlayer.currentActivity.runOnUiThread(new StartProgressAnimationRunnable(this));
		}
	} catch (Exception e) {
	}
  }
  

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      mUnityPlayer.configurationChanged(newConfig);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      mUnityPlayer.windowFocusChanged(hasFocus);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
      // ACTION_MULTIPLE events go straight to Unity. Other key events take the normal path, which
      // reaches onKeyDown and onKeyUp, and those also inject the event.
      if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
          return mUnityPlayer.injectEvent(event);
      return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      return mUnityPlayer.injectEvent(event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
      return mUnityPlayer.injectEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
      return mUnityPlayer.injectEvent(event);
  }

  @Override
  public boolean onGenericMotionEvent(MotionEvent event) {
      return mUnityPlayer.injectEvent(event);
  }

  @Override
  public void onLowMemory() {
      super.onLowMemory();
      mUnityPlayer.lowMemory();
  }

  @Override
  public void onTrimMemory(int level) {
      super.onTrimMemory(level);
      // Only the critical trim level is passed on to Unity as a low-memory signal.
      if (level == TRIM_MEMORY_RUNNING_CRITICAL)
      mUnityPlayer.lowMemory();
  }
 
	public static void showToast(String message){
		if(sPlayerActivity==null){
			return;
		}
		Toast.makeText(sPlayerActivity, message, Toast.LENGTH_SHORT).show();
	}

	
	public static String getVersionName(){
		return Utility.getAppVersionName(sPlayerActivity);
	}
	
	public static void sendFeedback(){
		// The mail subject combines the feedback string resource (formatted with the user id) with
		// brand, model, OS release, app version and device id in parentheses.
		Utility.sendEmailToOffical(sPlayerActivity, sPlayerActivity.getString(R.string.feedback_email_subject, DeviceInfo.getUserId(sPlayerActivity)) + "("+Build.BRAND+" "+Build.MODEL+"_"+Build.VERSION.RELEASE+"_"+getVersionName()+"_"+DeviceInfo.getDeviceId(sPlayerActivity)+")");
	}
	
  private static float getScreenDensity(){ 
      DisplayMetrics metrics = new DisplayMetrics(); 
      if(sPlayerActivity==null){
			return 160f;
      }else{
    	  sPlayerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
          return metrics.density;
      }
      
  } 
	// Encodes the text, shifts it by 15 and returns it base64-encoded.
	public static String EUDD(String plain) {
		// Any exception is printed and turned into an empty string.
		try {
			return Base64Coder.encode(ShiftCipher.shift(
				TextEncoder.encode(plain), 15).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

// Base64-decodes the text and shifts it back by 15.
public static String EUD(String encoded) {
	try {
        byte[] decoded = Base64Coder.decode(encoded);
		// new String(decoded) uses the platform default charset before the shift is reversed. A
		// failure returns an empty string.
		return ShiftCipher.shift(new String(decoded),-15);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return "";
 }
	/**
	 * Returns the home config if it is already loaded. Otherwise it starts one load on the UI
	 * thread, guarded by mLoadingHomeConfig so repeated polls do not start more, and returns null;
	 * callers are expected to ask again later.
	 */
	public static String getHomeConfig() {
		UnityPlayerActivity act = sPlayerActivity;
	     String configString = act.mHomeConfig;
	     if (configString == null) {
	         if (act.mLoadingHomeConfig == false) {
	        	 act.mLoadingHomeConfig = true;
	             runSafelyOnUiThread(new HomeContentRunnable());
	         }
	     } else {
	    	 return configString;
	     }
	     return null;
	}
	
	public static String getConfig(){
		return queryConfig(false);
	}

	// "false" loads the config once and falls back to the cached one; any other value reloads it.
	public static String getConfigString(String refresh){
		if(sPlayerActivity == null) {
			return null;
		}
		// A null refresh argument throws here, before any other check.
		if("false".equalsIgnoreCase(refresh.toLowerCase())) {
			UnityPlayerActivity act = sPlayerActivity;
			if(act.mConfigString == null && !act.mLoadingConfig) {
				act.mLoadingConfig = true;
				runSafelyOnUiThread(new GipsRefreshTask());
			}
			// While no config string is held, the "config" object from the cached fetch result is
			// used. For example, cached data {"config":{"a":1}} gives the string {"a":1}.
			if(TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
				ConfigResult result = new CachedConfigFetcher(sPlayerActivity).getCachedConfig();
				if(result != null) {
					try {
						JSONObject config = new JSONObject(result.getData()).getJSONObject("config");
						if(config != null) {
							sPlayerActivity.mConfigString = config.toString();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return sPlayerActivity.mConfigString;
		}
		// Any value other than "false" starts a reload unless one is already in flight, and
		// returns the current string immediately, possibly null.
		UnityPlayerActivity act = sPlayerActivity;
		if(!act.mLoadingConfig) {
			act.mLoadingConfig = true;
			runSafelyOnUiThread(new GipsRefreshTaskAlt());
		}
		return sPlayerActivity.mConfigString;
	}
	
	public static String getUserKeyword() {
		 SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
        return sp.getString("SP_FIRST_LAUNCHER_KEYWORD", "");
	}
	
	public static String getActCfg() {
	    return CheckRiverTask(false);
	}
	/**
	 * Same pattern as CheckRiverTask, but with the test-config keys and a ConfigFetchTask. The
	 * cached value is returned at once and a fetch starts if forced, empty or expired.
	 */
	public static String queryConfig(boolean forceUpdate){
		
		String config = SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG);
	    long lastUpdate = SharedPrefs.getLong(MyApplication.instance,KEY_LAST_TEST_CONFIG_UPDATE_TIME);
	    long expire = SharedPrefs.getLong(MyApplication.instance,KEY_TEST_CONFIG_EXPIRE_TIME);
	    if(forceUpdate || TextUtils.isEmpty(config) || System.currentTimeMillis() - lastUpdate > expire*1000){
		        if(!mLoadingTestConfig || forceUpdate)
		        	new ConfigFetchTask().executeTask(new Void[0]);
	    	
	    }
	    return config;
	}

	public static void qureyUserGroup(int firstValue, int secondValue, int thirdValue) {
		// The task constructor receives the third value before the second.
		new ParamConfigFetchTask(firstValue, thirdValue, secondValue).executeTask(new Void[0]);
	}

	public static void queryUserTag(boolean forceUpdate) {
	}
	
	public static String getTestGroup(){
		return SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG_GROUP);
	}
	
	/**
	 * The loading flag is set before the task starts, so a concurrent getConfigString call does
	 * not queue a second fetch.
	 */
	final void getGips() {
		mLoadingConfig = true;
		new GipsConfigFetchTask(this).executeTask(new Void[0]);
	}

	final void getHomeContent() {
		mLoadingHomeConfig = true;
		new HomeConfigTask(this).executeTask(new Void[0]);
	}

public static void rateUs(){
		RateUtil.showRateDialog(sPlayerActivity);
	}
	
	private RelativeLayout mLayout;

	public boolean isShowBanner = false;
	
	 boolean mLoadingConfig = false;
	  
	 public String mConfigString = null;

	public ViewGroup mBannerContainer;
	
	/**
	 * Returns null until SKU details have arrived through querySkuDetails, or if the product is
	 * unknown.
	 */
	public static String getSkuPrice(String productId){
		if(sPlayerActivity.mSkuPrices == null || sPlayerActivity.mSkuPrices.get(productId) == null) {
			return null;
		}
		return sPlayerActivity.mSkuPrices.get(productId).getPrice();
	}

	public static SkuDetails getSkuDetails(String productId){
		if(sPlayerActivity.mSkuPrices == null || sPlayerActivity.mSkuPrices.get(productId) == null) {
			return null;
		}
		return sPlayerActivity.mSkuPrices.get(productId);
	}
	
	/**
	 * The banner is built later on the UI thread, but isShowBanner becomes true immediately.
	 */
	public static void showBanner(){
		sPlayerActivity.createAndLoadBanner();
		sPlayerActivity.isShowBanner = true;
	}
	
	public static void hideBanner(){
		runSafelyOnUiThread(new HideBannerRunnable());
	}

	@SuppressWarnings("unused")
	public static void startSubscription(String skuId,String verifyFlag){
		// Same verify-flag rule as buyCredits, applied to subscriptions.
		UnityPlayerActivity.sVerifyEnabled = "1".equals(verifyFlag);
		runSafelyOnUiThread(new SubsPurchaseRunnable(skuId));
	}
	
	public static void recordFirstWin() {
	}
	/**
	 * True only when the stored "key_hill" value is exactly 1; a missing key reads as 0.
	 */
	public static boolean isHill() {
		if(SharedPrefs.getInt(MyApplication.instance,"key_hill", 0)==1) {
			return true;
		}
		return false;
	}
	
	public static void showFAQ(final int where){
		runSafelyOnUiThread(new ShowFaqRunnable(where));
	}
	
	/**
	 * An empty id is returned as the literal text "null", so the caller always receives a
	 * non-empty string.
	 */
	public static String getAndroidUuid(){
		String uuid = DeviceInfo.getAndroidUuid(sPlayerActivity);
		if(TextUtils.isEmpty(uuid)){
			return "null";
		}else{
			return uuid;
		}
	}
	
	public static boolean isUserBehaviorLogEnable() {
	    return RemoteConfigHelper.isUserBehaviorLogEnable();
	}

	
	public static String getDataFilesDir() {
		return sPlayerActivity.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * Returns the launch intent's data URI only when its scheme starts with "fastone", otherwise
	 * null.
	 */
	public static String getLaunchURLString() {
		if(sPlayerActivity == null) {
			return null;
		}
		Intent intent = sPlayerActivity.getIntent();
		if(intent.getData() != null ) {
			String scheme = intent.getData().getScheme();
			if(scheme.startsWith("fastone")) {
				return intent.getData().toString();
			}
		}
		return null;
	}
	private boolean mHasSubscription;
	private boolean mIsRemoveAdsUnlocked;
	private PurchaseHandler mBillingUpdater;
	public AdView mAdview;
	public AppEventsLogger mEventLogger;
	
	public static boolean getRemoveAdsUnlocked() {
	   return  sPlayerActivity.mIsRemoveAdsUnlocked;
	}
	
	@SuppressWarnings("deprecation")
	public static void hideAndroidSplash(){
		UnityPlayerActivity act = sPlayerActivity;
		if(act != null){
			act.onHideSplash();
		}
	}

	/**
	 * If billing is not ready, the handler is told and no flow starts. Otherwise onPurchaseStarted
	 * runs before the purchase flow is launched.
	 */
	@SuppressLint("NewApi")
	final void purchase(String sku, String category){
			if (!mBillingManagerIsReady) {
		          mBillingUpdater.onBillingNotReady();
		          return;
		      } 
			mBillingUpdater.onPurchaseStarted();
		      mBillingManager.initiatePurchaseFlow(sku, category);
	}

	public static void purchaseSuccess(String item, String category) {
	    FacebookEvents.logPurchase(sPlayerActivity.mEventLogger, item, category);
	}
	
	private void queryPurchases() {
		if(mBillingManager != null)
      	mBillingManager.queryPurchases();
}
	
	private void querySkuDetails(){
    	if(mBillingManager == null)
    		return;
        // Only the "inapp" SKU type is queried, and the results go to SkuDetailsListener.
        mBillingManager.querySkuDetailsAsync("inapp",
                BillingSkus.getInAppSkus(),
                new SkuDetailsListener(this));
      
    }

	  /**
	   * The argument is matched against SKU lists. Its pack count is added to the stored total;
	   * for example, a stored 2 plus 3 packs saves 5. Remove-ads is also persisted under
	   * "removed_ad" for onCreate to restore, while the subscription flag lives only in memory.
	   */
	  @Override
	  public void onPurchaseSuccess(String orderId) {
	      SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
	      int packCount = sp.getInt("iap_pack_count", 0);
	      packCount += BillingSkus.getPackCount(orderId);
	      sp.edit()
	              .putInt("iap_pack_count", packCount)
	              .apply();
	      if(BillingSkus.getSubscriptionSkus().contains(orderId)){
	    	  mHasSubscription = true;
	      }
	      if(BillingSkus.getRemoveAdsSkus().contains(orderId)){
	    	  mIsRemoveAdsUnlocked = true;
	    	  SharedPrefs.putBoolean(getApplicationContext(), "removed_ad", true);
	      }
	  }
	  
  	boolean mLoadingHomeConfig = false;
  	
  	private String mHomeConfig = null;
  	
  	/**
  	 * Starts as an EmptyActivityListener bound to this activity.
  	 */
  	FbInfoCallback gotFbInfoCallback = new EmptyActivityListener(this);

	  public static boolean isSubscriptionAvailable() {
		  return sPlayerActivity.mHasSubscription;
	  }

	public static void logEvent(String eventName) {
		AppEventsLogger eventLogger = sPlayerActivity.mEventLogger;
		FacebookEvents.logEvent(eventLogger, eventName);
	}
	
	public static void logEvent(String eventName,String valueToSum,String value) {
		AppEventsLogger eventLogger = sPlayerActivity.mEventLogger;
		FacebookEvents.logEvent(eventLogger,eventName,valueToSum,value);
	}
	
	public static boolean isNoAdsPriceSku(String productId){
		return BillingSkus.isNoAdsSku(productId);
	}

	  public interface FbInfoCallback {

	      void onSuccess();

	      void onError();
	  }
	  
	  private CallbackManager callbackManager;
	  LoginButton loginButton;
	  /**
	   * Posts six haptic pulses at 30, 60, 90, 120, 150 and 180 ms. The loop runs with i from 1 to
	   * 6 before i <= 5 fails. The Handler is created on the calling thread.
	   */
	  public static void performHapticFeedback(){
	        
		  if(sPlayerActivity != null && sPlayerActivity.hiddenView != null) {
	        int i = 0;
	        
	        do {
	        i++;
	        new Handler().postDelayed(new Runnable() {
	        public void run() {
	        try {
	        // Guards the call with a KitKat API check; any exception is logged and the remaining
	        // pulses still run.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // min API lvl
	        sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
	        } catch (Exception x) {Log.e("MainActivity", "vibrate", x);}   
	          }
	         }, i * 30); // multiplied by millis
	        }while (i <= 5);
		  }
	    }

	public static void shareApp() {
	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_TEXT,
	            sPlayerActivity.getResources().getString(R.string.share_app_text, sPlayerActivity.getString(R.string.app_name), sPlayerActivity.getPackageName()));
	    sendIntent.setType("text/plain");
	    sPlayerActivity.startActivity(Intent.createChooser(sendIntent, "Share via"));
	}
	
	public static void shareBottle(int[] beanData) {
	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
	    // Uses the first two array elements, so an array shorter than two throws.
	    sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("http://www.app.example/share/bottle/%s/%s", beanData[0], beanData[1]));
	    sPlayerActivity.startActivity(Intent.createChooser(sendIntent, "Share URL"));
	}
	
	public static void requeryRf(){
	        if(sPlayerActivity == null) {
	            return;
	        }
	        // The refresh runs only when ReferrerChecker reports that a requery is due.
	        if(ReferrerChecker.shouldRequery(sPlayerActivity, 1, true)) {
	            MgBSS.refresh(sPlayerActivity, true);
	        }
	    }

	  private void initFbLoginBtn(View switchTo) {
	        callbackManager = CallbackManager.Factory.create();
                loginButton = (LoginButton) findViewById(R.id.login_button);
                loginButton.setReadPermissions(Arrays.asList("user_friends", "public_profile"));
                loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
	        loginButton.performClick();

	  }

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);
		    // Facebook login results are forwarded only after initFbLoginBtn has created the
		    // callback manager.
		    if(callbackManager != null) {
		    callbackManager.onActivityResult(requestCode, resultCode, data);
		    }
	  }

	public static void syncTimestamp() {
		// Starts a UserCountTask whose result goes to ServerTimeSyncCallback.
		new UserCountTask(sPlayerActivity,new ServerTimeSyncCallback()).executeTask(new Void[0]);
	}

	private void verifyCode(String code) {
		// Starts a GiftCodeVerifyTask for the code, bound to this activity.
		new GiftCodeVerifyTask(this, code).executeTask(new Void[0]);
	}
	
	public static void verifyGiftCode(String code) {
		sPlayerActivity.verifyCode(code);
	}

	@Override
	protected void onStart() {
		super.onStart();
		{@SuppressWarnings("deprecation")
		Toast toast = Toast.makeText(this, "platin", Toast.LENGTH_LONG);
		  toast.setGravity(Gravity.CENTER, 0, 0);
		  toast.setText(Html.fromHtml(""));
		}
		 {@SuppressWarnings("deprecation")
		 Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		  toast.setGravity(Gravity.CENTER, 0, 0);
		  toast.setText(Html.fromHtml(""));
		}
	      {@SuppressWarnings("deprecation")
	      Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		  toast.setGravity(Gravity.CENTER, 0, 0);
		  toast.setText(Html.fromHtml(""));
		}
	}

}
