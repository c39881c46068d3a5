/*
 * Describes one score submission and turns it into the form fields that OnlineScoreActivity posts.
 * The constructor collects the app's package name, device model and device identifier. The caller
 * fills in score and name before calling toNameValuePairs, and the action field is always sent as
 * "submit".
 */
package com.hz.game.space.score;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScoreItem {
	//key
	private static final String SCORE = "score";
	private static final String DEVICE_ID = "deviceid";
	private static final String DEVICE_MODEL = "model";
	private static final String NAME = "name";
	private static final String APP_ID = "appid";
	private static final String APP_SUB_CATEGORY = "subcategory";
	private static final String ASC = "asc";
	public static final String ACTION = "action";
	
	//value
	public static final String ACTION_SUBMIT = "submit";
	
	//data
	public int score;
	public String deviceId;
	public String deviceModel;
	public String name;
	public String appId;
	public String appSubCategory = "0"; //default
	/**
	 * Sent as "false" unless changed, under the same key that QueryItem uses.
	 */
	public boolean asc = false;
	public String action;
	
	public ScoreItem(Context context) {
		this.appId = context.getPackageName();
		this.deviceModel = Build.MODEL;
		// ScoreUtil.getIMEI returns "0" when no identifier is available or the lookup throws.
		this.deviceId = ScoreUtil.getIMEI(context);
	}
	
	public List<NameValuePair> toNameValuePairs() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(SCORE, String.valueOf(score)));
		nameValuePairs.add(new BasicNameValuePair(DEVICE_ID, deviceId));
		nameValuePairs.add(new BasicNameValuePair(DEVICE_MODEL, deviceModel));
		nameValuePairs.add(new BasicNameValuePair(NAME, name));
		nameValuePairs.add(new BasicNameValuePair(APP_ID, appId));
		nameValuePairs.add(new BasicNameValuePair(APP_SUB_CATEGORY, appSubCategory));
		nameValuePairs.add(new BasicNameValuePair(ASC, String.valueOf(asc)));
		nameValuePairs.add(new BasicNameValuePair(ACTION, ACTION_SUBMIT));
		return nameValuePairs;
	}
}
