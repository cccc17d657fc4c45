/*
 * Builds explicit share intents that hand a list of local image files plus a caption to one
 * installed app, chosen by package name. Each builder turns every path into a file Uri, puts the
 * list under EXTRA_STREAM and the caption under an extra, and sets an action and MIME type; they
 * differ in target activity, action (SEND or SEND_MULTIPLE), MIME type and caption key.
 * createShareIntent dispatches on the package-name suffix and returns null when no suffix matches.
 */
package com.jalralin.sharefriend.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public final class ShareIntentFactory {
	/**
	 * Public and non-final, so createShareIntent's suffix matching uses whatever these hold at
	 * call time.
	 */
	public static String qzonePackage = "com.qzone";// QQ空间
	public static String weiboPackage = "com.sina.weibo";// 微博

	/**
	 * Targets a fixed publish activity inside packgeName; imagePaths must not be null, and an
	 * empty list gives an empty stream extra.
	 */
	public static Intent createQzoneIntent(String packgeName, String title,
			ArrayList<String> imagePaths) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(packgeName,
				"com.qzonex.module.operation.ui.QZonePublishMoodActivity");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND_MULTIPLE");
		intent.setType("image/*");
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		for (String path : imagePaths) {
			imageUris.add(Uri.fromFile(new File(path)));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		intent.putExtra(Intent.EXTRA_TEXT, title);
		return intent;
	}

	public static Intent createShareIntent(String pkgClassName, String pkgName, String title,
			ArrayList<String> imagePaths) {
		Intent intent = null;
		// The ".mm" suffix is tested first and handled inline; its caption goes under
		// "Kdescription", and the activity name derives from the package, e.g. "x.mm" targets
		// "x.mm.ui.tools.ShareToTimeLineUI".
		if (pkgName.endsWith(".mm")) {
			intent = new Intent();
			ComponentName comp = new ComponentName(pkgName, pkgName + ".ui.tools.ShareToTimeLineUI");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.SEND_MULTIPLE");
			intent.setType("image/*");
			ArrayList<Uri> imageUris = new ArrayList<Uri>();
			for (String path : imagePaths) {
				imageUris.add(Uri.fromFile(new File(path)));
			}
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			intent.putExtra("Kdescription", title);
			return intent;
		}
		// Suffixes are checked in this order and the first match wins; pkgName must not be null.
		if (pkgName.endsWith(weiboPackage)) {
			intent = buildWeiboIntent(pkgName, title, imagePaths);
		} else if (pkgName.endsWith(qzonePackage)) {
			intent = buildQzoneIntent(pkgName, title, imagePaths);
		} else if (pkgName.endsWith("com.tencent.WBlog")) {
			intent = buildTencentIntent(pkgName, title, imagePaths);
		} else if (pkgName.endsWith("com.renren.mobile.android")) {
			intent = buildRenrenIntent(pkgName, title, imagePaths);
		}
		return intent;
	}

	private static Intent buildRenrenIntent(String pkgName, String title,
			ArrayList<String> imagePaths) {
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(pkgName,
				"com.renren.mobile.android.publisher.InputPublisherActivity");
		intent.setComponent(componentName);
		// Sent as SEND with type text/plain; the Uri list still goes under EXTRA_STREAM.
		intent.setAction("android.intent.action.SEND");
		intent.setType("text/plain");
		ArrayList<Uri> uriList = new ArrayList<Uri>();
		for (String path : imagePaths) {
			uriList.add(Uri.fromFile(new File(path)));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
		intent.putExtra(Intent.EXTRA_TEXT, title);
		return intent;
	}

	private static Intent buildTencentIntent(String pkgName, String title,
			ArrayList<String> imagePaths) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(pkgName, "com.tencent.WBlog.intentproxy.TencentWeiboIntent");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND");
		intent.setType("image/*");
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		for (String path : imagePaths) {
			imageUris.add(Uri.fromFile(new File(path)));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		intent.putExtra(Intent.EXTRA_TEXT, title);
		return intent;
	}

	private static Intent buildQzoneIntent(String pkgName, String title,
			ArrayList<String> imagePaths) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(pkgName, "com.qzone.ui.operation.QZonePublishMoodActivity");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND_MULTIPLE");
		intent.setType("image/*");
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		for (String path : imagePaths) {
			imageUris.add(Uri.fromFile(new File(path)));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		intent.putExtra(Intent.EXTRA_TEXT, title);
		return intent;
	}

	private static Intent buildWeiboIntent(String pkgName, String title,
			ArrayList<String> imagePaths) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(pkgName, "com.sina.weibo.ComposerDispatchActivity");
		// Addressed by a fixed package string rather than a component, so the system resolves the
		// activity; the caption is set under both EXTRA_TEXT and "editbox_content".
		intent.setPackage("com.sina.weibo");
		intent.setAction("android.intent.action.SEND_MULTIPLE");
		intent.setType("image/*");
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		for (String path : imagePaths) {
			imageUris.add(Uri.fromFile(new File(path)));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		intent.putExtra(Intent.EXTRA_TEXT, title);
		intent.putExtra("editbox_content", title);
		return intent;
	}
}
