/*
 * Builds the Retrofit proxy for RetrofitService that subclasses reach through getService. It runs
 * on an OkHttp client that adds a bearer token, a language header and an API-version header to
 * every request, and it uses Gson for responses and RxJava 2 for calls. The constructor builds the
 * client with no user, so the token is empty. setDataUser stores the user and rebuilds everything,
 * because the token is read only once, while the client is built, and is then fixed inside the
 * interceptor.
 */
package anonymous.anonymouschat.data.api.retrofit;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitClient{

    private final String Tag = RetrofitClient.class.getSimpleName();
    private RetrofitService retrofitService;
    /**
     * Read only while the client is built, so changing it has no effect until initRetrofit runs
     * again.
     */
    private UserDataEntity userDataEntity;

    public RetrofitClient() {
        initRetrofit();
    }

    public void setDataUser(UserDataEntity userDataEntity) {
        this.userDataEntity = userDataEntity;
        // Replaces retrofitService with a new proxy; a service taken earlier from getService keeps
        // sending the old token.
        initRetrofit();
    }

    private void initRetrofit() {
        Retrofit retrofit = retrofitBuilder();
        retrofitService = retrofit.create(RetrofitService.class);
    }

    private Retrofit retrofitBuilder() {
        HttpLoggingInterceptor interceptorForDebug = new HttpLoggingInterceptor();
        interceptorForDebug.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before the logging interceptor, and OkHttp runs application interceptors in the
        // order they were added, so the logger would see the extra headers.
        addInterceptForAuthorization(builder);
        builder.addInterceptor(interceptorForDebug)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(client)
                .baseUrl(Constants.DOMAIN_API)
                .build();
    }

    private Gson getGson() {

        return new GsonBuilder()
                .create();
    }

    protected RetrofitService getService(){
        return retrofitService;
    }

    private void addInterceptForAuthorization(OkHttpClient.Builder builder) {
        LogUtils.logE(Tag, "locale: " + Locale.getDefault().getLanguage());
        String userToken = "";
        if (userDataEntity != null) userToken = userDataEntity.getToken();

        // With no user data this header is just "Bearer " followed by nothing.
        final String authorStr = "Bearer " + userToken;
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The language is read again on each request, so a locale change takes effect
                // without a rebuild, unlike the token.
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Authorization", authorStr)
                        .addHeader("olala-lang", Locale.getDefault().getLanguage())
                        .addHeader("olala-api-version", String.valueOf(Constants.OlalaApiVersion));

                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        };

        builder.addInterceptor(interceptor);
    }
}
