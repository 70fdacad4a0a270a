/*
 * Bridges the Tapjoy SDK to the engine: Init reads a JSON config and connects, and most SDK
 * callbacks become a JSON string with an "event" key that is passed to EngineBridge.SendEvent. The
 * static m_connected flag is set by OnConnect and gates the lifecycle, placement and currency
 * calls. Calls made before a successful connect are dropped, except ShowPlacement, which answers
 * with ret 0. Placements are created once per name, cached in m_mapPlacement and requested again
 * on each ShowPlacement. Their listener reports request results, shows content as soon as it is
 * ready, and refreshes the balance when the content is dismissed.
 */
package com.engine.platformsystemaos;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class CTapjoy {
	protected static final String TAG = "Tapjoy";
	/**
	 * Placement cache keyed by placement name. Entries are added only by ShowPlacement and nothing
	 * here removes them, so a name keeps its first TJPlacement and listener.
	 */
	static HashMap<String, TJPlacement> m_mapPlacement = new HashMap<String, TJPlacement>();
	/**
	 * Written only by OnConnect: true after a successful connect, false after a failed one.
	 */
	static boolean m_connected = false;

	/**
	 * Expects JSON such as {"id":"...","debug":1,"log":0}. Every key is optional, and debug and
	 * log are read as ints where any nonzero value means true.
	 */
	public static void Init(String jsonInfo)
	{
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		String appId = "";
		
		// A malformed string is only printed, and connect still runs with whatever values were
		// read before the failure.
		try
		{
			JSONObject json = new JSONObject(jsonInfo);
			if(false == json.isNull("id")) {
				appId = json.getString("id");
			}
			if(false == json.isNull("gcmId")) {
				Tapjoy.setGcmSender(json.getString("gcmId"));
			}
			
			if(false == json.isNull("debug")) {
				Tapjoy.setDebugEnabled(0 != json.getInt("debug"));
			}
			
			if(false == json.isNull("log")) {
				connectFlags.put("TJC_OPTION_ENABLE_LOGGING", 0 != json.getInt("log"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		// The listener fires later, when the connect completes; Init returns without waiting.
		Tapjoy.connect(MainActivity.GetThis().getApplicationContext(), appId, connectFlags, new TJConnectListener() {
			@Override
			public void onConnectSuccess() {
				// OnConnect must run first because it sets m_connected, which ReqGetBalance
				// checks, so the first balance event follows the connected event.
				OnConnect(true);
				ReqGetBalance();
			}
			@Override
		    public void onConnectFailure() {
		        OnConnect(false);
		    }
		});
	}
	
	protected static void OnConnect(Boolean flag)
	{
		m_connected = flag;
		
		if(true == flag)
		{
			// Registered only on success. The earned event carries the amount but not the currency
			// name.
			Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
				@Override
				public void onEarnedCurrency(String currencyName, int amount) {
					Log.i(TAG, "onEarnedCurrency " + currencyName + ":" + amount);
					
					try
					{
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", "OnTapjoyEarned");
						jsonObj.put("amount", amount);
						EngineBridge.SendEvent(jsonObj.toString());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", "OnTapjoyConnected");
			// Success maps to 1 and failure to 0.
			jsonObj.put("ret", false == flag ? 0 : 1);
			EngineBridge.SendEvent(jsonObj.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Lifecycle forwarding is skipped until a connect has succeeded.
	 */
	public static void OnStart(Activity context)
	{
		if(true == m_connected)
			Tapjoy.onActivityStart(context);
	}
	public static void OnStop(Activity context)
	{
		if(true == m_connected)
			Tapjoy.onActivityStop(context);
	}
	
	/**
	 * When not connected, the engine gets OnTapjoyShow with ret 0 at once. When connected, results
	 * arrive later through the placement listener.
	 */
	public static void ShowPlacement(String name)
	{
		if(true == m_connected)
		{
			TJPlacement placement = null;
			// Reusing the cached placement keeps one listener per name, but requestContent still
			// runs on every call, so each ShowPlacement fetches content again.
			if(true == m_mapPlacement.containsKey(name))
				placement = m_mapPlacement.get(name);
			else {
				placement = new TJPlacement(MainActivity.GetThis(), name, CreatePlacementListener(true));
				m_mapPlacement.put(name, placement);
			}

			placement.requestContent();
		}
		else
			SendEventPlacement("OnTapjoyShow", name, 0);
	}

	/**
	 * When not connected, no event is sent back, unlike ShowPlacement. Success reports ret 1 with
	 * the returned balance; failure reports ret 0, balance 0 and the SDK error text.
	 */
	public static void Award(int amount)
	{
		if(true == m_connected)
		{
			Log.i(TAG, "Award " + amount);
			Tapjoy.awardCurrency(amount, new TJAwardCurrencyListener() {
				protected void SendEvent(int ret, int balance, String error)
				{
					try
					{
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", "OnTapjoyAward");
						jsonObj.put("ret", ret);
						jsonObj.put("balance", balance);
						jsonObj.put("error", error);
						EngineBridge.SendEvent(jsonObj.toString());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				@Override
			    public void onAwardCurrencyResponseFailure(String error) {
					Log.i(TAG, "onAwardCurrencyResponseFailure " + error);
					SendEvent(0, 0, error);
				}
				
	            @Override
	            public void onAwardCurrencyResponse(final String currencyName, final int balance) {
	       		 	Log.i(TAG, "onAwardCurrencyResponse " + currencyName + ": " + balance);
	       		 	SendEvent(1, balance, "");
	            }
	        });
		}
	}
	/**
	 * Same contract as Award, reported under OnTapjoySpend.
	 */
	public static void Spend(int amount)
	{
		if(true == m_connected)
		{
			Log.i(TAG, "Spend " + amount);
			Tapjoy.spendCurrency(amount, new TJSpendCurrencyListener() {
				protected void SendEvent(int ret, int balance, String error)
				{
					try
					{
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", "OnTapjoySpend");
						jsonObj.put("ret", ret);
						jsonObj.put("balance", balance);
						jsonObj.put("error", error);
						EngineBridge.SendEvent(jsonObj.toString());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				 
				@Override
				public void onSpendCurrencyResponse(String currencyName, int balance) {
					Log.i(TAG, "onSpendCurrencyResponse " + currencyName + ": " + balance);
					SendEvent(1, balance, "");
				}
				 
				@Override
				public void onSpendCurrencyResponseFailure(String error) {
					Log.i(TAG, "onSpendCurrencyResponseFailure " + error);
					SendEvent(0, 0, error);
				}
			});
		}
	}
	
	/**
	 * Runs after each successful connect and after each placement dismiss. It yields
	 * OnTapjoyBalance with either ret 1 and the balance, or ret 0 and the error text.
	 */
	public static void ReqGetBalance()
	{
		if(true == m_connected)
		{
			Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
				protected void SendEvent(int ret, int balance, String error)
				{
					try
					{
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", "OnTapjoyBalance");
						jsonObj.put("ret", ret);
						jsonObj.put("balance", balance);
						jsonObj.put("error", error);
						EngineBridge.SendEvent(jsonObj.toString());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
	
				@Override
			    public void onGetCurrencyBalanceResponse(final String currencyName, final int balance) {
					SendEvent(1, balance, "");
	            }
	
	            @Override
	            public void onGetCurrencyBalanceResponseFailure(final String error)
        		{
        			Log.i(TAG, "getCurrencyBalance error: " + error);
        			SendEvent(0, 0, error);
	            }
	        });
		}
	}
	
	// 공통
	protected static void SendEventPlacement(String event, String tag, int ret) { SendEventPlacement(event, tag, ret, ""); }
	/**
	 * Common shape for placement events: event name, placement name as tag, ret and error. The
	 * shorter overload fills error with an empty string.
	 */
	protected static void SendEventPlacement(String event, String tag, int ret, String error) {
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", event);
			jsonObj.put("tag", tag);
			jsonObj.put("ret", ret);
			jsonObj.put("error", error);
			EngineBridge.SendEvent(jsonObj.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * readyToShow is true at the only call here, which makes the listener show content as soon as
	 * it is ready.
	 */
	protected static TJPlacementListener CreatePlacementListener(final boolean readyToShow) {
		return new TJPlacementListener() {
	            @Override
	            public void onRequestSuccess(final TJPlacement placement) {
	            	Log.i(TAG, "placement content available : " + placement.isContentAvailable());
	                // A successful request can still have no content, and ret is then 0. So
	                // OnTapjoyShow with ret 0 covers not connected, request failure and no
	                // content.
	                SendEventPlacement("OnTapjoyShow", placement.getName(), placement.isContentAvailable() ? 1 : 0);
	            }
	 
	            @Override
	            public void onRequestFailure(final TJPlacement placement, final TJError error) {
	            	Log.i(TAG, "onRequestFailure " + error.message);
	                SendEventPlacement("OnTapjoyShow", placement.getName(), 0, error.message);
	            }
	 
	            @Override
	            public void onContentReady(final TJPlacement placement) {
	            	Log.i(TAG, "OnTapjoyReady " + placement.getName());
	            	// OnTapjoyReady is sent before showContent is called.
	            	SendEventPlacement("OnTapjoyReady", placement.getName(), 1);

	            	if(true == readyToShow)
	                    placement.showContent();
	            }
	 
	            @Override
	            public void onContentShow(final TJPlacement placement) {
	            	Log.i(TAG, "onContentShow " + placement.getName());
	            }
	 
	            @Override
	            public void onContentDismiss(final TJPlacement placement) {
	            	Log.i(TAG, "OnTapjoyClose " + placement.getName());
	            	SendEventPlacement("OnTapjoyClose", placement.getName(), 1);
	            	// Requests a new balance so the engine gets an up-to-date value after every
	            	// dismissed placement.
	            	CTapjoy.ReqGetBalance();
	            }
	 
	            @Override
	            public void onRewardRequest(final TJPlacement placement, final TJActionRequest request, final String itemId, final int quantity) {
	            	
	            }
	 
	            @Override
	            public void onPurchaseRequest(final TJPlacement placement, final TJActionRequest request, final String productId) {
	            	Log.i(TAG, "onPurchaseRequest " + productId);
	            	// Only the placement name is forwarded; productId appears only in the log.
	            	SendEventPlacement("OnTapjoyPurchaseRequest", placement.getName(), 1);
	            }
		 };
	}
}
