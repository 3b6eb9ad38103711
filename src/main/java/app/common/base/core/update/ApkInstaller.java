package app.common.base.core.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.quavidex.baselibrary.utils.DensityUtil;
import com.quavidex.ubetter.CEyeApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * App version, dp conversion, and the update's download and hand-over to the package installer.
 */
public final class ApkInstaller {

    private static final String TAG = "ApkInstaller";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static OkHttpClient downloadClient;

    private ApkInstaller() {
    }

    /** The app's versionName from its package info, "" if the lookup fails. */
    public static String getVersionName() {
        Context context = CEyeApplication.instance;
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionName: " + e.getMessage());
            return "";
        }
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }

    /** Opens the url in whatever app views it (browser, store). */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app opens " + url);
        }
    }

    /**
     * Downloads the update's APK ({@code file}: its URL) into the app's files dir, then hands it
     * to the package installer through the FileProvider. Failures are logged; nothing is
     * installed then.
     */
    public static void downloadApk(final Context context, String file) {
        final HttpUrl url = file == null ? null : HttpUrl.parse(file);
        if (url == null) {
            Log.e(TAG, "downloadApk: bad file " + file);
            return;
        }
        List<String> segments = url.pathSegments();
        String name = segments.get(segments.size() - 1);
        final File target = new File(context.getFilesDir(), name.isEmpty() ? "update.apk" : name);

        client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + url + ": " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "download failed: " + url + ": HTTP " + response.code());
                        return;
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                        sink.writeAll(body.source());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url + ": " + e.getMessage());
                    target.delete();
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        installApk(context, target);
                    }
                });
            }
        });
    }

    /** Starts the package installer on the APK through a content URI of the app's FileProvider. */
    public static void installApk(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no package installer for " + uri);
        }
    }

    private static synchronized OkHttpClient client() {
        if (downloadClient == null) {
            downloadClient = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build();
        }
        return downloadClient;
    }
}
