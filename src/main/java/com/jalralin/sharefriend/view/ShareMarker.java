package com.jalralin.sharefriend.view;

/**
 * 分享标签
 *
 */
public interface ShareMarker {
}
