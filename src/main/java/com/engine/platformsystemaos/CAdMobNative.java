package com.engine.platformsystemaos;

import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Native express ad view added to the activity content, placed by top and left margins and sized
 * by SetSize.
 */
public class CAdMobNative extends CAdMobBase {
	private final String 		TAG				= "native";
	private NativeExpressAdView	m_adView 		= null;
	/**
	 * Kept by the content FrameLayout as it is, so later changes reach the shown view.
	 */
	private FrameLayout.LayoutParams 		m_layoutParam 	= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);

	@Override
	protected void OnInit() {
		if(0 == m_strUnitId.length())
			return;

		if(null != m_adView )
			return;

		m_adView = new NativeExpressAdView(MainActivity.GetThis());
		m_adView.setAdUnitId(m_strUnitId);
		m_adView.setAdListener(CreateAdListener(TAG));
		m_adView.setLayoutParams(m_layoutParam);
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
		return EAdMobType.ENative;
	}

	@Override
	protected void OnLoad() {
		if(m_adView != null) {
			try {
				m_adView.loadAd(CAdMobMediation.GenRequestForNative());
			}
			catch(Exception e) {
				e.printStackTrace();
				m_bReqLoad = false;
			}
		}
	}

	@Override
	protected void OnShow() {
		if(null != m_adView && null == m_adView.getParent()) {
			MainActivity.GetThis().addContentView(m_adView, m_layoutParam);
		}
	}

	@Override
	protected void OnHide() {
		if(m_adView != null) {
			MainActivity.GetThis().RemoveView(m_adView);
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

	/**
	 * Position is used as raw margin values, as the banner does.
	 */
	public void SetPos(float x, float y) {
		m_layoutParam.setMargins((int)x, (int)y, 0, 0);
	}

	/**
	 * The ad size is in dp; the view's size goes through ToPixel. The change runs on the handler.
	 * The view loads only once it has a size, so the engine sets it before the load.
	 */
	public void SetSize(int w, int h) {
		m_Handler.sendMessage(m_Handler.obtainMessage(CAdMobBanner.EHandlerMsg.EHM_CHANGE_SIZE.Val(), new AdSize(w, h)));
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(CAdMobBanner.EHandlerMsg.EHM_CHANGE_SIZE.Val() == msg.what) {
			AdSize size = (AdSize)msg.obj;
			m_layoutParam.width = CJavaUtil.ToPixel(size.getWidth());
			m_layoutParam.height = CJavaUtil.ToPixel(size.getHeight());
			if(null != m_adView) {
				// The view takes its ad size once; a later size only changes the layout.
				if(null == m_adView.getAdSize())
					m_adView.setAdSize(size);
				m_adView.setLayoutParams(m_layoutParam);
			}
		}
		return super.handleMessage(msg);
	}
}
