// Stand-in for the Tencent map SDK's HTTP answer (com.tencent.tencentmap.mapsdk.a.f): its body and charset.
package com.tencent.tencentmap.mapsdk.a;

import java.io.InputStream;

public class f {

	public InputStream a;
	public String b;
}
