/*
 * Drives an interstitial ad through the CAdMobBase message cycle. OnInit builds it once per unit
 * id, OnLoad requests it, and OnShow displays it only when it reports loaded.
 */
package com.engine.platformsystemaos;

import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

public class CAdMobFull extends CAdMobBase {
	private final String 		TAG				= "full";
	private InterstitialAd 		m_adView 		= null;
	
	public CAdMobFull() {		
		
	}

	@Override
	protected void OnInit() {
		if(0 == m_strUnitId.length())
			return;
		
		if(null != m_adView )
			return;
		
		try {	
			m_adView = new InterstitialAd(MainActivity.GetThis());
			m_adView.setAdUnitId(m_strUnitId);			
			m_adView.setAdListener(CreateAdListener(TAG));			
		}
		catch(Exception e) {
			e.printStackTrace();
			m_adView = null;
		}
	}	

	@Override
	protected void OnDestroy() {
		if(m_adView != null) {			
			m_adView = null;
		}
	}

	@Override
	public EAdMobType GetType() {
		return EAdMobType.EFull;
	}

	@Override
	public void OnPause() {
	}

	@Override
	public void OnResume() {		
	}
	
	@Override
	protected void OnLoad() {
		if(m_adView != null) {
			try {				
				m_adView.loadAd(GenRequest());				
			}
			catch(Exception e) {
				Log.e("Full Load", e.getMessage());
				// Clearing the request flag lets a later Load message try again.
				m_bReqLoad = false;
			}
		}
	}

	@Override
	protected void OnShow() {
		try {
			if(m_adView != null && true == m_adView.isLoaded()) {
				m_adView.show();
			}
			else {
				// When no ad is ready the engine still gets OnAdClosed, so it sees a close event
				// whether or not the ad appeared.
				m_bLoaded = false;
				SendEvent("OnAdClosed", TAG);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			m_bLoaded = false;
			SendEvent("OnAdClosed", TAG);
		}
	}

	@Override
	protected void OnHide() {
		
	}
}
