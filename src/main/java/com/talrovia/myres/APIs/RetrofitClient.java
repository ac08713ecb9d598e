package com.talrovia.myres.APIs;

import android.os.Handler;
import android.os.Looper;

import com.talrovia.myres.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The backend's base URL is BuildConfig.BASE_URL unless the
 * system property "myres.baseUrl" names another (as the tests and the start command do). Answers
 * are handed to the callbacks on the main thread, as Retrofit does on a device.
 */
public class RetrofitClient {

    private static RetrofitClient mInstance;
    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        String baseUrl = System.getProperty("myres.baseUrl", BuildConfig.BASE_URL);
        if (mInstance == null || !mInstance.baseUrl.equals(baseUrl)) {
            mInstance = new RetrofitClient(baseUrl);
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
