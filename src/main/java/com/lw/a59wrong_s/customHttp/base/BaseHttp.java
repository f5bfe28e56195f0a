/*
 * Wraps OkHttp for one endpoint: callers set the url, method, timeouts and cached text or file
 * parameters, then call request(), which registers a token-tagged BaseHttpInternalCallback in
 * currentCallbacks and enqueues either a GET with the parameters in the query string or a POST
 * whose body is a form, or multipart with upload progress when files are cached. On OkHttp's
 * thread a 200 body is read and turned into the subclass's type argument by Gson, or kept as raw
 * text when that type is String. Success, failure and progress are posted to a main-thread Handler
 * before they reach the caller's IHttpCallback. A finished callback leaves currentCallbacks, and
 * cancelAllRequest cancels every pending call and drops queued deliveries.
 */
package com.lw.a59wrong_s.customHttp.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * onResponse can parse into T only when a subclass fixes it, as in extends BaseHttp<Foo>; a plain
 * new BaseHttp<Foo>() resolves no type, so success delivers null.
 */
public class BaseHttp<T> {

    private IHttpCallback<T> iHttpCallback;
    private Gson gson;
    /**
     * Values are seconds, since getOkHttpClient applies them with TimeUnit.SECONDS. Once a client
     * exists, new values take effect only while needResetOkHttpClient is true.
     */
    private int readTime = OKHttpFactory.defaultReadTime, connectTime = OKHttpFactory.defaultConnectTime, writeTime = OKHttpFactory.defaultWriteTime;
    private String url;
    private OkHttpClient okHttpClient;
    /**
     * While true, every getOkHttpClient call builds a new client from the current one with the
     * current timeouts.
     */
    private boolean needResetOkHttpClient = false;//是否需要重新设置OKhttpCLient
    private int httpMethod = HTTPMETHOD_GET;//默认为get提交方式
    /**
     * request() sends any value other than HTTPMETHOD_GET as a POST.
     */
    public static int HTTPMETHOD_GET = 0, HTTPMETHOD_POST = 1;//0 get提交 1 post提交

    //缓存的请求参数的集合
    private LinkedHashMap<String, String> cachedParams = new LinkedHashMap<>();

    //缓存的请求(文件)参数的集合
    private LinkedHashMap<String, ArrayList<File>> cachedFileParams = new LinkedHashMap<>();

    //当前请求的参数集合(实际使用)
    private LinkedHashMap<String, String> currentPostParams = new LinkedHashMap<>();
    /**
     * Raw body text of the last success, copied in onSuccess before the cancel check.
     */
    private String recentParseString;

    public String getTestResultString() {
        return testResultString;
    }

    public void setTestResultString(String testResultString) {
        this.testResultString = testResultString;
    }

    /**
     * When non-empty, getDefaultParseResult parses this text instead of reading the body, but the
     * request is still sent and still needs a 200 reply.
     */
    private String testResultString;

    /**
     * 用于回传监听结果处理
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());

    /**
     * Requests in flight. Every access locks the list itself, because request() adds on the
     * caller's thread while OkHttp threads remove.
     */
    private ArrayList<BaseHttpInternalCallback> currentCallbacks = new ArrayList<>();

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置httpCallback
     *
     * @param iHttpCallback
     * @return 链式编程
     */
    public BaseHttp<T> setHttpCallback(IHttpCallback<T> iHttpCallback) {
        this.iHttpCallback = iHttpCallback;
        return this;
    }

    public String getRecentParseString() {
        return recentParseString;
    }

    /**
     * currentPostParams is not cleared here because it is rebuilt before each send.
     */
    public void clearParams() {
        cachedParams.clear();
        cachedFileParams.clear();
    }

