/*
 * Fetches update metadata from an update server with Retrofit and passes the entry for one project
 * to a callback when its version is newer than the caller's. The base URL comes from a system
 * property or a fixed default. initAPkUpdateRetrofit builds and caches a Retrofit with timeouts
 * and a logging interceptor. Without that call, createAPKUpdateService builds a plain one for
 * every request. Callbacks run on the main thread, and the matched entry is also kept for
 * getUpdateBean.
 */
package com.quavidex.baselibrary.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class HttpReqManager {
    private static final String TAG = HttpReqManager.class.getSimpleName();
    /** System property that overrides the update server's base URL (e.g. http://127.0.0.1:8765/). */
    public static final String UPDATE_URL_PROPERTY = "quavidex.update.url";
    public static final String DEFAULT_UPDATE_URL = "http://203.0.113.10/upgrade/";
    /**
     * Retrofit's callbacks run on the main thread (its Android platform does this on a device; set
     * here so it holds on any JVM, e.g. under Robolectric): the callback shows a dialog.
     */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * Lazily created shared instance.
     */
    private static HttpReqManager mIntance;
    /**
     * Set only by initAPkUpdateRetrofit and shared by every request afterwards.
     */
    private static Retrofit apkUpdateRetrofit;
    /**
     * Last entry whose project matched, stored even when its version is not newer.
     */
    private QuaviDexUpdateApkMessage.UpdatesBean updateBean;

    /**
     * Reuses the cached Retrofit when initAPkUpdateRetrofit has run; otherwise each call builds a
     * new one with default OkHttp settings that reads the base URL again.
     */
    private RequestServices createAPKUpdateService() {
        if (apkUpdateRetrofit != null) return apkUpdateRetrofit.create(RequestServices.class);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getUpdateBaseUrl());
        builder.callbackExecutor(MAIN_THREAD);
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        return builder.build().create(RequestServices.class);

    }


    /**
     * The update server's base URL: the system property {@value #UPDATE_URL_PROPERTY} when set,
     * else the fixed address.
     */
    public static String getUpdateBaseUrl() {
        return System.getProperty(UPDATE_URL_PROPERTY, DEFAULT_UPDATE_URL);
    }

    /**
     * Lazily creates the shared instance on first use.
     */
    public static HttpReqManager getInstance() {
        if (mIntance == null) {
            mIntance = new HttpReqManager();
        }
        return mIntance;
    }

    /**
     * Asynchronous: the request is queued and this returns at once. appProject must not be null,
     * and versionCode 0 means the callback is never called.
     */
    public void getQuaviDexUpdateMessage(String appProject, final int versionCode, final GainApkMessage mGainApkMessage) {
        Call<ResponseBody> call = createAPKUpdateService().getApkUpdateMessage();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-success responses, a null body, an empty body or unparsable JSON all end
                // silently without calling the callback.
                if (!response.isSuccessful()) return;
                ResponseBody body = response.body();
                if (body == null) return;

                try {
                    // string() decodes with the body's charset (UTF-8 by default, BOM-aware) and closes it.
                    String bodyString = body.string();
                    if (TextUtils.isEmpty(bodyString)) return;

                    QuaviDexUpdateApkMessage updateApkMessage = null;
                    try {
                        updateApkMessage = new Gson().fromJson(bodyString, QuaviDexUpdateApkMessage.class);
                    } catch (Exception e) {
                        Log.e(TAG, "fromJson error: " + e.getMessage());
                    }

                    if (updateApkMessage == null) return;
                    List<QuaviDexUpdateApkMessage.UpdatesBean> updates = updateApkMessage.getUpdates();
                    if (updates == null || updates.size() == 0) return;

                    int netVersionCode = 0;
                    int needUpdateIndex = 0;
                    boolean haveThisAppMessage = false;
                    // The first entry whose project equals appProject wins; later duplicates are
                    // ignored.
                    for (int i = 0; i < updates.size(); i++) {
                        QuaviDexUpdateApkMessage.UpdatesBean updatesBean = updates.get(i);
                        String project = updatesBean.getProject();
                        if (appProject.equals(project)) {
                            needUpdateIndex = i;
                            haveThisAppMessage = true;
                            updateBean = updatesBean;
                            break;
                        }
                    }
                    if (!haveThisAppMessage) return;
                    try {
                        // If the conversion throws, netVersionCode stays 0, which the check below
                        // then treats as not newer.
                        netVersionCode = Integer.valueOf(updates.get(needUpdateIndex).getVersionCode());
                    } catch (Exception e) {
                        Log.e("getQuaviDexUpdateMessage", "versionCode is integer");
                    }

                    // For example, server 12 and local 10 notifies the callback, while server 10
                    // and local 10 returns.
                    if (netVersionCode <= versionCode || versionCode == 0) return;
                    if (mGainApkMessage != null) {
                        mGainApkMessage.gainApkMessage(updates.get(needUpdateIndex));
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException: " + e.getMessage());
                }
            }

            // Network failures are ignored, so the callback is never told about them.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public QuaviDexUpdateApkMessage.UpdatesBean getUpdateBean() {
        return updateBean;
    }

    /**
     * Receives the matched update entry, on the main thread.
     */
    public interface GainApkMessage {
        void gainApkMessage(QuaviDexUpdateApkMessage.UpdatesBean message);
    }

    /**
     * 初始化 Retrofit 对象,注意在 init 方法中必须设置网络请求基地址
     */
    public void initAPkUpdateRetrofit() {
        // 创建了一个OkHttpClient,并且设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);

        // 设置日志拦截器打印 log 信息
        CLoggingInterceptor interceptor = new CLoggingInterceptor();
        interceptor.setLevel(CLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);

        // 传入 OkHttpClient
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(getUpdateBaseUrl());
        retrofitBuilder.client(builder.build());
        retrofitBuilder.callbackExecutor(MAIN_THREAD);

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        // From here on createAPKUpdateService reuses this instance instead of building a new one.
        apkUpdateRetrofit = retrofitBuilder.build();

    }
}
