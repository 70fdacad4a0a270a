/*
 * Sends analytics events and user properties to Firebase Analytics for the current activity.
 * LogEvent turns a flat JSON object into the parameter bundle of one event. Each value is copied
 * with the Bundle put method that matches its type.
 */
package com.engine.platformsystemaos;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CFirebaseAnalytics 
{
	public static void LogEvent( final String strIndex, final String strInfo )
	{
		FirebaseAnalytics mFa = FirebaseAnalytics.getInstance(MainActivity.GetThis());
		Bundle param = new Bundle();
		
		try {
			JSONObject json = new JSONObject( strInfo );        	
        	
        	final Iterator<String> iter = json.keys();
        	while(iter.hasNext())
        	{
        		final String key = iter.next();
        		final Object val = json.get(key); 
        		// Values of any other type, such as nested objects, arrays or JSON null, are
        		// skipped and do not appear in the bundle.
        		if( val instanceof String )
        		{
        			param.putString(key, json.getString(key));
        		}
        		else if( val instanceof Integer )
        		{
        			param.putInt(key, json.getInt(key));
        		}
        		else if( val instanceof Double )
        		{
        			param.putDouble(key, json.getDouble(key));
        		}
        		else if( val instanceof Long )
        		{
        			param.putLong(key, json.getLong(key));
        		}
        		else if( val instanceof Boolean )
        		{
        			param.putBoolean(key, json.getBoolean(key));
        		}
        	}					
		} 
		catch (JSONException e) 
		{
			// A parse error stops the copy, but the event is still logged below. It carries
			// whatever parameters were already added, or none if strInfo was not valid JSON.
			e.printStackTrace();
		}
		
		mFa.logEvent(strIndex, param);		
	}
	
	public static void SetUserProperty(final String strName, final String strValue)
	{
		FirebaseAnalytics mFa = FirebaseAnalytics.getInstance(MainActivity.GetThis());		
		mFa.setUserProperty(strName, strValue);
	}	
}
