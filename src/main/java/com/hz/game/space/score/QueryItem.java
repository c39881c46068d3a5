/*
 * Holds the parameters of a ranking request and turns them into the form fields that
 * OnlineScoreActivity posts. The app is identified by its package name, offset and count select
 * the page, and the action field is always sent as "query".
 */
package com.hz.game.space.score;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryItem {
	private static final int DEFAULT_COUNT = 5;

	//key
	private static final String APP_ID = "appid";
	private static final String APP_SUB_CATEGORY = "subcategory";
	private static final String ASC = "asc";
	private static final String OFFSET = "offset";
	private static final String COUNT = "count";
	public static final String ACTION = "action";
	
	//value
	public static final String ACTION_QUERY = "query";
	
	//data:
	public String appId;
	public String appSubCategory = "0";
	public boolean asc;
	public int offset;
	public int count = DEFAULT_COUNT;
	public String action;
	
	public QueryItem(Context context) {
		this.appId = context.getPackageName();
	}
	
	public List<NameValuePair> toNameValuePairs() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(APP_ID, appId));
		nameValuePairs.add(new BasicNameValuePair(APP_SUB_CATEGORY, appSubCategory));
		// Booleans and numbers are sent as text: asc false becomes "false" and offset 5 becomes
		// "5".
		nameValuePairs.add(new BasicNameValuePair(ASC, String.valueOf(asc)));
		nameValuePairs.add(new BasicNameValuePair(OFFSET, String.valueOf(offset)));
		nameValuePairs.add(new BasicNameValuePair(COUNT, String.valueOf(count)));
		nameValuePairs.add(new BasicNameValuePair(ACTION, ACTION_QUERY));
		return nameValuePairs;
	}
}
