/*
 * Wraps the Play billing service for one activity. Init binds the service, and once it connects,
 * checks v3 support. After that, ReqProductsInfo, Purchase and ProcessInvenItems call the bound
 * m_service, which stays null until the connection arrives and becomes null again after a
 * disconnect or Destroy. A purchase takes two steps: Purchase opens the store screen and remembers
 * the product id, then the activity must pass its result to onActivityResult, which consumes a
 * paid purchase. Callers learn each outcome only from the JSON message that the Send helpers post
 * to the handler.
 */
package com.engine.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play in-app billing v3. Every result goes to the handler as a JSON string in msg.obj:
 * OnInAppInit, OnInAppProductsInfo and OnInAppPurchase, each with "ret" 1 or 0.
 */
public class CInappBilling {
	private static final String TAG = "CInappBilling";
	private static final int kApiVersion = 3;
	private static final String kItemType = "inapp";
	/**
	 * Request code given to the purchase screen, so onActivityResult can tell the screen's answer
	 * from other activity results.
	 */
	private static final int kRequestPurchase = 30001;

	// Response codes of the billing service
	private static final int kResultOk = 0;
	/**
	 * Codes the billing service returns. Codes it returns besides these are passed on to the
	 * engine unchanged in "code".
	 */
	private static final int kResultUserCanceled = 1;
	private static final int kResultBillingUnavailable = 3;
	private static final int kResultError = 6;

	private Activity m_activity = null;
	private Handler m_handler = null;
	private String m_strPayload = null;
	/**
	 * Product id of the purchase screen now open. It is "" until the first Purchase reaches the
	 * screen, so a stray result would report an empty pid.
	 */
	private String m_strBuyPid = "";
	/**
	 * Null before the connection and after a disconnect or Destroy. Purchase and ProcessInvenItems
	 * check it, so they report or skip instead of calling a missing service.
	 */
	private IInAppBillingService m_service = null;
	private ServiceConnection m_connection = null;

	/**
	 * The uuid is the developer payload of every purchase.
	 */
	public CInappBilling(Activity activity, Handler handler, String uuid) {
		m_activity = activity;
		m_handler = handler;
		m_strPayload = uuid;
	}

