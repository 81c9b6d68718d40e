/*
 * Uploads a local file to an Aliyun OSS bucket and exposes the upload as an RxJava Observable. A
 * Builder collects the endpoint, STS credentials and client limits, and build() wraps one
 * configured OSSClient in an AliyunOSS. Calling uploadImage on that instance returns an Observable
 * that starts an asynchronous put each time it is subscribed. On success the subscriber gets one
 * string, which OSSTools.spliceUrl makes from the bucket and key, and then completion; on failure
 * it gets the SDK exception.
 */
package com.wm.chargingpile.util;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.wm.chargingpile.MainApplication;
import com.wm.chargingpile.R;

import java.net.URI;

import rx.Observable;
import rx.Subscriber;

public class AliyunOSS {

    private static final String TAG = "aliyunoss";
    /**
     * Client created by Builder.build(); every upload goes through it.
     */
    private OSS oss;
    private String endpoint;

    /**
     * Private, so instances come only from Builder.build(), which creates one only after its
     * endpoint and credential checks pass.
     */
    private AliyunOSS(OSS oss, String endpoint){
        this.oss = oss;
        this.endpoint = endpoint;
    }

    /**
     * 简单上传文件
     * bucketName oss对象名称, objectKey oss绑定key(绑定后对对应的OSS可见), uploadFilePath 上传文件的本地路径
     */
    public Observable<String> uploadImage(final String bucketName, final String objectKey, final String uploadFilePath){
        // Observable.create defers the work: nothing is uploaded until subscribe, and each new
        // subscription sends the file again.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The object is stored under objectKey in bucketName, and the SDK reads its
                // content from the local uploadFilePath.
                PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

                //设置上传过程的回调
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                        long progress = currentSize / totalSize;
                    }
                });

                //异步上传，可以设置进度回调
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if(subscriber != null){
                            // Emits exactly one value and then completes, so a subscriber sees
                            // either this pair or an error.
                            subscriber.onNext(OSSTools.spliceUrl(request.getBucketName(), request.getObjectKey()));
                            subscriber.onCompleted();
                        }
                    }

                    // Either exception may be null; the client exception is checked first, and
                    // each one that is non-null is passed to onError.
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        //请求异常
                        if (clientExcepion != null) {
                            //本地异常，如网络异常等
                            clientExcepion.printStackTrace();
                            subscriber.onError(clientExcepion);
                        }
                        if (serviceException != null) {
                            //服务异常
                            serviceException.printStackTrace();
                            subscriber.onError(serviceException);
                        }
                    }
                });
            }
        });
    }


    /**
     * 阿里云OSS Build
     */
    public static class Builder {

        /**
         * The default endpoint is read from the app's string resources, so creating a Builder
         * requires MainApplication to be initialised.
         */
        private String endpoint = MainApplication.getInstance().getString(R.string.oss_endpoint);
        /**
         * build() checks only that these three values are non-empty; setAkSkToken replaces all of
         * them together.
         */
        private String AK = "YOUR_ACCESS_KEY_ID";
        private String SK = "YOUR_ACCESS_KEY_SECRET";
        private String TOKEN = "token";
        //超时默认30秒
        private int connectTimeout = 30;
        //超时默认30秒
        private int socketTimeout = 30;
        //网络请求最大的并发量默认5个
        private int maxConcurrentRequest = 5;
        //失败后最大重试次数默认2次
        private int maxErrorRetry = 2;

        /**
         * Sets the STS key pair and security token as one unit; an empty value in any of them
         * makes build() return null.
         */
        public Builder setAkSkToken(String AK, String SK, String TOKEN){
            this.AK = AK;
            this.SK = SK;
            this.TOKEN = TOKEN;
            return this;
        }

        public Builder setEndpoint(String endpoint){
            this.endpoint = endpoint;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout){
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout){
            this.socketTimeout = socketTimeout;
            return this;
        }

        public Builder setMaxConcurrentRequest(int maxConcurrentRequest){
            this.maxConcurrentRequest = maxConcurrentRequest;
            return this;
        }

        public Builder setMaxErrorRetry(int maxErrorRetry){
            this.maxErrorRetry = maxErrorRetry;
            return this;
        }

        /**
         * Returns null, without an exception, when the endpoint or any credential is empty, so
         * callers must null-check. Otherwise each call creates a new client.
         */
        public AliyunOSS build(){
            AliyunOSS aliyunOSS = null;
            if(!TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(AK) && !TextUtils.isEmpty(SK) && !TextUtils.isEmpty(TOKEN)){

                //建议上线前关闭该功能
                OSSLog.enableLog();
                //STS (Security Token Service) 临时访问凭证格式为：OSSAccessKeyId 和 OSSAccessKeySecret 以及 SecurityToken
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(this.AK, this.SK, this.TOKEN);
                ClientConfiguration conf = new ClientConfiguration();
                // The fields hold seconds and the SDK takes milliseconds, so the default of 30
                // becomes 30000.
                conf.setConnectionTimeout(connectTimeout * 1000); // 连接超时
                conf.setSocketTimeout(socketTimeout * 1000); // socket超时
                conf.setMaxConcurrentRequest(maxConcurrentRequest); // 最大并发请求数
                conf.setMaxErrorRetry(maxErrorRetry); // 失败后最大重试次数
                // For an endpoint given as an IP the SDK leaves the bucket out of the URL and sends
                // this as the Host header: the bucket's host, as the app's one bucket "evcos".
                conf.setIpWithHeader("evcos." + URI.create(endpoint).getHost());
                // The application context is passed so the client is not tied to any Activity.
                OSS ossClient = new OSSClient(MainApplication.getInstance(), endpoint, credentialProvider, conf);
                aliyunOSS = new AliyunOSS(ossClient, this.endpoint);

            }
            return aliyunOSS;
        }
    }
}
