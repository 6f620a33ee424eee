/*
 * Hosts the game's Cocos2d-x GL view and connects the native game code to Android services:
 * payments, a redeem screen, device ids, carrier and version lookups, dialogs, URLs and licensing.
 * onCreate stores the activity in a static field, so every static entry point and handler depends
 * on it having run first. Requests that arrive as static calls are passed to Android through
 * Handler messages or posts, which run the work later on each handler's own thread. Results going
 * the other way are queued onto the GL thread with queueEvent before the native callbacks are
 * called.
 */
package org.dalrotor.contra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import cn.obririx.contraevo.gp.R;

import com.flurry.android.FlurryAgent;
import com.dalrotor.pay.PayFactory;
import com.dalrotor.pay.PayHandler;
import com.dalrotor.pay.PayManager;
import com.dalrotor.pay.PayResult;
import com.dalrotor.sns.KshWeibo;
import com.dalrotor.sns.SnsHelper;
import com.dalrotor.utility.KshLog;
import com.dalrotor.utility.MsgBox;
import com.dalrotor.utility.NetworkUtility;
import com.dalrotor.utility.SelectBox;
import com.dalrotor.utility.SelectBoxCallback;
import com.dalrotor.utility.SystemUtility;
import com.jalvatia.JalvatiaConnect;
import com.fentemex.smartads.utils.SmartUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.PBAppInfo;
import org.cocos2dx.PBInstance;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.jetplayerEX.JetPlayerEX;

