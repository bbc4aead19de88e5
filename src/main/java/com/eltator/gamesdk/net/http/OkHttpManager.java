/*
 * Sends TwHttpRequest configs asynchronously through one shared OkHttpClient, which has 10-second
 * connect, read, write and whole-call timeouts. netWork routes by config.method. GET requests go
 * to getNetWork, which appends mParameters as a query string. POST requests go to postNetWork,
 * which sends them as a form-encoded body with a fixed header set. Results reach the caller's
 * okhttp3.Callback, for example an EltatorOkhttpCallback, on OkHttp's threads. Construction reads
 * TwBaseInfo.gContext and casts it to Activity, so that context must be set before the first
 * getInstance call.
 */
package com.eltator.gamesdk.net.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebSettings;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressLint("NewApi")
public class OkHttpManager {
	public OkHttpClient mOkHttpClient = null;
	public  static OkHttpManager  instance=null;
	// Header信息
	private Headers mHeaders = null;
	private String TAG = "eltator";
	private Callback<?> callback=null;

	/**
	 * Builds the manager on the first call; later calls return the stored instance and reuse its
	 * client and headers.
	 */
	public static OkHttpManager getInstance() {
		if (instance == null) {
			synchronized (OkHttpManager.class) {
				instance = new OkHttpManager();
			}
		}
		return instance;
	}


	public OkHttpManager() {
		super();
		initOkhttp();
	}

	public void initOkhttp(){
		mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .callTimeout(10000, TimeUnit.MILLISECONDS)
                .build();

		Headers.Builder mBuilder = new Headers.Builder()
				.add("Accept-Charset", "utf8")
				.add("Accept-Encoding", "utf8")
				.add("Accept", "utf8")
				.add("Content-Type", "utf8")
				.add("Cache-Control","no-cache")
				.add("Pragma","no-cache");
		// WebSettings.getDefaultUserAgent exists only from API 17. Older devices get the fixed
		// string, and the strict > also sends API 17 itself down that path. Both branches end with
		// the "; JXTW" suffix.
		if (CommonFunctionUtils.getAPIVersion((Activity) TwBaseInfo.gContext) > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mBuilder.add("User-Agent", WebSettings.getDefaultUserAgent(TwBaseInfo.gContext) + "; JXTW");
		} else {
			mBuilder.add("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
        }
		mHeaders = mBuilder.build();

	}
	
	/**
	 * 按请求方式分发到 GET 或 POST，使用原生的 okhttp 回调
	 * @param config
	 */
    public void netWork(TwHttpRequest config, okhttp3.Callback callback){

		// Any method other than GET or POST falls through, so no request is sent and the callback
		// is never invoked.
		if (config.method == HttpUtility.HttpMethod.GET) {
			getNetWork(config, callback);
		} else if (config.method == HttpUtility.HttpMethod.POST) {
			postNetWork(config, callback);
		}
	}
	
	/**
	 * 将请求参数以表单形式提交给服务器
	 */
	public void postNetWork(TwHttpRequest config, okhttp3.Callback callback) {
		//创建一个Request

		Request.Builder mRequestBuilder = new Request.Builder();
		mRequestBuilder.url(config.url).headers(mHeaders);
		// mParameters is used as the body as it stands, so it must already be in
		// key=value&key=value form.
		mRequestBuilder.method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), config.mParameters));
		//使用OkHttpClient请求
		mOkHttpClient.newCall(mRequestBuilder.build()).enqueue(callback);
	}

	/**
	 * 通过url获取服务器返回的数据
	 */
	public void getNetWork(TwHttpRequest config,okhttp3.Callback callback) {
		//创建一个Request
		String getUrl = "";
		// With null parameters the bare URL is used; otherwise "?" is appended, so url u with
		// "a=1&b=2" becomes "u?a=1&b=2".
		if (config.mParameters == null) {
			getUrl = config.url;
		} else {
			getUrl = config.url + "?" + config.mParameters;
		}
		// GET requests are built without mHeaders, so they carry OkHttp's default headers only.
		Request mRequest = new Request.Builder()
				.url(getUrl)
                .build();
		//使用OkHttpClient请求
		mOkHttpClient.newCall(mRequest).enqueue(callback);
	}
	 
	
}
