package com.quavidex.baselibrary.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the update server (base URL from {@link HttpReqManager#getUpdateBaseUrl()}).
 */
public interface RequestServices {

    /** The update list: a JSON object with an {@code updates} array, one entry per project. */
    @GET("updates.json")
    Call<ResponseBody> getApkUpdateMessage();
}
