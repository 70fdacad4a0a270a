package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK; the Tapjoy service is not rebuilt. Connect succeeds with a
 * non-empty SDK key. The currency balance is kept in memory and changes only through the app's own
 * awardCurrency and spendCurrency: the stand-in has no offers, so nothing is earned otherwise and
 * the earned-currency listener is only kept.
 */
public class Tapjoy {
	public static final String CURRENCY = "coins";
	private static final String TAG = "TapjoyStandIn";

	private static int ms_balance = 0;
	private static TJEarnedCurrencyListener ms_earnedListener = null;

	public static void setGcmSender(String senderId) {
		Log.i(TAG, "gcm sender " + senderId);
	}

	public static void setDebugEnabled(boolean enabled) {
		Log.i(TAG, "debug " + enabled);
	}

	public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
		boolean connected = null != sdkKey && !sdkKey.isEmpty();
		if (connected)
			listener.onConnectSuccess();
		else
			listener.onConnectFailure();
		return connected;
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		ms_earnedListener = listener;
	}

	public static void onActivityStart(Activity activity) {}

	public static void onActivityStop(Activity activity) {}

	public static synchronized void awardCurrency(int amount, TJAwardCurrencyListener listener) {
		ms_balance += amount;
		listener.onAwardCurrencyResponse(CURRENCY, ms_balance);
	}

	public static synchronized void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		if (amount > ms_balance) {
			listener.onSpendCurrencyResponseFailure("Balance " + ms_balance + " is too low to spend " + amount);
			return;
		}
		ms_balance -= amount;
		listener.onSpendCurrencyResponse(CURRENCY, ms_balance);
	}

	public static synchronized void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		listener.onGetCurrencyBalanceResponse(CURRENCY, ms_balance);
	}
}
