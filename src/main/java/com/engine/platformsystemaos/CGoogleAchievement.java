/*
 * Forwards achievement progress, unlocks and the achievements screen to Google Play Games, using
 * the API client owned by CGoogleLogin. Each method posts its work to the main handler. Inside the
 * runnable it checks that the client exists and a player is signed in, so calls made before login
 * do nothing. Results of the server updates are only written to the log.
 */
package com.engine.platformsystemaos;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

public class CGoogleAchievement 
{
	/**
	 * Request code used when the achievements screen is started for a result.
	 */
	private static int REQUEST_ACHIEVEMENTS = 10001;

	//////////////////////////////////////////////////////////////////////////////	
	//	업적 진행 정보를 서버에 등록
	//////////////////////////////////////////////////////////////////////////////	
	public static void ReportAchievement( final String strAchievement, final int nPercent )
    {
    	MainActivity.mHandler.post(new Runnable() 
    	{
    		@Override
    		public void run() 
    		{
    			// The client is checked when the runnable runs, not when the call is made. If it
    			// is null or not signed in, the update is dropped without any event.
    			if (CGoogleLogin.GetApiClient() != null && true == CGoogleLogin.IsLogin() ) 
    			{
    				// nPercent is sent as the step count with setStepsImmediate. It reads as a
    				// percent only for an incremental achievement defined with 100 steps. The
    				// result callback only logs the status message.
    				Games.Achievements.setStepsImmediate(CGoogleLogin.GetApiClient(), strAchievement, nPercent).setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() 
    				{
    					@Override
    					public void onResult(Achievements.UpdateAchievementResult result) 
    					{
    						try 
    						{
    							// The logging is wrapped in try so that an exception from reading
    							// the result cannot escape the callback.
    							Log.d("ReportAchievement", result.getStatus().getStatusMessage());
    						} 
    						catch (Exception ex) 
    						{
    							ex.printStackTrace();
    						}
    					}
    				});
    			}
    		}
    	});

    }

    //////////////////////////////////////////////////////////////////////////////	
 	//	업적이 달성되었을때의 처리
 	//////////////////////////////////////////////////////////////////////////////	
     public static void UnlockAchievement( final String strAchievement )
     {
     	MainActivity.mHandler.post(new Runnable() 
     	{
     		@Override
     		public void run() 
     		{
     			// Same login check as in ReportAchievement, so an unlock requested while signed
     			// out is dropped with no event.
     			if (CGoogleLogin.GetApiClient() != null && true == CGoogleLogin.IsLogin() ) 
     			{
     				Games.Achievements.unlockImmediate(
								CGoogleLogin.GetApiClient(), strAchievement)
         				.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>()
         				{
        					@Override
        					public void onResult( Achievements.UpdateAchievementResult result ) 
        					{
        						try 
        						{
        							Log.d("UnlockAchievement", result.getStatus().getStatusMessage());
        						} 
        						catch (Exception ex) 
        						{
        							ex.printStackTrace();
        						}
        					}
        				});
     			}
     		}
     	});
     }

     //////////////////////////////////////////////////////////////////////////////	
  	//	업적 정보 출력
  	//////////////////////////////////////////////////////////////////////////////	    
    public static void ShowAchievement() 
    {
    	MainActivity.mHandler.post(new Runnable() 
    	{
    		@Override
    		public void run() 
    		{
    			// The screen needs a signed-in player, as the leaderboards do.
    			if (CGoogleLogin.GetApiClient() != null && true == CGoogleLogin.IsLogin() ) 
    			{
    				// The screen is started from the main activity, so its result returns to that
    				// activity.
    				MainActivity.GetThis().startActivityForResult(Games.Achievements.getAchievementsIntent(CGoogleLogin.GetApiClient()), REQUEST_ACHIEVEMENTS );
    			}
    		}
    	});

    }
}
