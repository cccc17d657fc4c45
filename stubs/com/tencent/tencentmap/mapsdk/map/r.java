// Stand-in for the Tencent map SDK's key-check listener (com.tencent.tencentmap.mapsdk.map.r): the SDK's callers
// here pass none.
package com.tencent.tencentmap.mapsdk.map;

public interface r {
}
