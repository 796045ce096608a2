/*
 * Builds a Retrofit instance on an OkHttp client that adds an api_key query parameter to every
 * request, then runs a logging interceptor and HeaderInterceptor. Retrofit uses Gson for bodies
 * and RxJava2 for call adapters. Callers get one fresh client per call and create service
 * interfaces from it.
 */
package app.sticker.network;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.core.network.HeaderInterceptor;

public class RetrofitFactory {

    public static Retrofit createRetrofit(String baseUrl, String apiKey) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level.NONE logs nothing, so the interceptor passes requests through without output.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Interceptors run in the order added. The URL already contains api_key when the logging
        // interceptor and HeaderInterceptor see it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(apiKeyInterceptor(apiKey))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);

        return buildRetrofit(baseUrl, builder.build());
    }

    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    private static Interceptor apiKeyInterceptor(String apiKey) {
        return (chain) -> {
            Request originRequest = chain.request();
            HttpUrl.Builder urlBuilder = originRequest.url()
                    .newBuilder()
                    ;

            // Appends the parameter rather than replacing one, so a URL ending in ?q=cat ends in
            // ?q=cat&api_key= followed by the key. A request that already has api_key ends up
            // carrying it twice.
            urlBuilder.addQueryParameter("api_key", apiKey);

            Request.Builder requestBuilder = originRequest
                    .newBuilder()
                    .url(urlBuilder.build());

            Request newRequest = requestBuilder.build();
            // The response is returned as is. Errors from later interceptors or the network
            // propagate to the caller.
            Response response = chain.proceed(newRequest);
            return response;
        };
    }


}
