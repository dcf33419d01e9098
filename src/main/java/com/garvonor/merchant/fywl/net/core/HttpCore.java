/*
 * Builds one Retrofit proxy of MarchantUrls when the class loads, over an OkHttp client with
 * 10-second timeouts and request-line logging, and getMarchants returns that same instance to
 * every caller. BaseRequestBody turns text and file values into the part map the multipart upload
 * expects.
 */
package com.garvonor.merchant.fywl.net.core;

import android.util.Log;

import com.garvonor.merchant.fywl.net.interf.MarchantUrls;
import com.garvonor.merchant.fywl.net.url.BaseUrl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpCore {
    private static MarchantUrls marchantUrls;
    static {
        // 2. 创建拦截器 (地址的查询串带密码和 sessionId，写日志前去掉)
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The regex cuts from the first '?' to the next whitespace, so "--> GET
                // .../login?a=1&b=2 http/1.1" logs as "--> GET .../login http/1.1"; at BASIC level
                // only such request and response lines are logged, never headers or bodies.
                HttpLoggingInterceptor.Logger.DEFAULT.log(message.replaceAll("\\?\\S*", ""));
            }
        });
        // 3. 设置拦截的内容
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // 1. 创建 OKHttpClient
        OkHttpClient client = new OkHttpClient();
        // 4. 给 Client 设置拦截器
        OkHttpClient.Builder builder =  client.newBuilder().addInterceptor(loggingInterceptor);

        // 5. 配置相关参数
        builder.readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS);

        // 6. 重新赋值 client
        client = builder.build();
        // 7. 配置 Retrfofit (根地址取 BaseUrl.BASE_URL 当时的值)
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // The base URL given above must end with '/', or the builder throws and class
        // initialisation fails.
        marchantUrls = retrofit.create(MarchantUrls.class);
    }
    public static MarchantUrls getMarchants(){
        return marchantUrls;
    }

    /**
     * 上传图片的请求类
     */
    public static class BaseRequestBody {
        // 请求参数
        Map<String, RequestBody> params = null;

        public BaseRequestBody() {
            params = new HashMap<>();
        }

        /**
         * A repeated key overwrites the earlier part, since params is a HashMap.
         */
        public<T> void add(String key, T value) {
            // 请求参数转为 RequestBody
            if(value instanceof File){
                Log.e("TAG","File");
                File file = (File) value;
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"),file);
                // Appending to the key puts a filename into the part header: key "img" with file
                // "a.jpg" yields Content-Disposition name="img"; filename="a.jpg", so the part is
                // sent as a file.
                params.put(key+"\"; filename=\"" + file.getName(), imageBody);
            }else{
                // Non-file values, including null, are sent as their String.valueOf text, so null
                // arrives as "null".
                RequestBody textBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
                params.put(key, textBody);
            }
        }

        public Map<String, RequestBody> getParams() {
            return params;
        }
    }
}
