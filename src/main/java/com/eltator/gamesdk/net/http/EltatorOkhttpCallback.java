/*
 * Moves OkHttp results, which arrive on a background thread, onto the main thread as either
 * onSuccess or onFail. onFailure and onResponse each build a Message whose arg1 holds an outcome
 * code and whose obj holds a string, then post it to a Handler bound to the main Looper. arg1 of 1
 * means success, and the body goes to onSuccess. Any other value goes to onFail as the code: 0 for
 * a network failure, the HTTP status, or 301 or 303.
 */
package com.eltator.gamesdk.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class EltatorOkhttpCallback implements okhttp3.Callback {

    public abstract void onFail(String error, int code);

    public abstract void onSuccess(String response);

    /**
     * Bound to the main Looper, so onSuccess and onFail run on the UI thread whichever thread
     * creates this callback.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.arg1) {
                onSuccess((String) msg.obj);
            } else {
                onFail((String) msg.obj, msg.arg1);
            }

        }
    };

    @Override
    public void onFailure(Call call, IOException e) {
        Message msg = Message.obtain();
        msg.obj = e.getMessage();
        msg.arg1 = 0;//0失败
        handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Message msg = Message.obtain();
        try {
            //arg1: 1成功，其余为HTTP状态码或301/303
            if (200 != response.code()) {
                if (response != null && response.body() != null) {
                    // string() reads the whole body and can throw; that is caught below and
                    // reported as 303.
                    msg.obj = response.body().string();
                } else {
                    msg.obj = "response.body() is null";
                }
                msg.arg1 = response.code();

            } else {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        msg.obj = response.body().string();
                        msg.arg1 = 1;//成功
                    } else {
                        msg.obj = "response.body() is null";
                        msg.arg1 = 301;//返回内容为空
                    }
                } else {
                    msg.obj = "response.body() is null";
                    msg.arg1 = 301;//返回内容为空
                }

            }
        } catch (Exception e) {
            // Any exception while reading becomes code 303 with the exception's message.
            msg.obj = e.getMessage();
            msg.arg1 = 303;//程序异常
        }

        // Runs after every branch above, so each response produces exactly one dispatch to the
        // handler.
        handler.sendMessage(msg);
    }


}
