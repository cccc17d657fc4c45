/*
 * Hands a profile update from the avatar upload to a Handler-run step. The constructor captures
 * each profile field plus the remote image address, and run passes them to the owner's api through
 * updateUserProfile. Nothing is sent until run is called.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

/**
 * 头像上传完成后，在主线程用上传得到的图片地址提交资料
 * (资料页在爱好前多传了商家类型 brand：老板 Y、代理 N，作 dealer 提交)
 */
final class UpdateProfileRunnable implements Runnable {

	/**
	 * Supplies the api object that run calls; the other fields only feed that one call.
	 */
	final FileUploadThread owner;
	private final Handler handler;
	private final String userId;
	private final String nickname;
	private final String weixin;
	private final String sex;
	private final String province;
	private final String city;
	private final String age;
	private final String married;
	private final String brand;
	private final String interest;
	private final String occupation;
	private final String remoteImage;

	UpdateProfileRunnable(FileUploadThread owner, Handler handler, String userId, String nickname, String weixin,
			String sex, String province, String city, String age, String married, String brand, String interest,
			String occupation, String remoteImage) {
		this.owner = owner;
		this.handler = handler;
		this.userId = userId;
		this.nickname = nickname;
		this.weixin = weixin;
		this.sex = sex;
		this.province = province;
		this.city = city;
		this.age = age;
		this.married = married;
		this.brand = brand;
		this.interest = interest;
		this.occupation = occupation;
		this.remoteImage = remoteImage;
	}

	@Override
	public final void run() {
		// Arguments are reordered from the constructor: interest and occupation follow married,
		// then remoteImage, and brand goes last. A change to either signature must keep this
		// mapping in step.
		this.owner.api.updateUserProfile(this.handler, this.userId, this.nickname, this.weixin, this.sex,
				this.province, this.city, this.age, this.married, this.interest, this.occupation, this.remoteImage, this.brand);
	}
}
