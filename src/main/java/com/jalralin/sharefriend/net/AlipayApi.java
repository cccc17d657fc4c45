/*
 * Holds a single BaseService subclass instance, created on the first getInstance call and reused
 * on every later one.
 */
package com.jalralin.sharefriend.net;

import com.jalralin.sharefriend.api2.BaseService;

/**
 * 支付宝支付（结果经sendResult发回页面）
 */
public final class AlipayApi extends BaseService {
	private static AlipayApi instance;

	/**
	 * The private constructor leaves getInstance as the only way to obtain the object.
	 */
	private AlipayApi() {
	}

	public static AlipayApi getInstance() {
		if (instance == null) {
			instance = new AlipayApi();
		}
		return instance;
	}
}
