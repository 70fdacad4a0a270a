/*
 * Wraps one native single-line edit box that is laid over the activity content for the engine.
 * Creation, SetId and every view change are posted to MainActivity.mHandler, so they run in call
 * order after the view exists. Edits, the done, go or send action and the Enter key update the
 * cached m_strText and send a JSON "textfield" event with the id and a status of "edited" or
 * "done". GetText reads that cache directly without posting. After RemoveView the view reference
 * is null and later posted setters do nothing.
 */
package com.engine.platformsystemaos;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class CTextFieldAOS {
	/**
	 * Assigned and cleared only inside posted runnables. It is null before creation runs and after
	 * RemoveView.
	 */
	CCustomEditText m_EditText;
	private FrameLayout.LayoutParams m_Layout;
	/**
	 * Holds -1 until the posted SetId runs, so events sent before that carry id -1.
	 */
	int m_nId;
	/**
	 * Null until the first edit or completion.
	 */
	String m_strText;
	/**
	 * Static counter shared by all fields: the first field gets view id 1, the next 2, and so on.
	 */
	static int m_nGenId = 0;

	/**
	 * Builds {"id":...,"event":"textfield","status":...}. If a put fails, the partial object is
	 * still sent.
	 */
	public void SendEvent(int id, String status) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", id);
			jsonObj.put("event", "textfield");
			jsonObj.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EngineBridge.SendEvent(jsonObj.toString());
	}
	public CTextFieldAOS() {
		// Creation is posted, so the view does not exist yet when the constructor returns.
		MainActivity.mHandler.post(new Runnable() { // 텍스트 필드 생성
			@Override
			public void run() {

				m_nId = -1;
				m_EditText = new CCustomEditText(MainActivity.GetThis());
				m_EditText.setSingleLine();
				m_EditText.setGravity(Gravity.BOTTOM);

				m_nGenId++;
				m_EditText.setId(m_nGenId);
				m_EditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
				m_EditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);

				// WRAP_CONTENT is replaced at once by a fixed 100 x 100 px size until SetFrame is
				// called.
				m_Layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				m_Layout.gravity = Gravity.TOP;
				m_Layout.setMargins(10, 10, 0, 0); // 텍스트 위치 정렬
				m_Layout.width = 100;
				m_Layout.height = 100;
				MainActivity.GetThis().addContentView(m_EditText, m_Layout);

				m_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// The non-short-circuit | still acts as a logical or on these booleans.
						boolean bRet = false;
						if (actionId == EditorInfo.IME_ACTION_SEND | actionId == EditorInfo.IME_ACTION_DONE
								| actionId == EditorInfo.IME_ACTION_GO) {

							if (m_EditText != null) {
								m_strText = m_EditText.getText().toString();
								Log.i("PlatformAOS", "send event");

								m_EditText.ShowKeyboard(false);
							}
							// Sent even when the view is already gone; the status then comes with
							// the text cached earlier.
							SendEvent(m_nId, "done");
							bRet = true;
						}
						return bRet;
					}
				});

				m_EditText.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean bRet = false;
						if (event.getAction() == KeyEvent.ACTION_UP) {
							// Only the key release counts.
							if (keyCode == KeyEvent.KEYCODE_ENTER) {
								m_strText = m_EditText.getText().toString();
								SendEvent(m_nId, "done");
								m_EditText.ShowKeyboard(false);
								bRet = true;
							}
						}
						if (true == bRet)
							Log.i("PlatformAOS", "send key event");
						return bRet;
					}
				});

				TextWatcher watcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Also fires for SetText, so setting text from code produces an "edited"
						// event too.
						m_strText = s.toString();
						Log.i("PlatformAOS", m_strText);
						SendEvent(m_nId, "edited");
					}
				};
				m_EditText.addTextChangedListener(watcher);

				m_EditText.InitKeyboardStatus();
			}
		});
		// Posted to the same handler after the creation runnable, so it runs once the view exists.
		RequestFocus();
	}

	public void RequestFocus() { // 포커스
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Guards runnables that run after RemoveView.
				if (m_EditText == null) // already removed
					return;
				m_EditText.clearFocus();
				m_EditText.requestFocus();
				m_EditText.ShowKeyboard(true); // 키패드 활성화
			}
		});
	}

	public void RemoveView() { // 뷰 삭제

		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_EditText == null) // already removed
					return;
				m_EditText.clearFocus();
				m_EditText.ShowKeyboard(false);
				MainActivity.GetThis().RemoveView(m_EditText);
				MainActivity.GetThis().ChangeSystemUIVisibility();

				m_EditText.setVisibility(View.GONE);
				// Clearing the reference turns every later posted setter into a no-op.
				m_EditText = null;
			}
		});
	}

	public void SetFontSize(final float fSize) { // 글씨
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_EditText != null) {
					m_EditText.setTextSize(fSize);
				}
			}
		});

	}

	public void SetInputType(final int nType) { // 글씨  스타일
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_EditText != null) {
					m_EditText.setInputType(nType);
				}
			}
		});
	}

	public void SetHint(final String str) { // 힌트 텍스트
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_EditText != null) {
					m_EditText.setHint(str);
				}
			}
		});

	}

	/**
	 * Values are in pixels and set the top-left margins. For example, SetFrame(20, 40, 300, 60)
	 * gives a left margin of 20, a top margin of 40 and a 300 x 60 box. m_Layout is updated even
	 * after removal but applied only while the view exists.
	 */
	public void SetFrame(final int nX, final int nY, final int nWidth, final int nHeight) { // 위치 크기
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				m_Layout.setMargins(nX, nY, 0, 0); // l t r b
				m_Layout.width = nWidth;
				m_Layout.height = nHeight;
				if (m_EditText != null) {
					m_EditText.setLayoutParams(m_Layout);
				}
			}
		});
	}

	public void SetText(final String str) { // 텍스트 필드 문자열 보여주기
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_EditText != null) {
					m_EditText.setText(str);
				}
			}
		});
	}

	/**
	 * Replaces any existing input filters with this single length limit.
	 */
	public void SetMaxLen(final int nLen) { // 텍스트 필드 입력 제한
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_EditText != null) {
					InputFilter[] arrayFilter = new InputFilter[1];
					arrayFilter[0] = new InputFilter.LengthFilter(nLen);
					m_EditText.setFilters(arrayFilter);
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread and returns the value from the last edit or completion, or null
	 * before either.
	 */
	public String GetText() {
		return m_strText;
	}
	/**
	 * Posted rather than assigned at once so that it runs after creation, which sets m_nId to -1
	 * and would otherwise overwrite an id set earlier.
	 */
	public void SetId(final int nId) {
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
			m_nId = nId;
			}
		});
	}
}
