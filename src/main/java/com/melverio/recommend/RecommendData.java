package com.melverio.recommend;

/**
 * One recommended game. iconUrl is a path on the images host, such as "/a.png".
 */
public class RecommendData {
	public String title;
	public String desc;
	public String link;
	public String iconUrl;
}
