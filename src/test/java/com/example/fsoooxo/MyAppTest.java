/*
 * Checks under Robolectric that the started application keeps only the most recent cookie, with
 * each setCookie call replacing the earlier value.
 */
package com.example.fsoooxo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

	@Test
	public void cookieIsStoredAndReplaced() {
		// The application that Robolectric started from the manifest.
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		assertEquals("", app.getCookie());
		app.setCookie("sid=a");
		assertEquals("sid=a", app.getCookie());
		app.setCookie("sid=b");
		assertEquals("sid=b", app.getCookie());
		// The cookie is also persisted, so the private preferences file rCookie must hold the
		// newest value under the key Cookie.
		assertEquals("sid=b", app.getSharedPreferences("rCookie", Context.MODE_PRIVATE).getString("Cookie", null));
	}
}
