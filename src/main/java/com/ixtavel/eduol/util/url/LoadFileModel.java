package com.ixtavel.eduol.util.url;

import android.os.Handler;
import android.os.Looper;

import com.ixtavel.eduol.api.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * Downloads a file by its full URL through {@link LoadFileApi}. The callback runs on the main
 * thread (the callers show the file in their views), as Retrofit's Android platform delivers it;
 * the body is read into memory before it arrives there.
 */
public class LoadFileModel {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        RetrofitClient.getRetrofit().newBuilder().callbackExecutor(MAIN::post).build()
                .create(LoadFileApi.class).loadPdfFile(url).enqueue(callback);
    }
}
