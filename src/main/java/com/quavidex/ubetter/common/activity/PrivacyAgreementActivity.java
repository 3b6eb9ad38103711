/*
 * Shows one of two web pages in a WebView under a title bar, chosen by the "POSITION" extra.
 * Position 0 selects one title and URL pair from string resources, and any other value selects the
 * other pair. initView configures the WebView and shows a loading dialog. After a 500 ms timer on
 * the computation scheduler it hands the URL to UrlLoadConsumer on the main thread. The home click
 * walks back through the WebView history before closing, and onDestroy tears the WebView down
 * before calling super.
 */
package com.quavidex.ubetter.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.R;
import androidx.viewbinding.ViewBinding;

import app.ui.listeners.PrivacyLongClickListener;
import app.ui.listeners.PrivacyWebViewClient;
import app.ui.listeners.UrlLoadConsumer;

import com.quavidex.ubetter.common.dialog.LoadingDialogFragment;
import com.quavidex.ubetter.databinding.ActivityPrivacyAgreementBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe: 隐私政策 用户协议
 */
public class PrivacyAgreementActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    public LoadingDialogFragment loadingDialog;

    /**
     * Pass DEFAULT_POSITION for the first page. Any other int, for example 1 or -1, opens the
     * second page.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, PrivacyAgreementActivity.class);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492906, null, false);
        // The same root view serves as both the binding root and rootLayout.
        LinearLayout rootLayout = (LinearLayout) view;
        WebView webView = view.findViewById(2131296724);
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(2131296724);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ActivityPrivacyAgreementBinding((LinearLayout) view, rootLayout, webView);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the extra is absent, the default of DEFAULT_POSITION selects the first page.
        int position = getIntent().getIntExtra("POSITION", DEFAULT_POSITION);
        int titleResId;
        int urlResId;
        if (position == DEFAULT_POSITION) {
            titleResId = 2131755254;
            urlResId = 2131755253;
        } else {
            titleResId = 2131755210;
            urlResId = 2131755252;
        }
        // The URL comes from a string resource, so each page's address is fixed at build time.
        String url = getString(urlResId);

        getTitleBar2().setTitle(titleResId);
        getTitleBar2().setLeftImageResource(2131558443);
        getTitleBar2().setDisplayShowHomeEnabled(true);
        getTitleBar2().setBackgroundColor(getResources().getColor(2131099704));
        getTitleBar2().setStatusBarBackgroundColor(getResources().getColor(2131099704));
        WebSettings webSettings = ((ActivityPrivacyAgreementBinding) binding).webView.getSettings();
        //调整图片至适合webView大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //启用数据库存储
        webSettings.setDatabaseEnabled(true);
        //设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);


        ((ActivityPrivacyAgreementBinding) binding).webView.setOnLongClickListener(PrivacyLongClickListener.INSTANCE);
        ((ActivityPrivacyAgreementBinding) binding).webView.setWebViewClient(new PrivacyWebViewClient(this));
        // The dialog is shown before the timer starts, so it covers the 500 ms delay. The field is
        // public, and PrivacyWebViewClient and UrlLoadConsumer both receive this activity.
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.showDialog(getSupportFragmentManager());
        // The timer emits on a computation thread. observeOn moves the consumer to the main
        // thread, because a WebView may only be called from the UI thread.
        Scheduler scheduler = Schedulers.computation();
        // 延迟 500ms 后加载 url
        Flowable.timer(500L, TimeUnit.MILLISECONDS, scheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UrlLoadConsumer(this, url));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // This R is androidx.appcompat.R, so the comparison uses appcompat's home ID, not the
        // app's own IDs.
        if (R.id.home == v.getId()) {
            if (((ActivityPrivacyAgreementBinding) binding).webView.canGoBack()) {
                ((ActivityPrivacyAgreementBinding) binding).webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        ((ActivityPrivacyAgreementBinding) binding).webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ((ActivityPrivacyAgreementBinding) binding).webView.clearHistory();

        ((ViewGroup) ((ActivityPrivacyAgreementBinding) binding).webView.getParent())
                .removeView(((ActivityPrivacyAgreementBinding) binding).webView);
        ((ActivityPrivacyAgreementBinding) binding).webView.destroy();
        // super runs last because the lines above still read the binding.
        super.onDestroy();
    }
}