public class contra_android extends Cocos2dxActivity implements
		PayResult, SelectBoxCallback {

	private Cocos2dxGLSurfaceView mGLView;
	private ProgressBar mProgress;
	private Handler mProgressHandler = new Handler();

	private static contra_android instance;

    public static native boolean isPirated();
	
	/**
	 * Reads the static instance, so calling it before onCreate throws a NullPointerException.
	 */
	public static Cocos2dxGLSurfaceView getView() {
		return instance.mGLView;
	}

	/**
	 * Message 0 opens RedeemActivity through the stored instance; any other message is ignored.
	 */
	private static Handler mRedeemHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				instance.doShowRedeem();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Messages 0, 1 and 2 run init, destroy and resume on the pay factory; they are sent from
	 * onCreate, onDestroy and onResume. Because they are queued in the order sent, init from
	 * onCreate comes before the resume queued by the first onResume.
	 */
	private static Handler mPayFactorHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				PayFactory.getInstance().init(instance, instance);
				break;
			case 1:
				PayFactory.getInstance().destroy();
				break;
			case 2:
				PayFactory.getInstance().resume();
				break;
			}
		}
	};

    private boolean isFirstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        SmartUtils.init(this);

		// Must be set before generateDeviceIds and setupSystemInfo, which look up system services
		// through instance.
		instance = this;

        // A failure while building the ids is only printed, so startup continues with whichever
        // ids were already set.
        try {
            generateDeviceIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);

        setContentView(R.layout.game_demo);

		mGLView = findViewById(R.id.game_gl_surfaceview);
		mGLView.setTextField(findViewById(R.id.textField));
		mProgress = findViewById(R.id.progressBar);
		HttpHelper.init(mGLView);
		JetPlayerEX.getSingleton().setActivity(this);
		
		JalvatiaConnect.start2(this, "YOUR_PBCONNECT_APP_ID");
		setupAppark();
		setupSystemInfo();
		setupSns(savedInstanceState);

		// Pay setup is sent as message 0 rather than called here, so it runs only after this
		// callback returns.
		mPayFactorHandler.sendEmptyMessage(0);
		
		KshLog.setLogLevel(KshLog.eLogLevel.debug);
		ScreenShot.init(mGLView);
		
		NetworkUtility.init(this);
		SystemUtility.init(this);
		SystemUtility.printHashKeyForFacebook();
        
        KshLicensing.getInstance().init(this);
        GrowMobileHelper.onCreate(this);
        SnsHelper.getInstance();
	}

	protected void onDestroy() {
		mPayFactorHandler.sendEmptyMessage(1);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GrowMobileHelper.onStart();
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
        super.onResume();

		// The spinner stays visible until the GL thread reaches the queued event below. That event
		// posts the hide back through mProgressHandler, so the spinner covers the time it takes to
		// resume rendering.
		mProgress.setVisibility(View.VISIBLE);

		mGLView.onResume();
		JalvatiaConnect.updateSwitching();

		mGLView.queueEvent(new Runnable() {

			@Override
			public void run() {
				mProgressHandler.post(new Runnable(){

					@Override
					public void run() {
						mProgress.setVisibility(View.GONE);
					}});
			}
		});

		mPayFactorHandler.sendEmptyMessage(2);

	}

	@Override
	public void onBackPressed() {
		// Native code is told about the press first; the exit flow below always follows.
		nativeOnBackPressed();
		doExitGame();
	}

	private void doExitGame() {
		// On the CM channel the pay handler's own exit flow replaces the confirm dialog.
		// Elsewhere, "yes" ends the whole process and "no" only closes the dialog.
		if (ChannelConfig.isChannelCM()) {
			PayHandler handler = PayManager.getPayHandler(PayFactory
					.getNameFromType(PayFactory.ePayType.eCMPay));
			handler.exitGame();
		} else {
			KshLog.DLog("contra_main", "back_button_pressed");
			new AlertDialog.Builder(this)
					.setTitle(R.string.exit_alert_title)
					.setMessage(R.string.exit_alert_message)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton(R.string.exit_alert_yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Cocos2dxActivity.terminateProcess();
								}
							})
					.setNegativeButton(R.string.exit_alert_no, null).show();
		}
	}

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
    	// Results are given to PayManager before the superclass, so payment flows started with
    	// startActivityForResult get their results.
    	PayManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }    
	
    
    @Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);
    }  
	
	private void setupAppark() {
		PBInstance.setIsLogEnabled(true);
		PBInstance.setTestUrlEnabled(false);
		PBInstance.setIsRedeemEnabled(true);
		PBAppInfo appInfo = new PBAppInfo(this, "YOUR_APPARK_APP_ID",
				SystemInfo.getChannelNumber());
		PBInstance.initialized(appInfo);
	}
	
	// 支付回调
	public void prePay() {
		// Shows the spinner on mProgressHandler's thread. It is hidden again by onQueryResult or
		// onPayResult, but not by onConsumeResult.
		mProgressHandler.post(new Runnable(){
			@Override
			public void run() {
				instance.mProgress.setVisibility(View.VISIBLE);
			}});
	}

	public void onInited(final boolean suc) {
		// Called by the pay layer; the result reaches native code on the GL thread.
		mGLView.queueEvent(new Runnable() {
			public void run() {
                onPayInited(suc);
			}
		});
	}

	public void onQueryResult(final String handlerName,
			final List<String> items, final List<String> purchases,
			final ePayResult result) {
		// Stays null unless result is suc, so native code gets null on failure. If items is empty,
		// neither list is added and native code gets an empty array.
		String[] payItems = null;
		if (result == ePayResult.suc) {
			List<String> tmpList = new ArrayList<String>();
			if (items.size() > 0)
				tmpList.addAll(0, items);
			if (items.size() > 0)
				tmpList.addAll(1, purchases);
			payItems = new String[tmpList.size()];
			tmpList.toArray(payItems);
		}

		final String[] finalPayItems = payItems; 
		// Native code receives the pay type and the result as enum ordinals. Reordering
		// PayFactory.ePayType or ePayResult changes the numbers it sees.
		final int payType = PayFactory.getPayTypeFromName(handlerName).ordinal();
		mGLView.queueEvent(new Runnable() {
			public void run() {
				nativeOnQueryResult(payType, finalPayItems,
						result.ordinal());
				mProgressHandler.post(new Runnable(){
					@Override
					public void run() {
						mProgress.setVisibility(View.GONE);
					}});
			}
		});
	}

	public void onPayResult(String handlerName, final String key,
			final ePayResult result, final float payTimeS, final String extra) {
		KshLog.DLog("pay", handlerName + "->" + key + "->" + result.toString());
		// Same ordinal convention as onQueryResult; after the native call, the spinner shown by
		// prePay is hidden.
		final int payType = PayFactory.getPayTypeFromName(handlerName).ordinal();
		mGLView.queueEvent(new Runnable() {
			public void run() {
				nativeOnPayResult(payType, key, result.ordinal(),
						payTimeS, extra);
				mProgressHandler.post(new Runnable(){
					@Override
					public void run() {
						mProgress.setVisibility(View.GONE);
					}});
			}
		});
	}

	public void onConsumeResult(String handlerName, final String key,
			final ePayResult result) {
		KshLog.DLog("consume", handlerName + "->" + key + "->" + result.toString());
		// Unlike the other pay callbacks, this one leaves the spinner as it is.
		final int payType = PayFactory.getPayTypeFromName(handlerName).ordinal();
		mGLView.queueEvent(new Runnable() {
			
			@Override
			public void run() {
				nativeOnConsumeResult(payType, key,
						result.ordinal());
			}
		});
	}

	public static void showRedeem() {
		// A static entry point; the activity is started through mRedeemHandler.
		mRedeemHandler.sendEmptyMessage(0);
	}

	private void doShowRedeem() {
		Intent redeemIntent = new Intent(contra_android.this,
				RedeemActivity.class);
		contra_android.this.startActivity(redeemIntent);
	}

	//-----------------------------------------------------------------------
	private static final int kAny_Type = 0;
	/**
	 * Values of the type argument to getUdid; kAny_Type and kMac_Address both give the MAC
	 * address.
	 */
	private static final int kMac_Address = 1;
	private static final int kDevice_ID = 2;
	private static final int kAndroid_ID = 3;

	/**
	 * Cached by setupSystemInfo during onCreate and read by getCarrier; it is 0 until then.
	 */
	private static int carrierType = 0;
	protected static String macAddress = null;
	protected static String deviceId = null;
	protected static String androidId = null;

	/**
	 * Stored in place of any id that is missing or could not be read, so getUdid does not return
	 * null after generateDeviceIds has finished.
	 */
	private static final String defaultId = "no_android_udid";

	public static void setupSystemInfo() {
		carrierType = doGetCarrier();
	}

	// 获取设备ID
	protected static String getImei() {
		TelephonyManager m = (TelephonyManager) instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return (m != null) ? m.getDeviceId() : null;
		} catch (SecurityException e) {
			// no phone-state permission: the caller falls back to defaultId
			return null;
		}
	}

	// 获取Mac地址
	protected static String getWifiMacAddress() throws Exception {
		// A null WifiManager makes this throw; generateDeviceIds catches that and uses defaultId.
		// Separators are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
		WifiManager manager = (WifiManager) instance
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = manager.getConnectionInfo();
		return wifiinfo != null ? (wifiinfo.getMacAddress() != null ? wifiinfo
				.getMacAddress().replace(":", "").replace(".", "") : null)
				: null;
	}

	/**
	 * Each id falls back to defaultId when it is null or empty, and the MAC also falls back when
	 * its lookup throws; the IMEI does too when the phone-state permission is missing. Another
	 * exception from the IMEI or ANDROID_ID lookup leaves later ids null, and onCreate only logs it.
	 */
	private static void generateDeviceIds() throws Exception {
		try {
			macAddress = getWifiMacAddress();
			if (macAddress == null || macAddress.equals("")) {
				Log.d("get_udid", "mac address = " + macAddress);
				macAddress = defaultId;
			}
		} catch (Exception e) {
			macAddress = defaultId;
		}

		deviceId = getImei();
		if (deviceId == null || deviceId.equals("")) {
			Log.d("udid", "imei = " + deviceId);
			deviceId = defaultId;
		}

		androidId = Secure.getString(instance.getContentResolver(),
				Secure.ANDROID_ID);
		if (androidId == null || androidId.equals("")) {
			Log.d("get_udid", "android id = " + androidId);
			androidId = defaultId;
		}
	}

	public static String getUdid(int vserion, int type) {
		// A vserion of 100 returns the IMEI-based id whatever the type; any other version uses the
		// switch below.
		if (vserion == 100) {
			return deviceId;
		}

		switch (type) {
		case kAny_Type:
			return macAddress;
		case kMac_Address:
			return macAddress;
		case kDevice_ID:
			return deviceId;
		case kAndroid_ID:
			return androidId;
		}
		// Reached only for a type outside 0–3.
		return defaultId;
	}

	public static int getCarrier() {
		return carrierType;
	}

	// 获取网络运营商类型
	public static int doGetCarrier() {
		// Maps the IMSI prefix to a number: 46000, 46002 or 46007 give 1, 46001 gives 2 and 46003
		// gives 4. A missing IMSI or any other prefix gives 0. For example, an IMSI starting with
		// "46001" returns 2.
		TelephonyManager telManager = (TelephonyManager) instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi;
		try {
			imsi = telManager.getSubscriberId();
		} catch (SecurityException e) {
			// no phone-state permission: counted as no IMSI
			imsi = null;
		}

		int ret = 0;
		if (null != imsi) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				// 中国移动
				ret = 1;

			} else if (imsi.startsWith("46001")) {
				// 中国联通
				ret = 2;
			} else if (imsi.startsWith("46003")) {
				// 中国电信
				ret = 4;
			}
		} else {
			ret = 0;
		}

		KshLog.DLog("carrier", "ret:" + String.valueOf(ret) + " imsi:" + imsi);
		return ret;
	}

	public static String getVersionNumber() {
		// Returns "0" when the package lookup fails.
		String retString = "0";
		try {
			PackageInfo pi = instance.getPackageManager().getPackageInfo(
					instance.getPackageName(), 0);
			retString = pi.versionName;

		} catch (Exception e) {
			retString = "0";
		}
		KshLog.DLog("version number", retString);

		return retString;
	}
	
	public static String getAppId() {
		return instance.getPackageName();
	}

	/**
	 * Messages 0, 1 and 2 run doOpenUrl, doExitGame and doMoreGames on the stored instance.
	 */
	private static Handler mSysHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				instance.doOpenUrl();
				break;
			case 1:
				instance.doExitGame();
				break;
			case 2:
				instance.doMoreGames();
			}
		}
	};

	private String mUrlString;

	public static void openUrl(String url) {
		// The URL is kept in one field and not in the message. Two calls before the handler runs
		// therefore both open the second URL.
		instance.mUrlString = url;
		mSysHandler.sendEmptyMessage(0);
	}

	private void doOpenUrl() {
		try {
			Intent browserIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(mUrlString));
			// A chooser is used so the user picks the app; a failure, such as no app handling the
			// URI, is only logged.
			startActivity(Intent.createChooser(browserIntent,
					getString(R.string.intent_choose_app)));
		} catch (Exception e) {
			KshLog.DLog("openUrl", e.getMessage());
		}
	}

	public static void exitGame() {
		mSysHandler.sendEmptyMessage(1);
	}

	public static void moreGames() {
		mSysHandler.sendEmptyMessage(2);
	}

	private void doMoreGames() {
		// Only the CM and CT channels show a pay handler's more-games page; on other channels this
		// does nothing.
		if (ChannelConfig.isChannelCM()) {
			PayHandler handler = PayManager.getPayHandler(PayFactory
					.getNameFromType(PayFactory.ePayType.eCMPay));
			handler.showMoreGame();
		} else if (ChannelConfig.isChannelCT()) {
			PayHandler handler = PayManager.getPayHandler(PayFactory
					.getNameFromType(PayFactory.ePayType.eCTPay));
			handler.showMoreGame();
		}
	}
	
	public static String getDevelopVersion() {
		String v;
		try {
			// Reads up to 16 bytes, so a longer Version.txt is cut short. An empty file makes read
			// return -1, and the substring call then throws, which gives "error version".
			InputStream is = instance.getAssets().open("Version.txt");
			byte[] b = new byte[16];
			int n = is.read(b);
			is.close();
			v = new String(b,"UTF-8").substring(0, n);
		} catch (Exception e) {
			v = "error version";
		}
		
		KshLog.DLog("SystemInfo", v); 
		return v;
	}

	//-----------------------------------------------------------------------
	// 弹出信息框
	static Handler mMsgBoxHandler = new Handler();
	
	static 
	public void showMsgBox(final String msg, final String button)
	{
		// Posted rather than shown directly, so native code can call this from its own thread; the
		// box is built on mMsgBoxHandler's thread.
		mMsgBoxHandler.post(new Runnable() {
			
			@Override
			public void run() {
				MsgBox msgBox = new MsgBox(contra_android.instance, msg, button, null);
				msgBox.show();
			}
		});
	}
	
	static
	public void showSelectBox(final int id, final String title, final String msg, final String buttonOk, final String buttonCancel)
	{
		mMsgBoxHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// The activity is passed as the SelectBoxCallback, so a button press comes back
				// through onClickPositiveButton or onClickNegativeButton with the same id.
				SelectBox selectBox = new SelectBox(contra_android.instance, id, title, msg, buttonOk, buttonCancel, contra_android.instance);
				selectBox.show();
			}
		});
	}

	@Override
	public void onClickPositiveButton(final int id) {
		// The chosen id is passed back to native code on the GL thread, matching it to its
		// showSelectBox call.
		mGLView.queueEvent(new Runnable() {
			
			@Override
			public void run() {
				nativeSelectBoxOnClickPositiveButton(id);
			}
		});
		
	}

	@Override
	public void onClickNegativeButton(final int id) {
		mGLView.queueEvent(new Runnable() {
			
			@Override
			public void run() {
				nativeSelectBoxOnClickNegativeButton(id);
			}
		});
	}
	
	// licensing result
	static
	public void licensingResult(final int ret, final int info)
	{
		// Runs the licensing result handler on the GL thread, like the other native-facing
		// callbacks.
		instance.mGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				KshLicensing.doLicensingResult(ret, info);
			}
		});
	}

    //================================social network================================

    private void setupSns(Bundle savedInstanceState) {
        // savedInstanceState is not used here; the Weibo helper is only given the activity.
        KshWeibo.getInstance().init(this);
    }

	private native static void onPayInited(boolean suc);

	private native static void nativeOnQueryResult(int payType, String[] keys, int result);
	
	private native static void nativeOnPayResult(int payType, String key, int result, float payTime, String extra);
	
	private native static void nativeOnConsumeResult(int payType, String key, int result); 

	private native static void nativeOnBackPressed();
	
	private native static void nativeSelectBoxOnClickPositiveButton(int id);
	
	private native static void nativeSelectBoxOnClickNegativeButton(int id);

	static {
		// The libraries are loaded when the class is initialized, before any native method here
		// can be called. A library that fails to load throws UnsatisfiedLinkError and stops the
		// class from initializing.
		System.loadLibrary("pre_cocos");
		System.loadLibrary("cocos2d");
		
	    System.loadLibrary("cocosdenshion");  
	    
	    System.loadLibrary("pre_json");
		System.loadLibrary("json");
		
		System.loadLibrary("flurry");

		System.loadLibrary("talkingdata");
		System.loadLibrary("asdf");
		System.loadLibrary("jetPlayer");
		System.loadLibrary("appark");

		System.loadLibrary("pbpay");
		System.loadLibrary("social_network");
		System.loadLibrary("weibo");
        System.loadLibrary("kshhttp");
		System.loadLibrary("grow_mobile");
		System.loadLibrary("facebook");
		
		System.loadLibrary("kshaes");
		System.loadLibrary("game_logic");
		System.loadLibrary("game");
	}
}
