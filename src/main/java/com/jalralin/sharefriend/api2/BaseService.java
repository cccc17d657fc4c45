/*
 * Shared base for the API services, plus the static helpers their callbacks import. Every callback
 * runs replies through parseJson, which also records the server time and shows the server's
 * message for a non-zero "ret". The callback then reports through sendResult, which wraps the
 * outcome in a Message for the caller's Handler. The file helpers store and load text under the
 * app storage directory.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.os.Message;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.network.SharedHttpClient;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.StorageUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {
    /**
     * Built from the application context for each service instance; subclasses call request on it.
     */
    protected SharedHttpClient client;

    public BaseService() {
        this.client = SharedHttpClient.create(MyApplication.getInstance());
    }

    /**
     * 解析JSON
     *
     * @param body 输入
     * @return JSONObject
     * @throws JSONException 异常
     */
    public static JSONObject parseJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        try {
            // 同时更新服务器时间
            long time = json.optLong("ts") * 1000L;
            UserManager.getInstance().setExpiredTime(time);

            int ret = json.optInt("ret");
            String msg = json.optString("msg");
            // 提示错误信息
            if (ret != 0) {
                AppUtils.showMessage(msg);
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * 发送结果
     *
     * @param handler 监听
     * @param what    请求码
     * @param arg1    参数
     * @param arg2    参数
     * @param obj     消息体
     */
    public static void sendResult(Handler handler, int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // handler must not be null; the message is delivered on the thread that runs the handler's
        // Looper.
        handler.sendMessage(msg);
    }

    /**
     * 保存文件
     *
     * @param fileName 文件名
     * @param content  文件内容
     */
    public static void writeFile(String fileName, String content) {
        try {
            String dir = StorageUtils.getStorageDir();
            // FileWriter without append replaces any earlier content of the file.
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(dir, fileName)));
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件
     *
     * @param fileName 文件名
     * @return 内容
     */
    public static String readFile(String fileName) {
        String content = null;
        try {
            String dir = StorageUtils.getStorageDir();
            BufferedReader reader = new BufferedReader(new FileReader(new File(dir, fileName)));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so a file with the lines "a" and "b" comes back as
                // "ab".
                builder.append(line);
            }
            reader.close();
            content = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null when the file cannot be read, for example when it does not exist; an empty file
        // gives an empty string.
        return content;
    }
}
