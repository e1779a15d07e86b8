package com.ixtatra.gonghui.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 异步Http请求：GET和表单POST（参数值为null时发送空串）。回调都在主线程执行：先onBefore，再onResponse（响应体按回调的
 * 泛型类型用Gson解析；类型为String时原样返回）或onError（网络失败、非2xx状态、无法解析），最后onAfter。
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static void getAsyn(String url, ResultCallback<?> callback) {
        getAsyn(url, callback, null);
    }

    public static void getAsyn(String url, ResultCallback<?> callback, Object tag) {
        Request request = new Request.Builder().url(url).tag(tag).build();
        getInstance().deliverResult(callback, request);
    }

    public static void postAsyn(String url, Map<String, ?> params, ResultCallback<?> callback) {
        postAsyn(url, params, callback, null);
    }

    public static void postAsyn(String url, Map<String, ?> params, ResultCallback<?> callback, Object tag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                builder.add(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
        getInstance().deliverResult(callback, request);
    }

    private void deliverResult(final ResultCallback<?> callback, final Request request) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendFailedCallback(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code() + " " + response.request().urlString());
                    }
                    String body = response.body().string();
                    Object result;
                    if (callback.mType == String.class) {
                        result = body;
                    } else {
                        result = mGson.fromJson(body, callback.mType);
                        if (result == null) {
                            throw new JsonParseException("empty body");
                        }
                    }
                    sendSuccessCallback(result, callback);
                } catch (Exception e) {
                    sendFailedCallback(response.request(), e, callback);
                }
            }
        });
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(request, e);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }

    private void sendSuccessCallback(final Object result, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void run() {
                try {
                    ((ResultCallback) callback).onResponse(result);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }

    /**
     * 请求结果回调，T为响应体解析成的类型
     */
    public static abstract class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            mType = resolveType(getClass());
        }

        private static Type resolveType(Class<?> cls) {
            Type superclass = cls.getGenericSuperclass();
            while (!(superclass instanceof ParameterizedType)) {
                if (!(superclass instanceof Class) || superclass == Object.class) {
                    throw new RuntimeException("Missing type parameter.");
                }
                superclass = ((Class<?>) superclass).getGenericSuperclass();
            }
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (!(type instanceof Class) && !(type instanceof ParameterizedType)
                    && !(type instanceof java.lang.reflect.GenericArrayType)) {
                throw new RuntimeException("Missing type parameter.");
            }
            return type;
        }

        /** 请求发出前（主线程） */
        public void onBefore(Request request) {
        }

        /** 请求结束后，onResponse或onError之后（主线程） */
        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
