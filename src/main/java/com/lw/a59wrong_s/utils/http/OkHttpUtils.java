/*
 * Sends form POSTs through the shared OkHttp client and hands each outcome back on the main thread
 * through a ResultCallback. postRequest turns the Param list into a form body, enqueues the call,
 * reads the body on OkHttp's worker thread, and posts either the text or an error to a main-looper
 * Handler. One lazily built instance holds that Handler.
 */
package com.lw.a59wrong_s.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lw.a59wrong_s.customHttp.base.OKHttpFactory;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older HTTP helper behind NetworkManager: a form POST whose result comes back on the main
 * thread. The app's requests use customHttp.base.BaseHttp; both share OKHttpFactory's client.
 */
public class OkHttpUtils {

    private static OkHttpUtils mInstance;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls
     * postRequest or runs the OkHttp callback.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getmInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    /**
     * Posts the params as a form. Params with a null key or value are left out.
     */
    public void postRequest(String url, List<Param> params, Context context, final ResultCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null list posts an empty form.
        if (params != null) {
            for (Param param : params) {
                if (param.key != null && param.value != null) {
                    builder.add(param.key, param.value);
                }
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).tag(context).build();
        OKHttpFactory.getDefaultHttpClicent().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read here, off the main thread, because string() blocks and can
                    // be read only once. A 2xx reply with no body gives onSuccess(null).
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    response.close();
                    // A failed read is reported like a network failure, so the callback still gets
                    // onError.
                    onFailure(call, e);
                    return;
                }
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                response.close();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            // A non-2xx status such as 404 becomes onError with the message "HTTP
                            // 404", and the body is dropped.
                            callback.onError(new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }

    /**
     * One request parameter.
     */
    public static class Param {
        public String key;
        public String value;

        public Param() {
        }
    }

    /**
     * Result of a request, called on the main thread.
     */
    public interface ResultCallback {
        void onSuccess(String response);

        void onError(Exception e);
    }
}
