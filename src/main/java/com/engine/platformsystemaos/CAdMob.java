/*
 * Sets up Google Mobile Ads from a JSON config and keeps one ad object per unit type in a static
 * map keyed by "banner", "full", "video" or "native". Init creates each object, gives it its unit
 * JSON and queues a load. The static Load, Show, Hide and IsLoaded calls then find an object by
 * that key and forward to it. For a key that was never registered they do nothing, or return
 * false. Lifecycle callbacks go to every stored object, and destroy empties the map.
 */
package com.engine.platformsystemaos;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

// 광고 플러스를 설정한다.
// 중재를 걸고 admob 을 설정해야 한다. 
public class CAdMob extends ActivityEventDispatcher {
	/**
	 * The static calls and the lifecycle overrides all use this map; an entry exists only after
	 * Init succeeds for that unit key.
	 */
	protected static HashMap<String, CAdMobBase> m_mapAd = new HashMap<String, CAdMobBase>();
		
	public static void Init(String jsonInfo) {
		try {
			JSONObject json = new JSONObject(jsonInfo);
			
			if(false == json.isNull("appId")) {
				MobileAds.initialize(MainActivity.GetThis(), json.getString("appId"));
			}
			else {
				Log.e("admob", "ad appid is not exist!");
			}

			// A missing "units" object throws here and is caught below, so no ads are registered.
			JSONObject junits = json.getJSONObject("units");		
			Iterator<String> iter = junits.keys();
			while(iter.hasNext()) {
					String key = iter.next();				
					CAdMobBase ad = null;
					if(0 == key.compareTo("banner")) {
						ad = new CAdMobBanner();
					}
					else if(0 == key.compareTo("full")) {
						ad = new CAdMobFull();
					}
					else if(0 == key.compareTo("video")) {
						ad = new CAdMobVideo();
					}
					else if(0 == key.compareTo("native")) {
						ad = new CAdMobNative();
					}
					else {
						Log.e("admob", "ad type unknown!");
					}
					if(null == ad)
						continue;
					
					// Init queues an init message, and handling that message queues a load, so
					// with this Load two load messages arrive; the m_bReqLoad guard in CAdMobBase
					// lets only the first one request an ad.
					ad.Init(junits.getJSONObject(key));
					ad.Load();

					m_mapAd.put(key, ad );
			}						
		}
		catch(Exception e){
			e.printStackTrace();
		}		
	}

	static void Load(String id) {	
		for (String key : m_mapAd.keySet())
		{
			if(0 == key.compareTo(id)) {	
				m_mapAd.get(key).Load();
				break;
			}	
		}	
	}
	
	static void Show(String id) {
		for (String key : m_mapAd.keySet())
		{
			if(0 == key.compareTo(id)) {	
				m_mapAd.get(key).Show();
				break;
			}	
		}
	}

	static void Hide(String id) {
		for (String key : m_mapAd.keySet())
		{
			if(0 == key.compareTo(id)) {	
				m_mapAd.get(key).Hide();
				break;
			}	
		}
	}
	
	static boolean IsLoaded(String id) {
		for (String key : m_mapAd.keySet())
		{
			if(0 == key.compareTo(id)) {	
				return  m_mapAd.get(key).IsLoaded();
			}	
		}	
		return false;
	}
	
	static void SetPosBanner(float x, float y) {
		if(true == m_mapAd.containsKey("banner")) {
			CAdMobBanner ad = (CAdMobBanner)m_mapAd.get("banner");
			ad.SetPos(x, y);
		}		
	}
	
	static void SetPosNative(float x, float y) {
		if(true == m_mapAd.containsKey("native")) {
			CAdMobNative ad = (CAdMobNative)m_mapAd.get("native");
			ad.SetPos(x, y);
		}		
	}

	static void SetSizeNative(float x, float y) {
		if(true == m_mapAd.containsKey("native")) {
			CAdMobNative ad = (CAdMobNative)m_mapAd.get("native");
			// Fractions are dropped, so 120.7 becomes 120.
			ad.SetSize((int)x, (int)y);
		}		
	}	

	@Override
	public void OnDestroy() {			
		for (String key : m_mapAd.keySet())
			m_mapAd.get(key).Destroy();
		m_mapAd.clear();
	}

	@Override
	public void OnResume() {
		for (String key : m_mapAd.keySet())
		m_mapAd.get(key).OnResume();		
	}

	@Override
	public void OnPause() {
		for (String key : m_mapAd.keySet())
			m_mapAd.get(key).OnPause();		
	}
}
