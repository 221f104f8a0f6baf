/*
 * Sends HTTP POST requests with Apache HttpClient and returns the response body as a string only
 * when the status is 200, otherwise null. doPost adds optional headers and a multipart body, using
 * getClient for timeouts and getData to read the reply; myPost sends a URL-encoded form through a
 * plain client. Each call builds its own client and shuts its connection manager down in finally.
 * getData reads the httpResponse field, so it only works after execute has set it in the same
 * call.
 */
package com.example.fsoooxo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class Post {

	/**
	 * Reassigned on every call, these hold only the latest request's objects.
	 */
	HttpClient httpClient;
	/**
	 * Made once per Post and passed to every doPost execute; myPost runs without it.
	 */
	HttpContext localContext = new BasicHttpContext();
	HttpPost httpPost;
	HttpResponse httpResponse;
	HttpEntity httpEntity;
	HttpParams httpParams;
	MultipartEntity mpEntity;

	public String doPost(String url, LinkedList<BasicNameValuePair> parameters,
			Map<String, String> header) {
		httpPost = new HttpPost(url);
		httpClient = getClient();
		mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (header != null) {
			Set<String> hSet = header.keySet();
			Iterator<String> itr = hSet.iterator();
			String key = null;
			while (itr.hasNext()) {
				key = itr.next();
				httpPost.addHeader(key, header.get(key));
			}
		}

		try {
			// With null parameters no entity is set and the POST goes out with an empty body.
			if (parameters != null) {
				Iterator<BasicNameValuePair> itr = parameters.iterator();
				while (itr.hasNext()) {
					BasicNameValuePair basicNameValuePair = itr.next();
					String key = basicNameValuePair.getName();
					String value = basicNameValuePair.getValue();
					// "Filedata" values are local file paths sent as file parts
					if (key.equalsIgnoreCase("Filedata")) {
						// The key match ignores case, and a missing file surfaces later as an
						// IOException from execute, giving null.
						mpEntity.addPart(key, new FileBody(new File(value)));
					} else {

						mpEntity.addPart(key, new StringBody(value, Charset
								.forName("UTF-8")));
					}
				}
				httpPost.setEntity(mpEntity);

			}
			httpResponse = httpClient.execute(httpPost, localContext);
			// Only exactly 200 counts; a 201 or 204 reply falls through to return null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = getData();
				if (strResult != null) {
					return strResult;
				} else {
					return null;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs after the return inside try as well, so every client made here is shut down.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
	
	public String myPost(String url, LinkedList<BasicNameValuePair> parameters){
		httpPost = new HttpPost(url);
		httpClient = new DefaultHttpClient();
		try {
			if (parameters != null) {
				// This constructor can throw the UnsupportedEncodingException caught below.
				httpPost.setEntity(new UrlEncodedFormEntity(parameters));
			}
			httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Reads the whole body and keeps its line breaks, unlike getData.
				String response = EntityUtils.toString(httpResponse.getEntity());
				if(response != null){
					return response;
				}
				else{
					return null;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	private HttpClient getClient() {

		httpParams = new BasicHttpParams();

		// Both the connect and the read waits are 20000 ms, that is 20 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		return new DefaultHttpClient(httpParams);
	}

	/**
	 * Joins lines with no separator, so a body of the two lines "a" and "b" comes back as "ab"; an
	 * IOException gives null, while an IllegalStateException returns whatever was read, possibly
	 * an empty string.
	 */
	private String getData() {
		StringBuffer sBuffer = null;
		InputStream is = null;
		try {
			sBuffer = new StringBuffer();
			httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			String strRead = null;
			while ((strRead = reader.readLine()) != null) {
				Log.d("Download data", "start download data!");
				sBuffer.append(strRead);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closes the content stream on every path, including the null return.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sBuffer.toString();
	}
}
