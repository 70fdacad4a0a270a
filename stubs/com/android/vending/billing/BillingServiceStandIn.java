package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Stand-in for Google Play's billing service; the store is not rebuilt. It supports in-app items
 * on v3. Its catalogue and owned purchases stay empty until a test's own call fills them; a
 * purchase screen is answered unpaid unless a test's own call pays it.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context m_context;
	private final LinkedHashMap<String, String> m_catalogue = new LinkedHashMap<>();
	private final LinkedHashMap<String, JSONObject> m_owned = new LinkedHashMap<>();
	private String m_buySku = null;
	private String m_buyPayload = null;
	private int m_nextOrder = 1;

	public BillingServiceStandIn(Context context) {
		m_context = context;
	}

	/** A test's own call: puts a product in the catalogue. */
	public void addProduct(String sku, String price, String title) throws JSONException {
		m_catalogue.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
				.put("price", price).put("title", title).toString());
	}

	/** A test's own call: the player owns the product, bought with this payload. */
	public String addOwned(String sku, String payload) throws JSONException {
		String order = "order." + m_nextOrder++;
		JSONObject purchase = new JSONObject().put("orderId", order).put("productId", sku)
				.put("purchaseToken", "token." + order).put("developerPayload", payload);
		m_owned.put("token." + order, purchase);
		return purchase.toString();
	}

	/** A test's own call: pays the product of the last buy intent, and gives the screen's result data. */
	public Intent pay() throws JSONException {
		return new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
				.putExtra("INAPP_PURCHASE_DATA", addOwned(m_buySku, m_buyPayload))
				.putExtra("INAPP_DATA_SIGNATURE", "");
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return (3 == apiVersion && "inapp".equals(type)) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (m_catalogue.containsKey(sku))
				details.add(m_catalogue.get(sku));
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		if (!m_catalogue.containsKey(sku)) {
			answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
			return answer;
		}
		for (JSONObject purchase : m_owned.values()) {
			if (sku.equals(purchase.optString("productId"))) {
				answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
				return answer;
			}
		}
		m_buySku = sku;
		m_buyPayload = developerPayload;
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<>();
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> signatures = new ArrayList<>();
		for (JSONObject purchase : m_owned.values()) {
			skus.add(purchase.optString("productId"));
			data.add(purchase.toString());
			signatures.add("");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return (null != m_owned.remove(purchaseToken)) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
