package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.model.BaseData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the server's JSON reply into T on the main thread: ret 1 gives onNext, any other ret,
 * a reply that isn't such JSON or a failed request gives onError.
 */
public abstract class Callback<T extends BaseData> extends EltatorOkhttpCallback {
	private final Class<T> clazz;

	public Callback(Class<T> clazz) {
		this.clazz = clazz;
	}

	protected abstract void onNext(T data);

	protected abstract void onError(int ret, String msg);

	@Override
	public void onSuccess(String response) {
		T data;
		try {
			data = new Gson().fromJson(response, clazz);
		} catch (JsonParseException e) {
			data = null;
		}
		if (data == null) {
			onError(303, "not a server reply: " + response);
		} else if (data.ret == 1) {
			onNext(data);
		} else {
			onError(data.ret, data.msg);
		}
	}

	@Override
	public void onFail(String error, int code) {
		onError(code, error);
	}
}
