// Stand-in for the Tencent map SDK's HTTP client (com.tencent.tencentmap.mapsdk.a.b_2): a GET of the url, sent with
// the given user agent; null when the request fails.
package com.tencent.tencentmap.mapsdk.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class b_2 {

	public static f a(String url, String userAgent) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestProperty("User-Agent", userAgent);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			f response = new f();
			response.a = connection.getInputStream();
			String type = connection.getContentType();
			int charset = type == null ? -1 : type.indexOf("charset=");
			response.b = charset < 0 ? "UTF-8" : type.substring(charset + "charset=".length());
			return response;
		} catch (IOException e) {
			return null;
		}
	}
}
