/*
 * Submits scores to Google Play Games leaderboards and opens the leaderboard screen, through the
 * API client held by CGoogleLogin. Both methods post to the main handler. They act only if the
 * client exists and a player is signed in when the runnable executes; otherwise the request is
 * dropped silently.
 */
package com.engine.platformsystemaos;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class CGoogleLeaderboard 
{
	/**
	 * Request code used when the leaderboard screen is started for a result.
	 */
	private static int REQUEST_LEADERBOARD = 20001;
	
    //////////////////////////////////////////////////////////////////////////////	
	//	점수를 서버에 등록
	//////////////////////////////////////////////////////////////////////////////	
	public static void ReportScore( final String strScoreId, final int nScore )
	{
		MainActivity.mHandler.post(new Runnable()
    	{
    		@Override
    		public void run() 
    		{
    			if (CGoogleLogin.GetApiClient() != null && true == CGoogleLogin.IsLogin() ) 
    			{
    				try 
    				{
    					// Exceptions thrown while submitting are caught and printed here. The
    					// caller has already returned after posting, so it never sees them. The
    					// callback only logs the status message.
    					Games.Leaderboards.submitScoreImmediate(CGoogleLogin.GetApiClient(), strScoreId, nScore).setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() 
						{
							@Override
							public void onResult(Leaderboards.SubmitScoreResult result) 
							{
								Log.d("ReportLeaderboard", result.getStatus().getStatusMessage());	
							}
						});
					} 
    				catch (Exception e) 
    				{
						e.printStackTrace();
					}
    			}
    		}
    	});
	}    
	
	//////////////////////////////////////////////////////////////////////////////	
	//	리더보드 출력
	//////////////////////////////////////////////////////////////////////////////	    
    public static void ShowLeaderBoards( final String strScoreId )
    {
    	MainActivity.mHandler.post(new Runnable()
    	{
    		@Override
    		public void run() 
    		{
    			if (CGoogleLogin.GetApiClient() != null && true == CGoogleLogin.IsLogin() ) 
    			{
    				try {
    					// strScoreId selects which leaderboard the screen opens.
    					MainActivity.GetThis().startActivityForResult( Games.Leaderboards.getLeaderboardIntent(CGoogleLogin.GetApiClient(), strScoreId),	REQUEST_LEADERBOARD);
					} catch (Exception e) {
						e.printStackTrace();
					}
    			}
    		}
    	});

    }	
}
