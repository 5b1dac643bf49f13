/*
 * Keeps one OkHttp client for the whole process and hands out the Retrofit ApiService for the
 * current address. getInstance creates the helper lazily with double-checked locking on a volatile
 * field, so every caller shares the same interceptor and timeouts. getServer reads the "baseUrl"
 * setting on every call and uses the application default when the setting is empty. A new Retrofit
 * is built only when no service exists yet or the address has changed. A service object kept by a
 * caller keeps the host it was built with.
 */
package com.velroza.goldbg.net;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.application.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService for the backend address kept in the "baseUrl" setting. The splash may
 * switch that setting to a backup host at run time, so the service is rebuilt whenever the stored
 * address differs from the one it was built for.
 */
public class RetrofitHelper {

    /**
     * volatile so the outer null check in getInstance never sees a helper whose constructor has
     * not finished on another thread.
     */
    private static volatile RetrofitHelper mInstance;

    /**
     * The one client behind every rebuilt service, so a host switch keeps the same interceptor and
     * timeouts.
     */
    private final OkHttpClient mOkHttpClient;
    private ApiService mApiService;
    private String mBaseUrl;

    private RetrofitHelper() {
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeadRequestInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static RetrofitHelper getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * synchronized so two threads that both see a new address do not build two services and race
     * on mApiService and mBaseUrl.
     */
    public synchronized ApiService getServer() {
        String baseUrl = SPStaticUtils.getString("baseUrl");
        if (StringUtils.isEmpty(baseUrl)) {
            baseUrl = MyApplication.DEFAULT_BASE_URL;
        }
        if (mApiService == null || !baseUrl.equals(mBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mApiService = retrofit.create(ApiService.class);
            // Recorded after create, so the next call with the same address, such as the backup
            // host, returns the cached service.
            mBaseUrl = baseUrl;
        }
        return mApiService;
    }
}
