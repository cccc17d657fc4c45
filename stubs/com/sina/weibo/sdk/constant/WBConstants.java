// Stand-in for the Weibo SDK's WBConstants (com.sina.weibo.sdk.constant): answer codes.
package com.sina.weibo.sdk.constant;

public class WBConstants {

	public interface ErrorCode {
		int ERR_OK = 0;
	}
}