	/**
	 * Binds the billing service. Its JSON carries nothing yet. OnInAppInit tells whether in-app
	 * billing v3 is there.
	 */
	public void Init(String json) {
		m_connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				m_service = IInAppBillingService.Stub.asInterface(binder);
				int nRet = 0;
				try {
					// Any exception from the check leaves nRet at 0, so the engine always gets
					// exactly one OnInAppInit from a connection.
					if(null != m_service && kResultOk == m_service.isBillingSupported(kApiVersion, m_activity.getPackageName(), kItemType))
						nRet = 1;
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				SendInit(nRet);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Later purchases then report code 3, billing unavailable, until Init binds again.
				m_service = null;
			}
		};

		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When the bind is refused, no connection callback will come, so failure is reported here
		// at once. Clearing m_connection also stops Destroy from unbinding a connection that was
		// never bound.
		if(false == m_activity.bindService(intent, m_connection, Context.BIND_AUTO_CREATE)) {
			m_connection = null;
			SendInit(0);
		}
	}

	/**
	 * {"pids":["id", ...]} gives OnInAppProductsInfo with "products": [{"id","price","title"}] of
	 * those the store has.
	 */
	public void ReqProductsInfo(String json) {
		JSONArray products = null;
		try {
			JSONArray pids = new JSONObject(json).getJSONArray("pids");
			ArrayList<String> list = new ArrayList<String>();
			for(int f=0; f < pids.length(); f++)
				list.add(pids.getString(f));
			Bundle query = new Bundle();
			query.putStringArrayList("ITEM_ID_LIST", list);

			// With no bound service this call throws, and the catch below turns it into an event
			// with ret 0.
			Bundle details = m_service.getSkuDetails(kApiVersion, m_activity.getPackageName(), kItemType, query);
			// A non-OK response leaves products null, which is reported the same way as an
			// exception. An OK response with no details gives ret 1 and an empty array.
			if(kResultOk == details.getInt("RESPONSE_CODE")) {
				products = new JSONArray();
				// Only ids the store knows come back. For ["gem","unknown","gold"], the event
				// lists gem and gold.
				for(String strDetail : details.getStringArrayList("DETAILS_LIST")) {
					JSONObject detail = new JSONObject(strDetail);
					JSONObject product = new JSONObject();
					product.put("id", detail.getString("productId"));
					product.put("price", detail.getString("price"));
					product.put("title", detail.getString("title"));
					products.put(product);
				}
			}
		}
		catch(Exception e) {
			Log.e(TAG, "ReqProductsInfo failed", e);
			products = null;
		}

		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", "OnInAppProductsInfo");
			jsonObj.put("ret", (null == products) ? 0 : 1);
			if(null != products)
				jsonObj.put("products", products);
			Send(jsonObj);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the store's purchase screen; its answer comes to onActivityResult. A refusal is
	 * reported at once.
	 */
	public void Purchase(String pid) {
		if(null == m_service) {
			SendPurchase(0, pid, "", kResultBillingUnavailable);
			return;
		}
		try {
			Bundle buy = m_service.getBuyIntent(kApiVersion, m_activity.getPackageName(), pid, kItemType, m_strPayload);
			int nCode = buy.getInt("RESPONSE_CODE");
			// A refusal, such as an unknown product, is reported with the store's own code, and no
			// screen is opened.
			if(kResultOk != nCode) {
				SendPurchase(0, pid, "", nCode);
				return;
			}
			PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
			// Set before the screen starts, because onActivityResult receives no pid when the user
			// cancels.
			m_strBuyPid = pid;
			// The answer arrives through the activity, so the activity must forward
			// onActivityResult to this object.
			m_activity.startIntentSenderForResult(pendingIntent.getIntentSender(), kRequestPurchase, new Intent(), 0, 0, 0);
		}
		catch(Exception e) {
			e.printStackTrace();
			SendPurchase(0, pid, "", kResultError);
		}
	}

	/**
	 * Consumes and reports each purchase that is owned and not yet consumed.
	 */
	public void ProcessInvenItems() {
		if(null == m_service)
			return;
		try {
			Bundle owned = m_service.getPurchases(kApiVersion, m_activity.getPackageName(), kItemType, null);
			if(kResultOk != owned.getInt("RESPONSE_CODE"))
				return;
			// Each owned purchase goes through Consume, so each one is reported as a purchase with
			// ret 1 and consumed so a later call does not find it again.
			for(String strData : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST"))
				Consume(strData);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void Destroy() {
		if(null != m_connection) {
			m_activity.unbindService(m_connection);
			m_connection = null;
		}
		m_service = null;
	}

	/**
	 * Only the purchase screen's result is read: a paid purchase is consumed, a cancel or an error
	 * is reported failed with its code.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(kRequestPurchase != requestCode)
			return;

		// A missing intent counts as a cancel. A missing RESPONSE_CODE extra counts as OK, so
		// resultCode and the purchase data decide the outcome.
		int nCode = (null == data) ? kResultUserCanceled : data.getIntExtra("RESPONSE_CODE", kResultOk);
		String strData = (null == data) ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		// If the activity result is not RESULT_OK but the code says OK, code 1 (cancel) is
		// reported. For example, RESULT_CANCELED with no extra gives code 1, and RESULT_OK with
		// code 6 gives code 6.
		if(Activity.RESULT_OK == resultCode && kResultOk == nCode && null != strData)
			Consume(strData);
		else
			SendPurchase(0, m_strBuyPid, "", (kResultOk == nCode) ? kResultUserCanceled : nCode);
	}

	protected void Consume(String strData) {
		String pid = "";
		try {
			JSONObject purchase = new JSONObject(strData);
			// pid is read before the consume call, so a failed consume can still name the product.
			// It stays "" only if the purchase JSON itself can't be read.
			pid = purchase.getString("productId");
			int nCode = m_service.consumePurchase(kApiVersion, m_activity.getPackageName(), purchase.getString("purchaseToken"));
			if(kResultOk == nCode)
				SendPurchase(1, pid, purchase.optString("orderId"), kResultOk);
			else
				SendPurchase(0, pid, "", nCode);
		}
		catch(Exception e) {
			e.printStackTrace();
			SendPurchase(0, pid, "", kResultError);
		}
	}

	protected void SendInit(int nRet) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", "OnInAppInit");
			jsonObj.put("ret", nRet);
			Send(jsonObj);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
	}

	protected void SendPurchase(int nRet, String pid, String orderId, int nCode) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", "OnInAppPurchase");
			jsonObj.put("ret", nRet);
			jsonObj.put("pid", pid);
			jsonObj.put("orderId", orderId);
			jsonObj.put("code", nCode);
			Send(jsonObj);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
	}

	protected void Send(JSONObject jsonObj) {
		// what is always 0; the handler tells events apart by the "event" field of the JSON string
		// in obj.
		m_handler.obtainMessage(0, jsonObj.toString()).sendToTarget();
	}
}
