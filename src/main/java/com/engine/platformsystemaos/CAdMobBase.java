/*
 * Gives every ad type a common lifecycle driven by messages on a Handler bound to the main looper.
 * Init, Load, Show, Hide and Destroy only post codes, and handleMessage turns them into the
 * subclass's OnInit, OnLoad, OnShow, OnHide and OnDestroy. Two flags track state: m_bReqLoad
 * blocks duplicate load requests while one is pending, and m_bLoaded, set by the shared
 * AdListener, answers IsLoaded. GenRequest builds ad requests and reads optional mediation
 * placements from the unit JSON. Results go back to the engine as small JSON events through
 * EngineBridge.
 */
package com.engine.platformsystemaos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CAdMobBase implements Handler.Callback {

    protected Handler           m_Handler       = null;
    /**
     * Set true by a handled load message. It is cleared when the listener reports a failure or a
     * close, or when a subclass hits a load error. While it is true, further load messages are
     * ignored.
     */
    protected boolean           m_bReqLoad      = false;
	protected boolean           m_bLoaded       = false;
	protected String            m_strUnitId     = "";
	/**
	 * The whole unit JSON is kept so GenRequest can read mediation keys from it at every load.
	 */
	protected JSONObject        m_json      	= null;
	
	public CAdMobBase() {
		// Handler callbacks, and so the queued On* calls, run on the main thread whatever thread
		// calls Init or Load.
		m_Handler = new Handler(MainActivity.GetThis().getMainLooper(), this);
	}
	protected void Init(JSONObject json) {
		m_json = json;
		try {
			if(false == json.isNull("id")) {
				m_strUnitId = json.getString("id");	
			}
			else {
				Log.e("admob", "ad id is not exist!");
			}
		}
		catch(Exception e){						
			e.printStackTrace();
		}
		
		// The init message is queued even when the id is missing, and OnInit handles the empty-id
		// case.
		m_Handler.sendEmptyMessage(EBaseHanlderMsg.EBHM_INIT.Val());
	}
	protected void Destroy() {
		m_Handler.sendEmptyMessage(EBaseHanlderMsg.EBHM_DESTROY.Val());
	}
	protected void Load() {
		m_Handler.sendEmptyMessage(EBaseHanlderMsg.EBHM_LOAD.Val());
    }
	protected void Show() {
		m_Handler.sendEmptyMessage(EBaseHanlderMsg.EBHM_SHOW.Val());
    }
	protected void Hide() {
		m_Handler.sendEmptyMessage(EBaseHanlderMsg.EBHM_HIDE.Val());
    }	
    abstract protected void OnInit();
    abstract protected void OnDestroy();
    abstract protected void OnLoad();
    abstract protected void OnShow();
    abstract protected void OnHide();
	public abstract void OnPause();
	public abstract void OnResume();
    public abstract EAdMobType GetType();
    
    public boolean IsLoaded() {
    	return m_bLoaded;
    }
    
  
    protected interface IHandlerMsg {
        int Val();
    }
	
    protected enum EBaseHanlderMsg implements IHandlerMsg {
        EBHM_INIT(0),
        EBHM_LOAD(1),
        EBHM_SHOW(2),
        EBHM_HIDE(3),                        
        EBHM_DESTROY(4),
        EBHM_MAX(1000),
        ;

        private final int m_val;

        EBaseHanlderMsg(int val) {  
        	m_val = val; 
        	}
        
        @Override
        public int Val() {
        	return m_val;
        }
    }
    
    protected enum EAdMobType {
    	EBanner,
    	EFull,
    	EVideo,    	
    	ENative,
    	EMax,    	    
    }       
    
    protected void SendEvent(String event, String tag) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", event);
			jsonObj.put("tag", tag);
			EngineBridge.SendEvent(jsonObj.toString());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
    protected void SendEvent(String event, String tag, String code) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", event);
			jsonObj.put("tag", tag);
			jsonObj.put("code", code);
			EngineBridge.SendEvent(jsonObj.toString());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
    protected void SendEvent(String event, String tag, String type, int amount) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", event);
			jsonObj.put("tag", tag);
			jsonObj.put("type", type);
			jsonObj.put("amount", amount);
			EngineBridge.SendEvent(jsonObj.toString());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}    
	

	protected String getErrorReason(int errorCode) {
	    String errorReason = "";
	    // Codes other than the four listed map to the fixed fallback text.
	    switch(errorCode) {
		    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
		      errorReason = "Internal error";
		      break;
		    case AdRequest.ERROR_CODE_INVALID_REQUEST:
		      errorReason = "Invalid request";
		      break;
		    case AdRequest.ERROR_CODE_NETWORK_ERROR:
		      errorReason = "Network error";
		      break;
		    case AdRequest.ERROR_CODE_NO_FILL:
		      errorReason = "No fill";
		      break;
		    default:
		    	errorReason = "Unkown error";
		  }
	    return errorReason;
	}    
	
	protected String[] ToStrArray(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		for(int f=0; f < array.length(); f++) {
			try {
				list.add(array.getString(f));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// An entry whose getString throws is left out, so the result can be shorter than the
		// array.
		return list.toArray(new String[list.size()]);
	}

	protected void AddMediationVungle(AdRequest.Builder builder, JSONArray array) {
		VungleExtrasBuilder extrasBuilder = new VungleExtrasBuilder(ToStrArray(array));
		Bundle vungleExtras = extrasBuilder
				.setUserId(CJavaUtil.GetUUID())
				.setSoundEnabled(false)
				.build();
		builder.addNetworkExtrasBundle(VungleInterstitialAdapter.class,
				vungleExtras);
	}
	protected AdRequest GenRequest() {
		Bundle extras = new Bundle();
		// The _noRefresh extra goes to the AdMob adapter bundle on every request, with or without
		// mediation.
		extras.putBoolean("_noRefresh", true);
		
		AdRequest.Builder builder = new AdRequest.Builder();

		if(null != m_json) {
			try {
				// Without a "vungle" array the request is built with the AdMob extras only.
				if(false == m_json.isNull("vungle")) {
					AddMediationVungle(builder, m_json.getJSONArray("vungle"));
				}
				else {
					Log.e("admob", "vungle id is not placements!");
				}
			}
			catch(Exception e){						
				e.printStackTrace();
			}
		}
		
		builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		
		return builder.build();		
	}
	

	protected AdListener CreateAdListener(final String strTag) {
		AdListener listener = new AdListener() {
			@Override
		  	public void onAdClosed() {
				// Closing resets both flags so the next Load message requests a fresh ad.
				m_bReqLoad = false;
				m_bLoaded = false;
				SendEvent("OnAdClosed", strTag);				
        	}

			@Override
			public void onAdFailedToLoad(int errorCode) {
	            m_bReqLoad = false;
	            m_bLoaded = false;
	            SendEvent("FailedToLoad", strTag, getErrorReason(errorCode));
	        }

			@Override
	        public void onAdLeftApplication() {
	        	SendEvent("OnAdLeftApp", strTag);	            
	        }

	        @Override
	        public void onAdOpened() {
	        	SendEvent("OnAdOpened", strTag);	           
	        }

			@Override
			public void onAdLoaded() {
	        	// m_bReqLoad stays true here, so Load is ignored until the ad closes or a load
	        	// fails.
	        	m_bLoaded = true;
	        	SendEvent("OnAdLoaded", strTag);	            
	        }
		};
		
		return listener;		
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(EBaseHanlderMsg.EBHM_INIT.Val() == msg.what) {
			OnInit();
			// Load is queued right after OnInit, so each ad starts loading without an explicit
			// call.
			Load();
		}
		else if(EBaseHanlderMsg.EBHM_DESTROY.Val() == msg.what) {
			OnDestroy();
		}
		else if(EBaseHanlderMsg.EBHM_LOAD.Val() == msg.what) {
			// For example, CAdMob.Init queues INIT then LOAD, and INIT queues a second LOAD. The
			// first LOAD runs OnLoad, and the second finds the flag set and does nothing.
			if(false == m_bReqLoad) {
				m_bReqLoad = true;
				m_bLoaded = false;
				OnLoad();
			}
		}
		else if(EBaseHanlderMsg.EBHM_SHOW.Val() == msg.what) {
			OnShow();
		}
		else if(EBaseHanlderMsg.EBHM_HIDE.Val() == msg.what) {
			OnHide();
		}
		
		// Every message is reported as handled, whether its code is known or not.
		return true;
	}
}
