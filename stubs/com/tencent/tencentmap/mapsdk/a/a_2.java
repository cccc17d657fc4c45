// Stand-in for the Tencent map SDK's stream reader (com.tencent.tencentmap.mapsdk.a.a_2): the whole stream as bytes,
// null when it cannot be read.
package com.tencent.tencentmap.mapsdk.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class a_2 {

	public static byte[] a(InputStream in) {
		if (in == null)
			return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}
