package com.mivaro.mobile.paysdk.util.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputWatchersTest {

	@Test
	public void cardNumberIsGroupedInFours() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		View clear = new View(RuntimeEnvironment.getApplication());
		EditTextClearUtil.bindClearButtonWithFocus(edit, clear);

		edit.setText("6222020000000001");
		assertEquals("6222 0200 0000 0001", edit.getText().toString());
		edit.setText("62220");
		assertEquals("6222 0", edit.getText().toString());
	}

	@Test
	public void phoneNumberIsGroupedThreeFourFour() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		View clear = new View(RuntimeEnvironment.getApplication());
		EditTextClearUtil.bindClearButton(edit, clear);

		edit.setText("13800138000");
		assertEquals("138 0013 8000", edit.getText().toString());
		assertEquals(View.VISIBLE, clear.getVisibility());
	}
}
