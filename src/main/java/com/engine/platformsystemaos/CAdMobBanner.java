/*
 * Wraps a Mobile Ads banner view that is created, sized, shown and hidden through the main-looper
 * handler from CAdMobBase. OnLoad picks an AdSize from the configured adType and applies it
 * through the EHM_CHANGE_SIZE case before it requests the ad. Position and size are kept in m_vPos
 * and m_vSize, and Replace writes them into the layout params, so SetPos works before or after the
 * view exists. Show attaches the view to the activity content and hide detaches it.
 */
package com.engine.platformsystemaos;

import android.graphics.PointF;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class CAdMobBanner extends CAdMobBase {
	private final String 		TAG				= "banner";
	private AdView 				m_adView 		= null;
	/**
	 * The view gets this params object and it is passed again when the view is added, so Replace
	 * edits the object the view holds.
	 */
	private RelativeLayout.LayoutParams 		m_layoutParam 	= null;
	
	/**
	 * Stored as an index into EBannerType; the default is 5, the smart banner.
	 */
	private int 				m_adType 		= EBannerType.EAD_BANNER_SMART.ordinal();
	private PointF              m_vSize         = new PointF(0,0);
	private PointF              m_vPos          = new PointF(0,0);
	
	public CAdMobBanner() {
		
	}

	@Override
	protected void Init(JSONObject json) {
		try {
			// A missing adType keeps the smart default; a non-integer value is logged and also
			// keeps it.
			if(false == json.isNull("adType")) {				
				m_adType =  json.getInt("adType");				
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		
		super.Init(json);
	}
	
	@Override
	protected void OnInit() {
		// Without a unit id no view is made, so load, show and hide then do nothing for this
		// banner.
		if(0 == m_strUnitId.length())
			return;
		
		// A second init message leaves the existing view in place.
		if(null != m_adView )
			return;
		
		try {	
			m_adView = new AdView(MainActivity.GetThis());
			m_adView.setAdUnitId(m_strUnitId);

            m_layoutParam = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			m_adView.setAdListener(CreateAdListener(TAG));
			m_adView.setLayoutParams(m_layoutParam);
		}
		catch(NullPointerException e) {
			e.printStackTrace();
			m_adView = null;
		}
	}	

	@Override
	protected void OnDestroy() {
		if(m_adView != null) {
			m_adView.destroy();
			m_adView = null;
		}
	}

	@Override
	public EAdMobType GetType() {
		return EAdMobType.EBanner;
	}	

	@Override
	protected void OnLoad() {
		if(m_adView != null) {
			try {
				LoadAdType();
				m_adView.loadAd(GenRequest());				
			}
			catch(Exception e) {
				e.printStackTrace();
				// Clearing the request flag lets the next Load message try again.
				m_bReqLoad = false;
			}
		}
	}

	@Override
	protected void OnShow() {		
		try {
			if(null != m_adView) {
				// The view is added only when it has no parent, so repeated Show calls don't
				// attach it twice.
				if(null == m_adView.getParent()) {					
					MainActivity.GetThis().addContentView(m_adView, m_layoutParam);					
				}
			}
		}
		catch(Exception e) {
			m_bLoaded = false;
			e.printStackTrace();
		}
	}

	@Override
	protected void OnHide() {
		if(m_adView != null) {
			try {
				ViewGroup parent = (ViewGroup)m_adView.getParent();
				if(null != parent) {					
					parent.removeView(m_adView);					
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void OnPause() {
		if(m_adView != null) {
			m_adView.pause();
		}		
	}

	@Override
	public void OnResume() {
		if(m_adView != null) {		
			m_adView.resume();
		}
	}	

	public void SetPos(float x, float y) {
		m_vPos.x = x;
		m_vPos.y = y;
		Replace();
	}
		
    public enum EBannerType {
		EAD_BANNER,
		EAD_BANNER_FULL,
		EAD_BANNER_LARGE,
		EAD_BANNER_LEADERBOARD,
		EAD_BANNER_MEDIAUM,
		EAD_BANNER_SMART,				
    }

	
	protected void LoadAdType() {
		EBannerType[] adType = EBannerType.values();
		if(adType.length > m_adType) {
			// SMART_BANNER leaves m_vSize as it was, so its view keeps WRAP_CONTENT. Other types set
			// it, e.g. index 0 gives 320x50.
			AdSize adSizeType = AdSize.SMART_BANNER;
			switch(adType[m_adType]) {
				case EAD_BANNER:
					m_vSize.x = 320.0f;
					m_vSize.y = 50.0f;
					adSizeType = AdSize.BANNER;
					break;
				case EAD_BANNER_FULL:
					m_vSize.x = 468.0f;
					m_vSize.y = 60.0f;
					adSizeType = AdSize.FULL_BANNER;
					break;
				case EAD_BANNER_LARGE:
					m_vSize.x = 320.0f;
					m_vSize.y = 100.0f;
					adSizeType = AdSize.LARGE_BANNER;
					break;
				case EAD_BANNER_LEADERBOARD:
					m_vSize.x = 728.0f;
					m_vSize.y = 90.0f;					
					adSizeType = AdSize.LEADERBOARD;
					break;
				case EAD_BANNER_MEDIAUM:
					m_vSize.x = 300.0f;
					m_vSize.y = 250.0f;
					adSizeType = AdSize.MEDIUM_RECTANGLE;
					break;
				default :
					break;
			}
			// The size is applied at once through the handler's callback, before the load that needs
			// it, with m_vSize already set for Replace.
			m_Handler.dispatchMessage(m_Handler.obtainMessage(EHandlerMsg.EHM_CHANGE_SIZE.Val(), adSizeType));
		}
	}
	
	protected void Replace() {
		// Before OnInit there are no params; the position is kept and applied by the next Replace.
		if(null == m_layoutParam)
			return;
		if(0 != m_vSize.x) {
			m_layoutParam.width = CJavaUtil.ToPixel(m_vSize.x);
			m_layoutParam.height = CJavaUtil.ToPixel(m_vSize.y);
		}
        // Position goes in as margins in the given units, cut to whole numbers (10.9 becomes 10),
        // while the size is converted with CJavaUtil.ToPixel.
        m_layoutParam.setMargins((int)m_vPos.x, (int)m_vPos.y, 0, 0);
    }
	
	@Override
	public boolean handleMessage(Message msg) {		
		if(EHandlerMsg.EHM_CHANGE_SIZE.Val() == msg.what) {
			AdSize size = (AdSize)msg.obj;			
			if(null != m_adView && null != size) {
				// The view takes its ad size once; later loads keep it.
				if(null == m_adView.getAdSize())
					m_adView.setAdSize(size);				
				Replace();
			}
		}
		// The base class matches none of its own codes for 1000 and returns true.
		return super.handleMessage(msg);
	}
	
	protected enum EHandlerMsg implements IHandlerMsg {
        EHM_CHANGE_SIZE(0),
        EHM_MAX(1000);

        private final int m_val;
        EHandlerMsg(int val) {  
        	// Offsetting by EBHM_MAX puts EHM_CHANGE_SIZE at 1000, clear of the base codes 0 to 4,
        	// so both enums can share one handler.
        	m_val = EBaseHanlderMsg.EBHM_MAX.Val() + val;
        	}
        
        @Override
        public int Val() {
        	return m_val;
        }
    }
}
