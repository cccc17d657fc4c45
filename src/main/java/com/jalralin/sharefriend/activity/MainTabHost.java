/*
 * Holds a reference to MainActivity and has no other members.
 */
package com.jalralin.sharefriend.activity;

/**
 * 主页底部Tab的宿主：融云未读消息数显示在主页的未读角标上
 */
final class MainTabHost {
    final MainActivity activity;

    MainTabHost(MainActivity activity) {
        this.activity = activity;
    }
}
