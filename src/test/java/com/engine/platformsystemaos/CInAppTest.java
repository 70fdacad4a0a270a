/*
 * Tests CInApp against m_store, which answers the billing bind intent. The tests cover init,
 * product lookup, purchase results and consumption of owned items, and read each outcome from the
 * engine events.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.BillingServiceStandIn;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

public class CInAppTest extends EngineTestBase {
	private BillingServiceStandIn m_store;

	/** Registers the stand-in store for the billing bind intent, then inits billing as the engine does. */
	private void InitWithStore() throws Exception {
		// Products added here form the catalogue used for lookups and purchases.
		m_store = new BillingServiceStandIn(m_activity);
		m_store.addProduct("gem", "$1.00", "Gem");
		m_store.addProduct("gold", "$2.00", "Gold");
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(m_activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "BillingService"), m_store);
		CInApp.Init("{}");
		Idle();
	}

	@Test
	public void InitReportsWhetherTheStoreIsThere() throws Exception {
		CInApp.Init("{}");
		Idle();
		// Without the store registered, init reports ret 0.
		assertEquals(0, Last("OnInAppInit").getInt("ret"));

		InitWithStore();
		assertEquals(1, Last("OnInAppInit").getInt("ret"));
	}

	@Test
	public void ReqProductInfoReportsCatalogueProducts() throws Exception {
		InitWithStore();
		CInApp.ReqProductInfo("{\"pids\":[\"gem\",\"unknown\",\"gold\"]}");
		// The product info arrives asynchronously, so this polls up to 100 times at 20 ms each,
		// about two seconds, until the event appears.
		for (int f = 0; f < 100 && null == Last("OnInAppProductsInfo"); f++) {
			Thread.sleep(20);
			Idle();
		}
		JSONArray products = Last("OnInAppProductsInfo").getJSONArray("products");
		// The unknown id is left out, and the rest keep the order they were asked in.
		assertEquals(2, products.length());
		assertEquals("{\"id\":\"gem\",\"price\":\"$1.00\",\"title\":\"Gem\"}", products.getJSONObject(0).toString());
		assertEquals("gold", products.getJSONObject(1).getString("id"));
	}

	@Test
	public void PurchaseIsConsumedOnlyWhenPaid() throws Exception {
		InitWithStore();
		CInApp.Purchase("gem");
		Idle();
		IntentSenderRequest screen = shadowOf(m_activity).getLastIntentSenderRequest();
		// pay() supplies the paid result data, so the purchase is consumed and reported with ret 1
		// and order.1.
		m_activity.onActivityResult(screen.requestCode, Activity.RESULT_OK, m_store.pay());
		Idle();
		JSONObject purchase = Last("OnInAppPurchase");
		assertEquals(1, purchase.getInt("ret"));
		assertEquals("gem", purchase.getString("pid"));
		assertEquals("order.1", purchase.getString("orderId"));

		CInApp.Purchase("gem");
		Idle();
		m_activity.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		Idle();
		// A cancel gives ret 0, an empty orderId and the store's code 1.
		assertEquals("{\"event\":\"OnInAppPurchase\",\"ret\":0,\"pid\":\"gem\",\"orderId\":\"\",\"code\":1}", Last("OnInAppPurchase").toString());

		CInApp.Purchase("unknown");
		Idle();
		// An unknown product is refused before any screen opens, so its failure is the third and
		// last purchase event.
		assertEquals(BillingServiceStandIn.RESULT_ITEM_UNAVAILABLE, Last("OnInAppPurchase").getInt("code"));
		assertEquals(3, Events("OnInAppPurchase").size());
	}

	@Test
	public void ProcessInvenItemsConsumesOwnedPurchases() throws Exception {
		InitWithStore();
		CInApp.ProcessInvenItems();
		Idle();
		// An empty inventory sends no events.
		assertTrue(Events("OnInAppPurchase").isEmpty());

		m_store.addOwned("gem", "payload");
		m_store.addOwned("gold", "payload");
		CInApp.ProcessInvenItems();
		// The second call finds nothing, because the first call consumed both items.
		CInApp.ProcessInvenItems();
		Idle();
		List<JSONObject> purchases = Events("OnInAppPurchase");
		assertEquals(2, purchases.size());
		assertEquals("gem", purchases.get(0).getString("pid"));
		assertEquals(1, purchases.get(1).getInt("ret"));
		// Order ids keep counting on the store, so the second item gets order.2.
		assertEquals("order.2", purchases.get(1).getString("orderId"));
	}
}
