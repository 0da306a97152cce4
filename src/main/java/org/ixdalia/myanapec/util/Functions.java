package org.ixdalia.myanapec.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class Functions {
	private static final HttpClient httpclient = new DefaultHttpClient();
	private static final String TAG = "Functions";

	/**
	 * Mapping between URL roots and cookie stores.
	 */
	private static final HashMap<String, CookieStore> mCookieStores = new HashMap<String, CookieStore>();

	/**
	 * Return a CookieStore based on a given URL.
	 * 
	 * @param url
	 *            a URL
	 * @return a CookieStore
	 */
	private static CookieStore cookieStore(String url) {
		String urlRoot = urlRoot(url);
		CookieStore cookieStore = mCookieStores.get(urlRoot);
		if (cookieStore == null) {
			cookieStore = new BasicCookieStore();
			mCookieStores.put(urlRoot, cookieStore);
		}
		return cookieStore;
	}

	/**
	 * Return the root string of a URL.
	 * 
	 * @param url
	 *            a URL string
	 * @return the root string for that URL, which consists of the domain and
	 *         the first subdirectory.
	 */
	private static String urlRoot(String url) {
		Uri uri = Uri.parse(url);
		String rootUrl = uri.getHost();
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments != null && pathSegments.size() != 0) {
			rootUrl = rootUrl + "/" + pathSegments.get(0);
		}
		return rootUrl;
	}

	public static String post(Context context, String url, List<NameValuePair> nameValuePairs) {
		String result = null;
		try {
			HttpPost httppost = new HttpPost(url);
			final HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httppost.setParams(httpParameters);

			if (nameValuePairs != null) {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
			}
			
			HttpContext httpContext = new BasicHttpContext();
			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore(url));
			HttpResponse response = httpclient.execute(httppost, httpContext);

			Log.d(TAG, "Post StatutCode: "
					+ response.getStatusLine().getStatusCode());
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			StringBuilder str = new StringBuilder();
			String line = null;
			while ((line = rd.readLine()) != null) {
				str.append(line);
			}
			rd.close();
			result = str.toString();
		} catch (ConnectTimeoutException e) {
			// post runs on a task's background thread: the toast is shown from the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, "Délai d'attente dépassé", 100).show();
				}
			});
			Log.e(TAG, "ConnectTimeoutException Exception", e);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "UnsupportedEncodingException Exception", e);
		} catch (ClientProtocolException e) {
			Log.e(TAG, "ClientProtocolException Exception", e);
		} catch (IOException e) {
			Log.e(TAG, "IOException Exception", e);
		}

		return result;
	}

	public static String getHttpGet(String URL) {
		HttpGet httpRequest = null;
		String json_results = "";
		httpRequest = new HttpGet(URL);
		httpRequest.setHeader(HTTP.CONTENT_TYPE, "application/json; charset=utf-8");

		HttpContext httpContext = new BasicHttpContext();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore(URL));

		HttpResponse httpresponse;
		DefaultHttpClient client = getThreadSafeClient();
		try {// Create Get request
			httpresponse = client.execute(httpRequest,httpContext);
			Log.d(TAG, "Get StatutCode : "
					+ httpresponse.getStatusLine().getStatusCode());
			HttpEntity httpEntity = httpresponse.getEntity();
			if (httpEntity != null) {
				json_results = IOUtils.toString(httpEntity.getContent());
                httpEntity.consumeContent();
            }
		} catch (IllegalStateException e) {
			Log.e(TAG, "IllegalStateException Exception", e);
		} catch (IOException e) {
			Log.e(TAG, "IOException Exception", e);
		}
		// Each request has its own client: its connections are closed once it is read.
		client.getConnectionManager().shutdown();
		Log.d(TAG, "json results : " + json_results);
		return json_results;
	}

	public static DefaultHttpClient getThreadSafeClient() {

		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		return new DefaultHttpClient(
				new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
	}

}
