// Stand-in for the Weibo SDK's WeiboMessage (com.sina.weibo.sdk.api): the message shared to Weibo.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public BaseMediaObject mediaObject;
}
