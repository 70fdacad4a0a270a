/*
 * Manages Google Play Games sign-in through one static GameHelper and reports outcomes to the
 * engine as JSON events. Init must be called first: it builds the helper on the main handler, adds
 * the snapshot client when the JSON asks for it, and sends onGoogleInitialized. The other static
 * methods work on that helper and do nothing, or return null, false or an empty id, while it is
 * null. Other classes use GetApiClient and IsLogin to gate their Play Games calls.
 * onActivityResult stores the response code that the sign-in failure event reads.
 */
package com.engine.platformsystemaos;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.example.games.basegameutils.GameHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CGoogleLogin extends ActivityEventDispatcher
{
	protected static final String TAG = "Google+";
	/**
	 * Created only in Init's posted runnable, so it is still null right after Init returns.
	 */
	protected static GameHelper mHelper = null;
	private static Activity m_activity = null;
	
	// Last response code received in onActivityResult
    private static int m_responseCode;
    
	/////////////////////////////////////////////////
	//
	//	로그인 처리
	//
	/////////////////////////////////////////////////	
	protected static boolean initialized = false;
	/**
	 * Only the first call has effect. initialized is set at once, while the helper is built later
	 * in the posted runnable, so later calls are ignored even with different JSON.
	 */
	public static void Init(final String strInfoJson) 
	{
		if( false == initialized )
		{
			initialized = true;
			m_activity = MainActivity.GetThis();
			MainActivity.mHandler.post(new Runnable() 
	    	{
	    		@Override
	    		public void run() 
	    		{
	    			int nGameClient = GameHelper.CLIENT_GAMES | GameHelper.CLIENT_PLUS;
	    			try {
            			JSONObject json = new JSONObject( strInfoJson );
            			// A missing "snapshot" key or bad JSON is caught, and the helper is then
            			// built with the games and plus clients only.
            			if( 0 != json.getInt("snapshot") )
            			{
            				nGameClient |= GameHelper.CLIENT_SNAPSHOT;
            			}
	        		} catch (JSONException e) {
						e.printStackTrace();
					}
	    			
	    			
	    			mHelper = new GameHelper(m_activity, nGameClient );
	    			mHelper.setup( new GameHelper.GameHelperListener() 
	    			{
	    				protected void SendLoginEvent( int nResult )
	    				{
							try {
								JSONObject jsonObj = new JSONObject();
								jsonObj.put("event", "onGoogleLogined");
								jsonObj.put("result", nResult );
								EngineBridge.SendEvent(jsonObj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
	    				}
	    				
    					@Override
    					public void onSignInFailed() 
    					{
    						// Result 1 means success and 0 means failure. 2 is sent when the last
    						// response code is Activity.RESULT_CANCELED, which is also its value
    						// before any activity result arrives.
    						SendLoginEvent( ( m_responseCode == Activity.RESULT_CANCELED ) ? 2 : 0 );
    					}

    					@Override
    					public void onSignInSucceeded() 
    					{
    						SendLoginEvent( 1 );
    					}
    				});
	    			
					// onGoogleInitialized is sent with result 1 whichever clients were chosen, so
					// JSON that failed to parse still reports success.
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", "onGoogleInitialized");
						jsonObj.put("result", 1 );
						EngineBridge.SendEvent(jsonObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
	    			mHelper.enableDebugLog( true );
	    		}
	    	});			
		}
	}
	
	public static GoogleApiClient GetApiClient()
	{
		// Returns null until Init's runnable has run, which is why the callers check the client
		// for null.
		return( mHelper != null ) ? mHelper.getApiClient() : null;
	}
	
	public static void Login() 
	{
		if( false == initialized )
		{
			Log.e(TAG, "google plus is not initialized");			
		}
		else
		{
			// Posted to the same handler as Init's runnable, which was queued earlier, so sign-in
			// starts after the helper has been built.
			MainActivity.mHandler.post(new Runnable()
	    	{
	    		@Override
	    		public void run() 
	    		{
	    			if (mHelper != null) {
						mHelper.beginUserInitiatedSignIn();
					}
	    		}
	    	});
		}
	}
	
	/**
	 * Unlike Login, this does not check initialized. Before Init the helper is null, so nothing
	 * happens and no logout event is sent.
	 */
	public static void Logout()
	{
		MainActivity.mHandler.post(new Runnable()
    	{
    		@Override
    		public void run() 
    		{
    			if (mHelper != null) 
    			{
    				mHelper.signOut();
    				try {
    					JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", "onGoogleLogout");
						jsonObj.put("result", 1 );
						EngineBridge.SendEvent(jsonObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
    		}
    	});
	}

	public static boolean IsLogin() 
	{
		return (mHelper != null) ? mHelper.isSignedIn() : false;
	}
	
	
	/**
	 * Returns an empty string unless a player is signed in.
	 */
	public static String GetAccountId()
	{
		String id = "";
		if (mHelper != null&& true == mHelper.isSignedIn()) 
		{
			id = Games.Players.getCurrentPlayerId(mHelper.getApiClient());
			Log.d(TAG, "id :" + id);			
		}
		
		return id;		
	}		

	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) 
    {
		if( false == initialized || mHelper == null )
			return;
		
		// The code is stored before the helper sees the result. onSignInFailed, if it runs
		// afterwards, reads this value to choose between results 2 and 0.
		m_responseCode = responseCode;
		mHelper.onActivityResult(requestCode, responseCode, intent);

		// When a reconnect is required, the client is disconnected after the helper has processed
		// the result.
		if( responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED )
		{
			mHelper.disconnect();
		}
    }
}
