/*
 * Connects the engine to the CInappBilling helper. Init creates a main-looper handler and then the
 * helper. The helper hands back results as messages whose obj is a JSON string, which the handler
 * forwards to the engine. Product queries run on a new background thread, while purchases,
 * inventory processing and teardown are posted to the main handler. All of them call into m_IAB,
 * so Init must come first.
 */
package com.engine.platformsystemaos;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.engine.iab.CInappBilling;

import org.json.JSONObject;

public class CInApp extends ActivityEventDispatcher
{
	private static CInappBilling m_IAB = null;
	private static Handler m_Handler = null;
	
	public static void Init( final String strJsonInfo )
	{
		Log.d("CIABWrapper", "CIABWrapper::Init Begin");	
		InitHandler();
		// The handler is passed to the helper's constructor, so it must exist first. The device
		// UUID is passed along with it.
		m_IAB = new CInappBilling(MainActivity.GetThis(), m_Handler, CJavaUtil.GetUUID() );
		m_IAB.Init(strJsonInfo);		
		Log.d("CIABWrapper", "CIABWrapper::Init End");
	}
	
	protected static void InitHandler()
	{
		Log.d("CInApp", "CInApp::InitHandler Begin");
		
		// The handler is built on the main looper, so EngineBridge.SendEvent runs on the main
		// thread whichever thread sends the message. Messages whose string is null or empty are
		// ignored.
		m_Handler = new Handler(MainActivity.GetThis().getMainLooper()) 
		{
			@Override
			public void handleMessage(Message msg) 
			{
				String strJson = (String)msg.obj;
				if( null != strJson && false == strJson.isEmpty() ) 
				{
					Log.d("CInApp", "CInApp::InitHandler SendEvent begin " + strJson);
					EngineBridge.SendEvent(strJson);
					Log.d("CInApp", "CInApp::InitHandler SendEvent end");	
				}
			}
		};
		
		Log.d("CInApp", "CInApp::InitHandler End");		
	}
	
	public static void ReqProductInfo( final String strJsonInfo )
	{
		// Each call starts its own thread, so the product query runs off the main thread.
		new Thread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		m_IAB.ReqProductsInfo(strJsonInfo);
        	}
        }).start();
	}
	
	public static void Purchase(final String strPID)
    {
    	MainActivity.mHandler.post(new Runnable() 
    	{
    		@Override
    		public void run() 
    		{
    			m_IAB.Purchase(strPID);
    		}
    	});
    }
	
	public static void ProcessInvenItems()
	{
		MainActivity.mHandler.post(new Runnable() 
		{
    		@Override
    		public void run() 
    		{
    			m_IAB.ProcessInvenItems();
    		}
    	});
	}

	@Override
	public void OnDestroy()
	{
		// The helper is destroyed on the main handler, after any purchase or inventory runnables
		// already queued there have run.
		MainActivity.mHandler.post(new Runnable() 
		{
    		@Override
    		public void run() 
    		{
    			if( m_IAB != null )
    			{
    				m_IAB.Destroy();
    				m_IAB = null;
    			}
    		}
    	});
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if( null != m_IAB)
		{
			// After the helper handles it, every activity result is also reported to the engine as
			// onActivityResult with its resultCode, whichever request the result belongs to.
			m_IAB.onActivityResult(requestCode, resultCode, data);
			try 
			{
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("event", "onActivityResult");
				jsonObj.put("resultCode", resultCode );
				EngineBridge.SendEvent(jsonObj.toString());
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			
		}
	}
}
