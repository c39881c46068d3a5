package com.melverio.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUtil {

	/**
	 * The maker's server, the same host RecommendActivity loads the icons from.
	 */
	private static final String URL = "http://images.example/recommend";

	/**
	 * Reads the current recommendation off the UI thread and stores it. When the server cannot be
	 * reached or answers badly, nothing is stored.
	 */
	public static void fetch(Activity activity) {
		final Context context = activity.getApplicationContext();
		new Thread("recommend-fetch") {
			@Override
			public void run() {
				InputStream is = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(URL).openConnection();
					conn.setConnectTimeout(5000);
					is = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int count;
					while ((count = is.read(buffer)) > 0) {
						baos.write(buffer, 0, count);
					}
					JSONObject json = new JSONObject(baos.toString("UTF-8"));
					RecommendData data = new RecommendData();
					data.title = json.getString("title");
					data.desc = json.getString("desc");
					data.link = json.getString("link");
					data.iconUrl = json.getString("icon");
					RecommendPrefs.save(context, data);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				closeQuiet(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}.start();
	}

	/**
	 * Opens the recommendation dialog when one is stored.
	 */
	public static void show(Activity activity) {
		if (RecommendPrefs.retrive(activity) != null) {
			activity.startActivity(new Intent(activity, RecommendActivity.class));
		}
	}

	public static void closeQuiet(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
