/*
 * Sets up a CTextFieldAOS through its setters, then idles the main looper so the queued work takes
 * effect. It then checks the CCustomEditText placed in the activity's content view and the
 * "textfield" events it sends, each with the field's id and a status. The statuses are "edited",
 * then "done" on the IME action, then "keyboard_hide" on the back key. Removal detaches the edit
 * and drops the reference, and repeated calls on a removed field leave it removed.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import org.junit.Test;

public class CTextFieldAOSTest extends EngineTestBase {
	@Test
	public void FieldTakesItsSettingsAndReportsEdits() {
		CCustomEditText.ms_bShowKeyboard = false;
		CTextFieldAOS field = new CTextFieldAOS();
		field.SetId(42);
		field.SetFrame(5, 6, 200, 40);
		field.SetHint("name");
		field.SetFontSize(20);
		field.SetInputType(InputType.TYPE_CLASS_NUMBER);
		field.SetMaxLen(3);
		field.SetText("abc");
		// Until the looper runs, the edit is not attached and none of the settings below can be
		// seen.
		Idle();

		CCustomEditText edit = field.m_EditText;
		assertSame(m_activity.findViewById(android.R.id.content), edit.getParent());
		assertTrue(edit.hasFocus());
		InputMethodManager imm = (InputMethodManager)m_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)edit.getLayoutParams();
		assertEquals(5, layout.leftMargin);
		assertEquals(6, layout.topMargin);
		assertEquals(200, layout.width);
		assertEquals(40, layout.height);
		assertEquals("name", edit.getHint().toString());
		assertEquals(20f, edit.getTextSize(), 0.01f);
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		// The length limit is the first input filter.
		assertEquals(3, ((InputFilter.LengthFilter)edit.getFilters()[0]).getMax());

		// Only the SetText call counts as an edit here, giving one "edited" event. "abc" has
		// exactly 3 characters, so the limit of 3 keeps it whole.
		assertEquals(1, Events("textfield").size());
		assertEquals(42, m_events.get(0).optInt("id"));
		assertEquals("edited", m_events.get(0).optString("status"));

		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("done", m_events.get(1).optString("status"));
		assertEquals("abc", field.GetText());
		assertFalse(CCustomEditText.ms_bShowKeyboard);

		// A back key release before the IME handles it reports that the keyboard is hidden.
		edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("keyboard_hide", m_events.get(2).optString("status"));

		field.RemoveView();
		Idle();
		assertNull(edit.getParent());
		assertNull(field.m_EditText);

		// Neither RemoveView nor RequestFocus on a removed field may throw or create a new edit.
		field.RemoveView();
		field.RequestFocus();
		Idle();
		assertNull(field.m_EditText);
	}
}
