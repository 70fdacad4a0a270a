/*
 * Provides the text field used for engine text input. Keyboard visibility is tracked in the static
 * ms_bShowKeyboard flag, which every instance shares. ShowKeyboard toggles the soft keyboard only
 * when the requested state differs from that flag. onKeyPreIme turns a Back press into a hide plus
 * a keyboard_hide event to the engine.
 */
package com.engine.platformsystemaos;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

public class CCustomEditText extends EditText
{
	public CCustomEditText(Context context) { super(context); }
	
	///////////////////////////////////
	//	Show / Hide
	//
	public static boolean  		ms_bShowKeyboard = false;

	public void InitKeyboardStatus()
	{;}
	
	@Override
	 public boolean onKeyPreIme(int keyCode, KeyEvent event) 
	{
	    // Back hides the keyboard and sends keyboard_hide with id 0, once, on the key's release.
	    // Returning true keeps the key from reaching the activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {    	
	    	if (event.getAction() != KeyEvent.ACTION_UP)
	    		return true;
	    	ShowKeyboard(false);
			JSONObject jsonObj = new JSONObject();
			try{jsonObj.put("id", 0);} catch (JSONException e) { e.printStackTrace();}
			try{jsonObj.put("event", "textfield");} catch (JSONException e) { e.printStackTrace();}
			try{jsonObj.put("status", "keyboard_hide");} catch (JSONException e) { e.printStackTrace();}
			EngineBridge.SendEvent(jsonObj.toString());
	    	return true;
	    } 
	    // The menu key is consumed without further handling
	    if (keyCode == KeyEvent.KEYCODE_MENU)
	    {
	    	return true;
	    }
	    return false;
	}
	
	public void ShowKeyboard(boolean bShow)
	{
		// Both branches toggle the keyboard rather than set it, so this check keeps a repeated
		// ShowKeyboard(true) from hiding the keyboard again.
		if( bShow != ms_bShowKeyboard )
		{
			if( true == bShow )
			{
		        InputMethodManager imm = (InputMethodManager)MainActivity.GetThis().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);    
			}
			else
			{
			    InputMethodManager imm = (InputMethodManager) MainActivity.GetThis().getSystemService(Context.INPUT_METHOD_SERVICE);
			    // Hiding uses this view's window token, so the field must be attached to a window
			    // for the call to apply.
			    imm.toggleSoftInputFromWindow(getWindowToken(), 0, 0);
			}
			
			ms_bShowKeyboard = bShow;
		}
	}	
}
