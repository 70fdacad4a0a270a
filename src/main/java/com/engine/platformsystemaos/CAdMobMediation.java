/*
 * Keeps one JSON config per mediation network in a static map and builds ad requests from it. Add
 * classifies each config by its "network" name. GenRequestForFull and GenRequestForVideo walk the
 * map and attach extras for the Vungle entry only, each to a different adapter class, plus the
 * _noRefresh extra for AdMob. The native request carries no extras.
 */
package com.engine.platformsystemaos;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 광고 플러스를 설정한다.
// 중재를 걸고 admob 을 설정해야 한다. 
class CAdMobMediation {
	enum EMediationType {
		ADCOLONY,
		VUNGLE,
		UNITYADS,
		FACEBOOK,
		TAPJOY,
		UNKNOWN,
	}
    
	/**
	 * Keyed by network type, so a second config for the same network, or a second unknown name,
	 * replaces the earlier one.
	 */
	private static HashMap<EMediationType, JSONObject> m_mapAd 	= new HashMap<EMediationType, JSONObject>();
			
	public static void Add(JSONObject json) {
		try {
			// A config without a "network" string throws here and is skipped after the stack
			// trace.
			EMediationType eType = GetAdType(json.getString("network"));
			m_mapAd.put(eType, json);
		}
		catch(JSONException e){						
			e.printStackTrace();
		}
	}
	
	protected static EMediationType GetAdType(String strNetwork) {
		// Matching ignores case, so "Vungle" and "VUNGLE" both give VUNGLE; any other name gives
		// UNKNOWN.
		if(0 == strNetwork.compareToIgnoreCase("adcolony")) {
			return EMediationType.ADCOLONY;
		}
		else if(0 == strNetwork.compareToIgnoreCase("vungle")) {
			return EMediationType.VUNGLE;
		}
		else if(0 == strNetwork.compareToIgnoreCase("unityads")) {
			return EMediationType.UNITYADS;
		}
		else if(0 == strNetwork.compareToIgnoreCase("facebook")) {
			return EMediationType.FACEBOOK;
		}
		else if(0 == strNetwork.compareToIgnoreCase("tapjoy")) {
			return EMediationType.TAPJOY;
		}
		
		return EMediationType.UNKNOWN;
	}
	
	public static AdRequest GenRequestForFull() throws JSONException {
		Bundle extras = new Bundle();
		extras.putBoolean("_noRefresh", true);
		
		AdRequest.Builder builder = new AdRequest.Builder();
								
		for (EMediationType eType : m_mapAd.keySet()) {
			// Only VUNGLE has a case; other types add nothing to the request.
			switch(eType) {
			case VUNGLE:
				try {
					// A Vungle config without a placements array is caught below, and the request
					// goes out without Vungle extras.
					JSONArray array = m_mapAd.get(EMediationType.VUNGLE).getJSONArray("placements");
					VungleExtrasBuilder extrasBuilder = new VungleExtrasBuilder(ToStrArray(array));
					Bundle vungleExtras = extrasBuilder
							.setUserId(CJavaUtil.GetUUID())
							.setSoundEnabled(false)
							.build();
					// The full-screen request binds these extras to VungleInterstitialAdapter,
					// while the video request uses VungleAdapter.
					builder.addNetworkExtrasBundle(VungleInterstitialAdapter.class,
							vungleExtras);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}			
		}		
		
		// The AdMob extras bundle is added last, after any mediation extras.
		builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		
		return builder.build();		
	}	
	
	public static AdRequest GenRequestForVideo() throws JSONException {
		Bundle extras = new Bundle();
		extras.putBoolean("_noRefresh", true);
		
		AdRequest.Builder builder = new AdRequest.Builder();
								
		for (EMediationType eType : m_mapAd.keySet()) {
			switch(eType) {
			case VUNGLE:
				try {
					JSONArray array = m_mapAd.get(EMediationType.VUNGLE).getJSONArray("placements");
					VungleExtrasBuilder extrasBuilder = new VungleExtrasBuilder(ToStrArray(array));
					Bundle vungleExtras = extrasBuilder
							.setUserId(CJavaUtil.GetUUID())
							.setSoundEnabled(false)
							.build();
					builder.addNetworkExtrasBundle(VungleAdapter.class,
							vungleExtras);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}			
		}		
		
		builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		
		return builder.build();		
	}
	
	public static AdRequest GenRequestForNative() throws JSONException {
		return new AdRequest.Builder().build();
	}	
	
	protected static String[] ToStrArray(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		for(int f=0; f < array.length(); f++) {
			try {
				list.add(array.getString(f));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// An entry whose getString throws is dropped, so the result may be shorter than the array.
		return list.toArray(new String[list.size()]);
	}
	
	public static void onResume() {
	}
	
	public static void onPause() {
	}
}
