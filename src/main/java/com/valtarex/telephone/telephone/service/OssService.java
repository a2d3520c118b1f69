package com.valtarex.telephone.telephone.service;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.orhanobut.logger.Logger;

public class OssService {
    public OSS mOss;
    private String mBucket;

    public OssService(OSS oss, String bucket) {
        this.mOss = oss;
        this.mBucket = bucket;
    }

    public void Upload(String filePath, String key) throws ClientException, ServiceException {
        ResumableUploadRequest request = new ResumableUploadRequest(mBucket, key, filePath);
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying by 100 before dividing keeps integer precision; 512 of 2048 bytes
                // gives 25%.
                Logger.i("上传进度: " + String.valueOf((int)(currentSize*100/totalSize))+"%");
            }
        });
        // Blocks until the upload ends; ClientException or ServiceException reach the caller.
        mOss.resumableUpload(request);

    }

}
