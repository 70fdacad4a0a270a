/*
 * Tests CAdMob and its unit classes. The tests initialise units from JSON, show and hide them,
 * check the events each one sends and the views it adds to the activity content, and check the ad
 * requests built for mediation. The unit map is static, so it is cleared before each test.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class CAdMobTest extends EngineTestBase {
	/**
	 * Holds one unit of each known kind plus "other". "other" is expected to be skipped, and the
	 * banner's adType of 2 is expected to pick the large banner.
	 */
	static final String kUnits = "{\"appId\":\"app\",\"units\":{\"banner\":{\"id\":\"b\",\"adType\":2},"
			+ "\"full\":{\"id\":\"f\"},\"video\":{\"id\":\"v\",\"vungle\":[\"pv\"]},\"native\":{\"id\":\"n\"},\"other\":{\"id\":\"o\"}}}";

	@Before
	public void ClearUnits() {
		CAdMob.m_mapAd.clear();
	}

	/**
	 * Returns the first direct child of the content view that has the given type, or null once the
	 * view has been removed.
	 */
	private <T extends View> T Shown(Class<T> type) {
		ViewGroup content = m_activity.findViewById(android.R.id.content);
		for (int f = 0; f < content.getChildCount(); f++)
			if (type.isInstance(content.getChildAt(f)))
				return type.cast(content.getChildAt(f));
		return null;
	}

	@Test
	public void InitCreatesAndLoadsEachKnownUnit() {
		CAdMob.Init(kUnits);
		// Set before the unit loads, because the native view loads only once it has a size.
		CAdMob.SetSizeNative(300, 150);
		Idle();
		assertEquals(new HashSet<String>(Arrays.asList("banner", "full", "video", "native")), CAdMob.m_mapAd.keySet());
		// Loads are reported in the order the units are listed.
		assertEquals(Arrays.asList("banner", "full", "video", "native"), Values("OnAdLoaded", "tag"));
		assertTrue(CAdMob.IsLoaded("native"));

		CAdMob.m_mapAd.clear();
		// A unit with no id still gets an entry but never loads. An Init without "units" leaves
		// the map as it was.
		CAdMob.Init("{\"appId\":\"app\",\"units\":{\"full\":{}}}");
		CAdMob.Init("{\"appId\":\"app\"}");
		Idle();
		assertEquals(new HashSet<String>(Arrays.asList("full")), CAdMob.m_mapAd.keySet());
		assertFalse(CAdMob.IsLoaded("full"));
		// Still four, because neither later Init added a load.
		assertEquals(4, Events("OnAdLoaded").size());
	}

	@Test
	public void ShowHideAndLoadByTag() {
		CAdMob.Init(kUnits);
		Idle();
		m_events.clear();

		CAdMob.Show("banner");
		CAdMob.Show("native");
		Idle();
		AdView banner = Shown(AdView.class);
		NativeExpressAdView nativeAd = Shown(NativeExpressAdView.class);
		CAdMob.Hide("banner");
		CAdMob.Hide("native");
		Idle();
		assertNull(banner.getParent());
		assertNull(nativeAd.getParent());

		CAdMob.Show("full");
		CAdMob.Show("video");
		Idle();
		// The interstitial opens and closes. The video opens, starts, rewards and then closes, in
		// that order.
		assertEquals(Arrays.asList("OnAdOpened", "OnAdClosed", "OnAdOpened", "OnAdStarted", "OnAdRewarded", "OnAdClosed"), EventNames());
		JSONObject reward = Events("OnAdRewarded").get(0);
		assertEquals(RewardedVideoAd.REWARD_TYPE, reward.optString("type"));
		assertEquals(RewardedVideoAd.REWARD_AMOUNT, reward.optInt("amount"));
		// A shown interstitial is used up and must be loaded again.
		assertFalse(CAdMob.IsLoaded("full"));

		m_events.clear();
		CAdMob.Show("full");
		CAdMob.Show("video");
		CAdMob.Show("unknown");
		Idle();
		// Showing units that are not loaded yields only OnAdClosed for each, and an unknown tag
		// yields nothing, so exactly two events arrive.
		assertEquals(Arrays.asList("full", "video"), Values("OnAdClosed", "tag"));
		assertEquals(2, m_events.size());
		assertFalse(CAdMob.IsLoaded("unknown"));

		CAdMob.Load("full");
		Idle();
		assertEquals(Arrays.asList("full"), Values("OnAdLoaded", "tag"));
		assertTrue(CAdMob.IsLoaded("full"));
	}

	@Test
	public void PositionsAndSizesTheViews() {
		CAdMob.Init(kUnits);
		Idle();
		CAdMob.SetPosBanner(10, 20);
		CAdMob.SetPosNative(30, 40);
		// The width 300.9 ends as 300 in the ad size, because the fraction is dropped.
		CAdMob.SetSizeNative(300.9f, 150);
		CAdMob.Show("banner");
		CAdMob.Show("native");
		Idle();

		AdView banner = Shown(AdView.class);
		assertSame(AdSize.LARGE_BANNER, banner.getAdSize());
		ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams)banner.getLayoutParams();
		// Margins are raw values, while the size is the large banner's 320 by 100 dp converted to
		// pixels.
		assertEquals(Arrays.asList(10, 20, CJavaUtil.ToPixel(320), CJavaUtil.ToPixel(100)),
				Arrays.asList(layout.leftMargin, layout.topMargin, layout.width, layout.height));

		NativeExpressAdView nativeAd = Shown(NativeExpressAdView.class);
		// The ad size stays in dp, while the layout below holds the same size in pixels.
		assertEquals(Arrays.asList(300, 150), Arrays.asList(nativeAd.getAdSize().getWidth(), nativeAd.getAdSize().getHeight()));
		layout = (ViewGroup.MarginLayoutParams)nativeAd.getLayoutParams();
		assertEquals(Arrays.asList(30, 40, CJavaUtil.ToPixel(300), CJavaUtil.ToPixel(150)),
				Arrays.asList(layout.leftMargin, layout.topMargin, layout.width, layout.height));
	}

	/** A position set before init, the first load, a load after close, and the smart banner's size. */
	@Test
	public void BannerIsSizedBeforeItsFirstLoadAndOnlyOnce() throws Exception {
		CAdMobBanner banner = new CAdMobBanner();
		banner.Init(new JSONObject("{\"id\":\"b\"}"));
		banner.SetPos(10, 20);
		Idle();
		assertEquals(Arrays.asList("banner"), Values("OnAdLoaded", "tag"));

		// A close lets the banner load again, which produces the second OnAdLoaded.
		banner.CreateAdListener("banner").onAdClosed();
		banner.Load();
		banner.Show();
		Idle();
		assertEquals(Arrays.asList("banner", "banner"), Values("OnAdLoaded", "tag"));
		AdView view = Shown(AdView.class);
		// With no adType, the banner is a smart banner and keeps WRAP_CONTENT layout.
		assertSame(AdSize.SMART_BANNER, view.getAdSize());
		ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		assertEquals(Arrays.asList(10, 20, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
				Arrays.asList(layout.leftMargin, layout.topMargin, layout.width, layout.height));
	}

	@Test
	public void RequestsCarryVungleExtrasAndFailuresTheirReason() throws Exception {
		CAdMobFull full = new CAdMobFull();
		full.Init(new JSONObject("{\"id\":\"f\",\"vungle\":[\"p1\",\"p2\"]}"));
		AdRequest request = full.GenRequest();
		assertArrayEquals(new String[] {"p1", "p2"}, request.getNetworkExtrasBundle(VungleInterstitialAdapter.class).getStringArray(VungleExtrasBuilder.KEY_PLACEMENTS));
		// The AdMob extras must carry _noRefresh set to true.
		assertTrue(request.getNetworkExtrasBundle(AdMobAdapter.class).getBoolean("_noRefresh"));

		CAdMobVideo video = new CAdMobVideo();
		video.Init(new JSONObject("{\"id\":\"v\",\"vungle\":[\"p3\"]}"));
		request = video.GenRequest();
		assertArrayEquals(new String[] {"p3"}, request.getNetworkExtrasBundle(VungleAdapter.class).getStringArray(VungleExtrasBuilder.KEY_PLACEMENTS));
		// Video placements go under the rewarded adapter, not the interstitial one.
		assertNull(request.getNetworkExtrasBundle(VungleInterstitialAdapter.class));

		CAdMobBanner banner = new CAdMobBanner();
		banner.Init(new JSONObject("{\"id\":\"b\"}"));
		assertNull(banner.GenRequest().getNetworkExtrasBundle(VungleInterstitialAdapter.class));

		full.CreateAdListener("full").onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		full.CreateAdListener("full").onAdFailedToLoad(99);
		// Known failure codes become readable text, and any other code becomes the catch-all text.
		assertEquals("No fill", Events("FailedToLoad").get(0).optString("code"));
		assertEquals("Unkown error", Events("FailedToLoad").get(1).optString("code"));
		assertFalse(full.IsLoaded());
	}

	@Test
	public void MediationKeepsOneConfigPerNetwork() throws Exception {
		CAdMobMediation.Add(new JSONObject("{\"network\":\"Vungle\",\"placements\":[\"a\"]}"));
		// The network name is matched regardless of case, so the second config replaces the first
		// and only "b" is left.
		CAdMobMediation.Add(new JSONObject("{\"network\":\"vungle\",\"placements\":[\"b\"]}"));
		AdRequest request = CAdMobMediation.GenRequestForFull();
		assertArrayEquals(new String[] {"b"}, request.getNetworkExtrasBundle(VungleInterstitialAdapter.class).getStringArray(VungleExtrasBuilder.KEY_PLACEMENTS));
		request = CAdMobMediation.GenRequestForVideo();
		assertArrayEquals(new String[] {"b"}, request.getNetworkExtrasBundle(VungleAdapter.class).getStringArray(VungleExtrasBuilder.KEY_PLACEMENTS));
		assertNull(request.getNetworkExtrasBundle(VungleInterstitialAdapter.class));
	}
}
