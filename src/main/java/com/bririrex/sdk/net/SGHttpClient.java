package com.bririrex.sdk.net;

import android.os.Bundle;

import com.hj.hjgamesdk.http.work.JHttpClient;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在后台线程中发送表单 POST（地址经 JHttpClient.url），应答交给 delegate（也在后台线程中）
 */
public class SGHttpClient {

	public void postAsync(final String url, final Bundle params, final SGHttpRequestDelegate delegate) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				delegate.onComplete(post(url, params));
			}
		}).start();
	}

	private SGResponseJson post(String url, Bundle params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (String key : params.keySet()) {
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(JHttpClient.url(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
				in.close();
			}
			return new SGResponseJson(body.toString("UTF-8"));
		} catch (Exception e) {
			SGLog.e("postAsync " + url + " failed: " + e);
			return new SGResponseJson("");
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
