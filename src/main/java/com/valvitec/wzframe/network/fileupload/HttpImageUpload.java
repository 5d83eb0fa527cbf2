/*
 * Fetches a URL with a GET over HttpURLConnection on the calling thread, reads the body and parses
 * it as a JSON object. Either the object or a Volley error is then posted to the main looper for
 * the matching listener. toUploadFile blocks until the connect and read timeouts, so callers run
 * it off the UI thread. readAll drains the stream, and postResponse and postError do the thread
 * hop.
 */
package com.valvitec.wzframe.network.fileupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 同步请求一个json文件（在调用者的线程里执行），结果回到主线程的listener
 */
public class HttpImageUpload {

	/**
	 * Milliseconds, used for both the connect and the read timeout, so a stalled call fails after
	 * about 15 s per phase.
	 */
	private static final int TIMEOUT = 15000;

	private Context mContext;
	private Response.Listener<JSONObject> mListener;
	private Response.ErrorListener mErrorListener;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread called
	 * toUploadFile.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public HttpImageUpload(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this.mContext = context;
		this.mListener = listener;
		this.mErrorListener = errorListener;
	}

	public void toUploadFile(String strUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			// getResponseCode sends the request and connects; a timeout here lands in the
			// SocketTimeoutException branch.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// Only 200 counts as success; for example 204 or 302 also becomes a ServerError
				// carrying the code and an empty body.
				postError(new ServerError(new NetworkResponse(code, new byte[0], false, 0, null)));
				return;
			}
			String body = readAll(conn.getInputStream());
			postResponse(new JSONObject(body));
		} catch (SocketTimeoutException e) {
			postError(new TimeoutError());
		} catch (JSONException e) {
			postError(new ParseError(e));
		} catch (IOException e) {
			postError(new NetworkError(e));
		} finally {
			// Runs on every path, including the early return after a non-200 code.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The whole body is decoded as UTF-8, whatever charset the response declares.
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private void postResponse(final JSONObject response) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A null listener drops the result.
				if (mListener != null) {
					mListener.onResponse(response);
				}
			}
		});
	}

	private void postError(final VolleyError error) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mErrorListener != null) {
					mErrorListener.onErrorResponse(error);
				}
			}
		});
	}
}
