package com.quavidex.baselibrary.http;

import android.text.TextUtils;
import android.util.Log;

import b.e.b.i;

import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;

import e.i0;
import e.l0.e_2;
import e.x;
import e.z;

import f.h_2;

import h.a0;
import h.b0;
import h.d_2;
import h.f_2;
import h.g0.a.a_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpReqManager {
    private static final String TAG = HttpReqManager.class.getSimpleName();

    private static HttpReqManager mIntance;
    private static b0 apkUpdateRetrofit;
    private QuaviDexUpdateApkMessage.UpdatesBean updateBean;

    private RequestServices createAPKUpdateService() {
        if (apkUpdateRetrofit != null) return apkUpdateRetrofit.b(RequestServices.class);

        b0.b_2 builder = new b0.b_2();
        builder.a("http://203.0.113.10/upgrade/");
        i gson = new i();
        a_2 factory = new a_2(gson);
        builder.d.add(factory);
        return builder.b().b(RequestServices.class);

    }


    public static HttpReqManager getInstance() {
        if (mIntance == null) {
            mIntance = new HttpReqManager();
        }
        return mIntance;
    }

    public void getQuaviDexUpdateMessage(String appProject, final int versionCode, final GainApkMessage mGainApkMessage) {
        d_2<i0> call = createAPKUpdateService().getApkUpdateMessage();
        call.y(new f_2<i0>() {
            @Override
            public void onResponse(d_2<i0> call, a0<i0> response) {
                if (!response.a()) return;
                i0 body = response.b;
                if (body == null) return;

                try {
                    String bodyString;
                    try (h_2 source = body.B()) {
                        x contentType = body.y();
                        Charset charset = contentType != null ? contentType.a(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
                        bodyString = source.E(e_2.a(source, charset));
                    }
                    if (TextUtils.isEmpty(bodyString)) return;

                    QuaviDexUpdateApkMessage updateApkMessage = null;
                    i gson = new i();
                    try {
                        updateApkMessage = gson.b(bodyString, QuaviDexUpdateApkMessage.class);
                    } catch (Exception e) {
                        Log.e(TAG, "fromJson error: " + e.getMessage());
                    }

                    if (updateApkMessage == null) return;
                    List<QuaviDexUpdateApkMessage.UpdatesBean> updates = updateApkMessage.getUpdates();
                    if (updates == null || updates.size() == 0) return;

                    int netVersionCode = 0;
                    int needUpdateIndex = 0;
                    boolean haveThisAppMessage = false;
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
                        netVersionCode = Integer.valueOf(updates.get(needUpdateIndex).getVersionCode());
                    } catch (Exception e) {
                        Log.e("getQuaviDexUpdateMessage", "versionCode is integer");
                    }

                    if (netVersionCode <= versionCode || versionCode == 0) return;
                    if (mGainApkMessage != null) {
                        mGainApkMessage.gainApkMessage(updates.get(needUpdateIndex));
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(d_2<i0> call, Throwable t) {
            }
        });
    }

    public QuaviDexUpdateApkMessage.UpdatesBean getUpdateBean() {
        return updateBean;
    }

    public interface GainApkMessage {
        void gainApkMessage(QuaviDexUpdateApkMessage.UpdatesBean message);
    }

    /**
     * 初始化 Retrofit 对象,注意在 init 方法中必须设置网络请求基地址
     */
    public void initAPkUpdateRetrofit() {
        // 创建了一个OkHttpClient,并且设置超时时间
        z.b_2 builder = new z.b_2(new z(new z.b_2()));
        builder.x = e_2.c("timeout", 10L, TimeUnit.SECONDS);
        builder.y = e_2.c("timeout", 10L, TimeUnit.SECONDS);

        // 设置日志拦截器打印 log 信息
        CLoggingInterceptor interceptor = new CLoggingInterceptor();
        interceptor.setLevel(CLoggingInterceptor.Level.BODY);
        builder.e_3.add(interceptor);

        // 传入 OkHttpClient
        b0.b_2 retrofitBuilder = new b0.b_2();
        retrofitBuilder.a("http://203.0.113.10/upgrade/");
        retrofitBuilder.b = new z(builder);

        i gson = new i();
        a_2 factory = new a_2(gson);
        retrofitBuilder.d.add(factory);
        apkUpdateRetrofit = retrofitBuilder.b();

    }
}
