/*
 * Wraps one rewarded video ad for the base ad class. OnInit creates the ad and attaches a
 * listener, OnLoad requests an ad, and OnShow plays it or reports it as closed when nothing is
 * loaded. The listener callbacks keep the inherited m_bReqLoad and m_bLoaded flags in step and
 * forward each ad event to the engine through SendEvent, tagged "video". OnInit must succeed
 * first: the load, show, pause, resume and destroy paths skip the ad, or report it closed, while
 * m_adVideo is null.
 */
package com.engine.platformsystemaos;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

import org.json.JSONArray;

public class CAdMobVideo extends CAdMobBase
{
	final private String TAG = "video";

	private RewardedVideoAd m_adVideo = null; 
	

	@Override
	public EAdMobType GetType() { return EAdMobType.EVideo; }
	
	@Override
	protected void OnInit() 
	{
		// An empty unit id leaves the ad uncreated. An existing ad is not replaced, so repeated
		// OnInit calls create only one instance.
		if( m_strUnitId.length() > 0 && null == m_adVideo )
		{
			try 
			{
				m_adVideo = MobileAds.getRewardedVideoAdInstance(MainActivity.GetThis());
				m_adVideo.setRewardedVideoAdListener(CreateAdVideoListener());
			} 
			catch (NullPointerException e) 
			{
				e.printStackTrace();
				// The field is cleared after a failure so that the later null checks skip a
				// half-configured ad.
				m_adVideo = null;
			}
		}
	}
	
	@Override
	protected void OnDestroy()
	{
		if( null == m_adVideo )
			return;
		
		m_adVideo.destroy(MainActivity.GetThis());
		m_adVideo = null;
	}
	
	@Override
	protected void OnLoad()
	{
		/////////////////////////////////////////////////////////////////
		// AdRequest 생성
		/////////////////////////////////////////////////////////////////
		try
		{
			if( null != m_adVideo )
				m_adVideo.loadAd(m_strUnitId, GenRequest());
		}
		catch( Exception e )
		{
			Log.e("Video Load", e.getMessage());
			// Clearing the request flag here matches the failed-load callback. When m_adVideo is
			// null, nothing is requested and the flag is left as it was.
			m_bReqLoad = false;
		}		
	}
	
	@Override
	protected void OnShow()
	{
        try{        	
        	// Showing without a loaded ad is reported as OnAdClosed. The engine gets the same
        	// event as after a normal close, so it does not wait for a video that never plays.
        	if( null == m_adVideo || false == m_adVideo.isLoaded() )
        	{
    			m_bLoaded = false;
    			SendEvent("OnAdClosed", TAG);        		
        	}
        	else
        	{
        		m_adVideo.show();
        	}
        }
        catch( Exception e )
        {
        	e.printStackTrace();
        	m_bLoaded = false;
			SendEvent("OnAdClosed", TAG);        		
        }
	}

	@Override
	protected void OnHide() {}	
	
	@Override
	public void OnPause() 
	{
		if( m_adVideo != null )
			m_adVideo.pause(MainActivity.GetThis());
	}
	@Override
	public void OnResume()
	{
		if( m_adVideo != null )
			m_adVideo.resume(MainActivity.GetThis());
	}
	
	////////////////////////////////////////////////////////////////////////////	
	@Override
	protected void AddMediationVungle(AdRequest.Builder builder, JSONArray jsonArg)
	{
		// The network ids from the JSON array go into the Vungle extras, with the device UUID as
		// user id and sound turned off. The bundle is then bound to the Vungle adapter class on
		// the request builder.
		Bundle extras = new VungleExtrasBuilder( ToStrArray(jsonArg) )
		.setUserId(CJavaUtil.GetUUID())
		.setSoundEnabled(false)
		.build();						
		builder.addNetworkExtrasBundle(VungleAdapter.class, extras);				
	}	

	protected RewardedVideoAdListener CreateAdVideoListener()
	{
		return new RewardedVideoAdListener()
		{
			@Override
			public void onRewardedVideoAdLeftApplication()
			{
				SendEvent("OnAdLeftApp", TAG);
			}
			@Override
			public void onRewardedVideoAdClosed()
			{
				// Both flags are cleared after a close, so a new OnLoad is needed before the next
				// show.
				m_bReqLoad = false;
				m_bLoaded = false;
				SendEvent("OnAdClosed", TAG);				
			}
			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode)
			{
				m_bReqLoad = false;
				m_bLoaded = false;
				// getErrorReason turns the numeric error code into text before it is sent.
				SendEvent("FailedToLoad", TAG, getErrorReason( errorCode ));	
			}
			@Override
			public void onRewardedVideoCompleted() 
			{
			}			
			@Override
			public void onRewardedVideoAdLoaded()
			{
				m_bReqLoad = false;
				m_bLoaded = true;
				SendEvent("OnAdLoaded", TAG);
			}
			@Override
			public void onRewardedVideoAdOpened() 
			{
				SendEvent("OnAdOpened", TAG);
			}
			@Override
			public void onRewarded(RewardItem reward) 
			{
				// The reward's type and amount are passed on as extra event arguments.
				SendEvent("OnAdRewarded", TAG, reward.getType(), reward.getAmount());
			}
			@Override
			public void onRewardedVideoStarted() 
			{
				SendEvent("OnAdStarted", TAG);				
			}
		};		
	}	
}
