/*
 * Runs HTTP GET requests and returns the body as UTF-8 text. The async methods run doGet on a new
 * thread for each call and deliver the result as a Message. On success it carries the body under
 * the caller's what code; on failure it carries the exception text under Config.CODE_URL_ERROR or
 * Config.CODE_NET_ERROR. With no handler, the message goes to BaseActivity.sendMsg.
 */
package com.example.bexiak.util;

import android.os.Handler;
import android.os.Message;

import com.example.bexiak.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtils {

    /**
     * 异步GET Config.URL + path，结果交给当前界面的processMessage
     */
    public static void MydoGetAsyn(String path, int what) {
        doGetAsyn2(Config.URL + path, null, what);
    }

    /**
     * 异步GET url，结果发给handler（为null时交给当前界面）
     */
    public static void doGetAsyn2(final String url, final Handler handler, final int what) {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                // The MalformedURLException catch must stay ahead of the IOException one, because
                // it is a subclass and would otherwise be unreachable.
                try {
                    msg.obj = doGet(url);
                    msg.what = what;
                } catch (MalformedURLException e) {
                    msg.obj = e.toString();
                    msg.what = Config.CODE_URL_ERROR;
                } catch (IOException e) {
                    msg.obj = e.toString();
                    msg.what = Config.CODE_NET_ERROR;
                }
                if (handler == null) {
                    BaseActivity.sendMsg(msg);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    public static String doGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read give up after five seconds, and the timeout surfaces as an
        // IOException.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            // A non-200 status becomes an IOException such as "HTTP 404", which the async path
            // reports as Config.CODE_NET_ERROR.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every thrown exception, so the connection is released either
            // way.
            conn.disconnect();
        }
    }
}
