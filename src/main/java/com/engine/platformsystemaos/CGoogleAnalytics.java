/*
 * Declares analytics entry points for setup, events, screens and transactions. Every body is
 * empty, so each call returns without doing anything.
 */
package com.engine.platformsystemaos;

public class CGoogleAnalytics 
{	
	public static void Init( final String strId )
	{
	}
	
	public static void SendEvent( final String strCategory, final String strAction, final String strLabel, final long value )
	{
	}
	
	public static void SendScreen( final String strName )
	{
	}

    public static void SendTransaction( final String strPid, final String strAffiliation, final String strCurrency , final float fPrice, final int nQuantity) 
    {
    }
}