    /**
     * An empty key or value is dropped without notice. A repeated key replaces the value but keeps
     * its first position in the LinkedHashMap.
     */
    public void addParams(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            cachedParams.put(key, value);
        }
    }

    /**
     * Wraps the file in a one-element list, replacing any list already under the key. A missing
     * file is skipped.
     */
    public void addParams(String key, File value) {
        if (!TextUtils.isEmpty(key) && value != null && value.exists()) {
            ArrayList<File> list = new ArrayList<>();
            list.add(value);
            cachedFileParams.put(key, list);
        }
    }

    /**
     * The list is stored by reference with no existence check, so later changes to it change what
     * is sent. Even an empty list makes the map non-empty, which switches POST to multipart.
     */
    public void addParams(String key, ArrayList<File> value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            cachedFileParams.put(key, value);
        }
    }

    /**
     * The first call builds the client from the factory with the current timeouts, and the
     * instance caches it.
     */
    protected OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = OKHttpFactory.getHttpClicent(connectTime, writeTime, readTime);
        }

        if (needResetOkHttpClient) {
            okHttpClient = okHttpClient.newBuilder()
                    .connectTimeout(connectTime, TimeUnit.SECONDS)
                    .readTimeout(readTime, TimeUnit.SECONDS)
                    .writeTimeout(writeTime, TimeUnit.SECONDS).build();
        }

        return okHttpClient;
    }

    public void setNeedResetOkHttpClient(boolean needResetOkHttpClient) {
        this.needResetOkHttpClient = needResetOkHttpClient;
    }

    /**
     * Argument order is connect, write, read, all in seconds.
     */
    public void setTimeOut(int connectTime, int writeTime, int readTime) {
        this.connectTime = connectTime;
        this.writeTime = writeTime;
        this.readTime = readTime;
    }

    /**
     * 创建表单提交方式的RequestBody
     */
    private RequestBody getMulityPartRequest(final BaseHttpInternalCallback baseHttpInternalCallback) {
        // Text fields go first in insertion order, then one file part per file. A key holding
        // three files yields three parts under that key, each named by its file name.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (!currentPostParams.isEmpty()) {
            Set<String> paramNames = currentPostParams.keySet();
            for (String key : paramNames) {
                String value = currentPostParams.get(key);
                multipartBuilder.addFormDataPart(key, value);
            }
        }

        if (!cachedFileParams.isEmpty()) {
            Set<String> fileParamNames = cachedFileParams.keySet();
            for (String key : fileParamNames) {
                ArrayList<File> files = cachedFileParams.get(key);
                for (File file : files) {
                    RequestBody body = RequestBody.create(MediaType.parse(getMimeType(file)), file);
                    multipartBuilder.addFormDataPart(key, file.getName(), body);
                }
            }
        }

        RequestBody requestBody = multipartBuilder.build();
        // The listener runs on the thread writing the body, so progress is posted to the main
        // thread. Example: 512 of 2048 bytes written gives 512*100/2048 = 25.0.
        final RequestBody progressBody = new CountingRequestBody(requestBody, new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(bytesWritten * 100.0f / contentLength, contentLength, IHttpCallback.PROGRESS_TYPE_UPLOAD, baseHttpInternalCallback);
                    }
                });
            }
        });

        return progressBody;
    }

    /**
     * URL-encoded body, used for POST when no files are cached. No parameters gives an empty form.
     */
    private RequestBody getFormRequest() {
        FormBody.Builder builder = new FormBody.Builder();
        if (!currentPostParams.isEmpty()) {
            Set<String> paramNames = currentPostParams.keySet();
            for (String key : paramNames) {
                String value = currentPostParams.get(key);
                builder.add(key, value);
            }
        }

        RequestBody body = builder.build();
        return body;
    }

    /**
     * Request.Builder.url throws on a malformed URL. The failure is reported as CODE_BAD_URL here
     * and null is returned, and post() checks for that null.
     */
    private Request.Builder getRequestBuilder(BaseHttpInternalCallback baseHttpInternalCallback) {
        Request.Builder builder = null;

        try {
            builder = new Request.Builder().url(url);
        } catch (Exception e) {
            onFailure(new Status("" + e.getMessage(), Status.CODE_BAD_URL), baseHttpInternalCallback);
        }

        return builder;
    }

    /**
     * 设置请求的方式
     * post or get
     *
     * @param httpMethod
     */
    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * 请求
     */
    public BaseHttpInternalCallback request() {

        BaseHttpInternalCallback baseHttpInternalCallback = null;

        if (!TextUtils.isEmpty(url)) {
            String token = UUID.randomUUID().toString();
            baseHttpInternalCallback = new BaseHttpInternalCallback(token);
            baseHttpInternalCallback.iHttpCallback = iHttpCallback;
            synchronized (currentCallbacks) {
                currentCallbacks.add(baseHttpInternalCallback);
            }
            if (httpMethod == HTTPMETHOD_GET) {
                get(baseHttpInternalCallback);
            } else {
                post(baseHttpInternalCallback);
            }
        }

        return baseHttpInternalCallback;
    }

    /**
     * removeCallbacksAndMessages(null) drops every Runnable this instance queued, including
     * success or progress posts already waiting on the main thread.
     */
    public void cancelAllRequest() {
        if (currentCallbacks != null) {
            synchronized (currentCallbacks) {
                for (BaseHttpInternalCallback callback : currentCallbacks) {
                    callback.cancel();
                }
                currentCallbacks.clear();
            }
            if (mDelivery != null) {
                mDelivery.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Logs the parameters last sent (currentPostParams), not the cached ones, so subclass-added
     * values appear too.
     */
    public String getRequestInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("currentRequestInfo(");
        builder.append(this);
        builder.append("):\n");
        builder.append("url:");
        builder.append(url);
        builder.append(",\n");
        builder.append("params:");
        builder.append(currentPostParams);

        if (cachedFileParams != null && !cachedFileParams.isEmpty()) {
            builder.append(",\n");
            builder.append("params(file):");
            builder.append(cachedFileParams);
        }

        return builder.toString();
    }

    /**
     * A null builder means a bad-URL failure was already reported. Parameters are rebuilt
     * immediately before the body is built, and any cached file entry chooses multipart.
     */
    private void post(BaseHttpInternalCallback baseHttpInternalCallback) {
        Request.Builder requestBuilder = getRequestBuilder(baseHttpInternalCallback);

        if (requestBuilder != null) {

            resetCurrentPostParams();

            RequestBody requestBody;
            if (!cachedFileParams.isEmpty()) {
                requestBody = getMulityPartRequest(baseHttpInternalCallback);
            } else {
                requestBody = getFormRequest();
            }

            Request postRequest = requestBuilder.post(requestBody).build();

            baseHttpInternalCallback.call = getOkHttpClient().newCall(postRequest);
            baseHttpInternalCallback.call.enqueue(baseHttpInternalCallback);
        }
    }

    private void get(BaseHttpInternalCallback baseHttpInternalCallback) {
        resetCurrentPostParams();

        HttpUrl httpUrl = HttpUrl.parse(url);

        if (httpUrl == null) {
            onFailure(new Status(Status.getDefaultMsgByCode(Status.CODE_BAD_URL), Status.CODE_BAD_URL), baseHttpInternalCallback);
        } else {
            if (!currentPostParams.isEmpty()) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                Set<String> paramNames = currentPostParams.keySet();
                for (String key : paramNames) {
                    String value = currentPostParams.get(key);
                    urlBuilder.addQueryParameter(key, value);
                }
                httpUrl = urlBuilder.build();
            }

            Request request = new Request.Builder().url(httpUrl).build();

            baseHttpInternalCallback.call = getOkHttpClient().newCall(request);
            baseHttpInternalCallback.call.enqueue(baseHttpInternalCallback);
        }
    }

    /**
     * 重置进行post请求参数的集合
     */
    private void resetCurrentPostParams() {

        //首先清空老的数据
        currentPostParams.clear();

        //空方法，用于子类扩展某些公用参数
        initCurrentPostParams(currentPostParams);

        // Cached values are added last, so they override subclass defaults with the same key. A
        // default page=1 and a cached page=3 send page=3.
        currentPostParams.putAll(cachedParams);
    }

    /**
     * 空方法，用于子类扩展某些公用参数
     *
     * @param currentPostParams
     */
    protected void initCurrentPostParams(LinkedHashMap<String, String> currentPostParams) {
        // Hook called before cached parameters are merged. The base version adds nothing.
        return;
    }

    /**
     * Reached from OkHttp threads, from getRequestBuilder on the caller's thread, or through
     * saveFile. Exceptions thrown by the caller's handler are caught and logged so they can't
     * escape the Handler.
     */
    public void onFailure(final Status status, final BaseHttpInternalCallback baseHttpInternalCallback) {
        synchronized (currentCallbacks) {
            currentCallbacks.remove(baseHttpInternalCallback);
        }

        if (!baseHttpInternalCallback.isCanceled()) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    L.i("request is Fail:\n" + getRequestInfo());
                    L.i("status:" + status);
                    try {
                        if (baseHttpInternalCallback.iHttpCallback != null) {
                            baseHttpInternalCallback.iHttpCallback.onFailure(status);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.i("httpRequestError!\n" + getRequestInfo());
                    }
                }
            });
        }
    }

    /**
     * recentParseString is updated even if the request was canceled after its body was parsed.
     * Delivery on the main thread is skipped when canceled.
     */
    public void onSuccess(final Response response, final boolean hasParseData, final T parsetResult, final BaseHttpInternalCallback baseHttpInternalCallback) {
        synchronized (currentCallbacks) {
            currentCallbacks.remove(baseHttpInternalCallback);
        }
        recentParseString = baseHttpInternalCallback.currentParseString;
        if (!baseHttpInternalCallback.isCanceled()) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (baseHttpInternalCallback.iHttpCallback != null) {
                            baseHttpInternalCallback.iHttpCallback.onSuccess(parsetResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.i("httpRequestError!\n" + getRequestInfo());
                    }
                }
            });
        }
    }

    /**
     * Already on the main thread, because every caller posts through mDelivery. It has no cancel
     * check of its own.
     */
    public void onProgress(final float percent, final long contentLen, final int progressType, final BaseHttpInternalCallback baseHttpInternalCallback) {
        try {
            if (baseHttpInternalCallback.iHttpCallback != null) {
                baseHttpInternalCallback.iHttpCallback.onProgress(percent, contentLen, progressType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.i("httpRequestError!\n" + getRequestInfo());
        }
    }

    /**
     * Per-request state that bridges OkHttp's Callback to the outer BaseHttp. As an inner class it
     * reaches testResultString, gson and the outer callbacks.
     */
    public class BaseHttpInternalCallback implements Callback {

        Response response;
        String token;
        Call call;
        boolean isCanceled = false;
        IHttpCallback<T> iHttpCallback;
        String currentParseString;

        public BaseHttpInternalCallback(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        /**
         * Safe to call twice. If the call doesn't exist yet, only the flag is set, and onResponse
         * and onFailure then ignore the result.
         */
        public void cancel() {
            if (!isCanceled) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                isCanceled = true;
            }
        }

        public String getCurrentParseString() {
            return currentParseString;
        }

        public boolean isCanceled() {
            return isCanceled;
        }

        public IHttpCallback<T> getiHttpCallback() {
            return iHttpCallback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (!isCanceled()) {
                String code = Status.CODE_UNKONWN_ERROR;

                if (!SimpleTools.isNetworkConnected()) {
                    code = Status.CODE_NO_NET;
                } else if (e instanceof UnknownHostException) {
                    code = Status.CODE_UNNKOWN_HOST;
                } else if (e instanceof SocketTimeoutException) {
                    code = Status.CODE_TIME_OUT;
                } else if (e instanceof ConnectException) {
                    code = Status.CODE_CONNECT_FAILED;
                } else if (e instanceof SaveFileException) {
                    code = Status.CODE_SAVE_FILE_ERROR;
                }

                BaseHttp.this.onFailure(new Status(Status.getDefaultMsgByCode(code), code), BaseHttpInternalCallback.this);
            }
        }

        public Response getResponse() {
            return response;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (!isCanceled()) {
                this.response = response;

                if (response == null || response.code() != 200) {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    BaseHttp.this.onFailure(new Status(response.message(), "" + response.code()), BaseHttpInternalCallback.this);
                } else {
                    Type currentType = getClassGenericityType(BaseHttp.this.getClass());

                    T parsetResult;

                    int[] parseError = new int[1];
                    String[] parseErrorMsg = new String[1];

                    if (currentType == null) {
                        parsetResult = null;
                    } else {
                        parsetResult = getDefaultParseResult(response, currentType, parseError, parseErrorMsg);
                    }

                    if (parseError[0] == 0) {
                        // hasParseData is false when no target type could be found, and the result
                        // is then null.
                        onSuccess(response, currentType == null ? false : true, parsetResult, BaseHttpInternalCallback.this);
                    } else {
                        BaseHttp.this.onFailure(new Status(TextUtils.isEmpty(parseErrorMsg[0]) ? Status.getDefaultMsgByCode(Status.CODE_JSON_PARSE_ERROR) : parseErrorMsg[0], Status.CODE_JSON_PARSE_ERROR), BaseHttpInternalCallback.this);
                    }
                }
            }
        }

        /**
         * Reads the whole body into memory and closes it. A read error sets outParseResult[0] to 1
         * with a read message and leaves the text null. A String target returns the raw text; any
         * other type goes through the Gson created lazily and shared by this BaseHttp. A Gson
         * error sets the flag with a parse message.
         */
        private T getDefaultParseResult(Response response, Type currentType, int[] outParseResult, String[] outErrorMsg) {

            String currentResult;
            T parsetResult;

            if (TextUtils.isEmpty(testResultString)) {
                currentResult = null;
                try {
                    //从io流中获取内容
                    currentResult = response.body().string();
                } catch (Exception e) {
                    outParseResult[0] = 1;
                    outErrorMsg[0] = "数据读取失败";
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
            } else {
                currentResult = testResultString;
            }

            currentParseString = currentResult;

            if (currentResult == null) {

                parsetResult = null;

            } else {

                if (gson == null) {
                    gson = new Gson();
                }

                if (currentType == null) {
                    parsetResult = null;
                } else {
                    try {
                        if (String.class.equals(currentType)) {
                            parsetResult = (T) currentResult;
                        } else {
                            parsetResult = gson.fromJson(currentResult, currentType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        parsetResult = null;
                        outParseResult[0] = 1;
                        outErrorMsg[0] = "数据解析失败";
                    }
                }
            }

            return parsetResult;
        }
    }

    /**
     * 获取当前类自身声明的泛型类型
     */
    private Type getClassSelfLevelGenericityType(Class<?> currClass) {
        //兼容基础型子类的泛型结果
        Type currentType = null;

        TypeVariable[] clx = currClass.getTypeParameters();

        //处理一下 提前拦截
        if (clx != null && (clx.length >= 1) && !"T".equals(clx[0].getName())) {
            currentType = $Gson$Types.canonicalize(currClass.getTypeParameters()[0]);
        }

        return currentType;
    }

    /**
     * 获取当前类的泛型的类型（根据class类构建）
     *
     * @param currClass
     */
    private Type getClassGenericityType(Class<?> currClass) {
        //兼容基础型子类的泛型结果
        Type currentType = getClassSelfLevelGenericityType(currClass);

        if (currentType == null) {

            Type superclass = currClass.getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                return null;
            }
            Type[] parameters = ((ParameterizedType) superclass).getActualTypeArguments();


            if (parameters == null || parameters.length < 1) {
                currentType = null;
            } else {
                currentType = $Gson$Types.canonicalize(parameters[0]);
            }
        }


        return currentType;
    }

    /**
     * Every file part gets this type unless a subclass overrides it per file.
     */
    protected String getMimeType(File f) {
        return "application/octet-stream";
    }

    /**
     * Lets BaseHttpInternalCallback.onFailure map file-writing errors to CODE_SAVE_FILE_ERROR.
     */
    public static class SaveFileException extends IOException {
        public SaveFileException() {
        }

        public SaveFileException(String msg) {
            super(msg);
        }
    }

    /**
     * Default step: a new progress post when the percent has risen more than 5 points.
     */
    public File saveFile(final String saveFilePath, final Response response, final BaseHttpInternalCallback baseHttpInternalCallback) {
        return saveFile(saveFilePath, response, baseHttpInternalCallback, 5);
    }

    /**
     * 文件保存
     *
     * @param saveFilePath 文件保存的路径+文件名
     * @param response
     */
    public File saveFile(final String saveFilePath, final Response response, final BaseHttpInternalCallback baseHttpInternalCallback, final float progressStep) {

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        File file = null;


        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;

            file = new File(saveFilePath);
            FileUtils.createFile(file, false);
            fos = new FileOutputStream(file);
            float lastPercent = 0;

            while ((len = is.read(buf)) != -1) {
                final long finalSum = (sum += len);
                fos.write(buf, 0, len);

                float currPercent = finalSum * 100f / total;

                if (lastPercent == 0 || currPercent == 100f || currPercent - lastPercent > progressStep) {
                    lastPercent = currPercent;
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(finalSum * 100f / total, total, IHttpCallback.PROGRESS_TYPE_DOWNLOAD, baseHttpInternalCallback);
                        }
                    });
                }

                if (finalSum * 1f / total == 1) {
                    break;
                }
            }

            fos.flush();
        } catch (Exception e) {
            baseHttpInternalCallback.onFailure(null, new SaveFileException("保存文件失败:" + e.getMessage()));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        return file;
    }
}
