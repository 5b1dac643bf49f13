/*
 * Uploads local files to an OBS bucket. initOBS builds the shared client and stores the bucket
 * name in preferences, which each request reads when it is created. Each upload overload starts a
 * new thread that runs the matching blocking put. One reports progress, success and failure
 * through OnUploadedSuccessfully; the other only logs progress and shows a toast on error.
 */
package com.velroza.goldbg.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;

import java.io.File;

/**
 * obsClient exists only after initOBS. An upload started before that fails inside putObject.
 */
public class OBSUtils {

    /**
     * Prefix for every object key; it is public and mutable, so changing it affects all later
     * uploads.
     */
    public static String folderPath = "Upload/APPIMG/";
    private static ObsClient obsClient;

    public static void initOBS(ObsKeyBean.DataBean dataBean) {
        // The bucket name lives in preferences and can outlast the process, while obsClient is
        // held only in memory.
        SPStaticUtils.put("bucketName", dataBean.getBucketName());
        // 创建ObsClient实例
        ObsConfiguration obsConfiguration = new ObsConfiguration();
        obsConfiguration.setEndPoint(dataBean.getEndPoint());
        obsClient = new ObsClient(dataBean.getAccess(), dataBean.getSecret(), dataBean.getSecuritytoken(), obsConfiguration);
    }

    /**
     * Returns at once. The success and failure callbacks run on the new thread, so UI work inside
     * them must be posted to the main thread.
     */
    public static void upload(final String objectKey, final File file, OnUploadedSuccessfully onUploadedSuccessfully) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                asyncPutObjectFromLocalFile(objectKey, file, onUploadedSuccessfully);
            }
        }).start();
    }

    public static void upload(final String objectKey, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                asyncPutObjectFromLocalFile(objectKey, file);
            }
        }).start();
    }

    /**
     * Receives transferred and total byte counts during the upload, then either success or failure
     * for the request.
     */
    public interface OnUploadedSuccessfully {
        void progressCallback(PutObjectRequest putObjectRequest,long transferredBytes, long totalBytes);

        void uploadedSuccessfully(PutObjectRequest putObjectRequest);

        void uploadedFailure(PutObjectRequest putObjectRequest);
    }

    // 上传, 指定上传的内容为一个本地文件
    public static void asyncPutObjectFromLocalFile(final String objectKey, final File file, OnUploadedSuccessfully onUploadedSuccessfully) {
        // The final key is folderPath plus objectKey, so "a.jpg" becomes "Upload/APPIMG/a.jpg" in
        // the stored bucket.
        final PutObjectRequest request = new PutObjectRequest(SPStaticUtils.getString("bucketName"), folderPath + objectKey);
        request.setFile(file);
        // 设置上传进度回调
        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {
                LogUtils.e("PutObjectRequest：" + request.getObjectKey());
                LogUtils.e("ProgressStatus：" + GsonUtils.toJson(status));
                LogUtils.e("OBS上传进度:" + status.getTransferPercentage() + "%");
                LogUtils.e(request.getObjectKey());

                onUploadedSuccessfully.progressCallback(request,status.getTransferredBytes(), status.getTotalBytes());
            }
        });
        // 设置每上传1MB，反馈上传进度
        request.setProgressInterval(1024 * 1024L);

        try {
            obsClient.putObject(request);
        } catch (Exception e) {
            BaseUtils.showToast("上传失败");
            onUploadedSuccessfully.uploadedFailure(request);
            return;
        }
        // Success is reported only after putObject completes without an exception.
        onUploadedSuccessfully.uploadedSuccessfully(request);
    }

    // 上传, 指定上传的内容为一个本地文件
    public static void asyncPutObjectFromLocalFile(final String objectKey, final File file) {
        final PutObjectRequest request = new PutObjectRequest(SPStaticUtils.getString("bucketName"), folderPath + objectKey);
        request.setFile(file);
        // 设置上传进度回调
        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {
                LogUtils.e("PutObjectRequest：" + request.getObjectKey());
                LogUtils.e("ProgressStatus：" + GsonUtils.toJson(status));
                LogUtils.e("OBS上传进度:" + status.getTransferPercentage() + "%");
                LogUtils.e(request.getObjectKey());
            }
        });
        // 设置每上传1MB，反馈上传进度
        request.setProgressInterval(1024 * 1024L);

        try {
            // Failures here only show a toast; the caller is told nothing about the outcome.
            obsClient.putObject(request);
        } catch (Exception e) {
            BaseUtils.showToast("上传失败");
        }
    }


}
