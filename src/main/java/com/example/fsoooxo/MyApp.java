/*
 * Persists one string under the key "Cookie" in a private preferences file, with setCookie writing
 * it and getCookie reading it back.
 */
package com.example.fsoooxo;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApp extends Application {
	private static final String FILENAME = "rCookie";

	/**
	 * Returns an empty string when nothing has been stored yet.
	 */
	public String getCookie() {
		SharedPreferences share = super.getSharedPreferences(FILENAME, MODE_PRIVATE);// 通过调用getSharedPreferences()
		// 方法来获取SharedPreferences对象
		return share.getString("Cookie", "");
	}

	public void setCookie(String cookie) {
		SharedPreferences share = super.getSharedPreferences(FILENAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();// 通过edit()方法获取Editor对象来编辑数据
		editor.putString("Cookie", cookie);
		editor.commit();// 提交编辑，完成写入
	}
}
