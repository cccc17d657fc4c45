package com.jalralin.sharefriend;

import android.app.Service;

/**
 * 后台服务的基类: ServiceStopReceiver 收到广播时停止服务
 */
public abstract class BaseService extends Service {
}
