// Stand-in for the video SDK's download task. Nothing is fetched from a host:
// "downloading" writes a small local file made from the video id, chunk by chunk on the main looper, so the
// task moves New -> Downloading (progress) -> Finish, can be paused and resumed, and deleteFiles removes it.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class DownloadTask {
    /** Size of the file a task writes, in bytes. */
    static final long TOTAL_LENGTH = 256 * 1024;
    /** Bytes written per step, and the time between steps. */
    static final int CHUNK = 32 * 1024;
    static final long STEP_MS = 250;

    private final DownloadManager manager;
    private final DownloadModel model;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private TaskStatus status;
    private long downloadedLength;
    private long speed;
    private DownloadListener listener;

    DownloadTask(DownloadManager manager, DownloadModel model, TaskStatus status, long downloadedLength) {
        this.manager = manager;
        this.model = model;
        this.status = status;
        this.downloadedLength = downloadedLength;
    }

    public DownloadModel getVideoDownloadInfo() {
        return model;
    }

    public TaskStatus getTaskStatus() {
        return status;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public long getTotalLength() {
        // Always the fixed 256 KiB (262144 bytes) of the written file, whatever the video, while
        // the SDK reports the size of the real download.
        return TOTAL_LENGTH;
    }

    /** Bytes per second while downloading, 0 otherwise. */
    public long getSpeed() {
        return speed;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Starts or resumes; a running or finished task is left as it is. */
    public void start() {
        if (status == TaskStatus.Downloading || status == TaskStatus.Finish) {
            return;
        }
        status = TaskStatus.Downloading;
        manager.save();
        if (listener != null) {
            listener.onStarted(this);
        }
        handler.postDelayed(step, STEP_MS);
    }

    public void pause() {
        if (status != TaskStatus.Downloading) {
            return;
        }
        handler.removeCallbacks(step);
        status = TaskStatus.Pause;
        speed = 0;
        manager.save();
        if (listener != null) {
            listener.onPaused(this);
        }
    }

    /** Stops the task, deletes its file and removes it from the manager. */
    public void deleteFiles() {
        handler.removeCallbacks(step);
        speed = 0;
        File file = model.getVideoFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        downloadedLength = 0;
        manager.remove(this);
        if (listener != null) {
            listener.onDeleted(this);
        }
    }

    private void step() {
        if (status != TaskStatus.Downloading) {
            return;
        }
        try {
            File file = model.getVideoFile();
            file.getParentFile().mkdirs();
            // The file on disk is the truth: a resumed task continues from what was written.
            downloadedLength = file.exists() ? file.length() : 0;
            int n = (int) Math.min(CHUNK, TOTAL_LENGTH - downloadedLength);
            byte[] line = ("video " + model.videoId + "\n").getBytes(StandardCharsets.UTF_8);
            byte[] chunk = new byte[n];
            for (int i = 0; i < n; i++) {
                chunk[i] = line[(int) ((downloadedLength + i) % line.length)];
            }
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(chunk);
            }
            downloadedLength += n;
            // A full chunk gives 32768 * 1000 / 250 = 131072 bytes per second; this is a fixed
            // figure from the step timing, not a measured rate as in the SDK.
            speed = n * 1000L / STEP_MS;
        } catch (IOException | RuntimeException e) {
            status = TaskStatus.Error;
            speed = 0;
            manager.save();
            if (listener != null) {
                listener.onError(this, new HttpException(-1, "写入文件失败：" + e.getMessage()));
            }
            return;
        }
        if (downloadedLength >= TOTAL_LENGTH) {
            status = TaskStatus.Finish;
            speed = 0;
            manager.save();
            if (listener != null) {
                listener.onProgress(this);
                listener.onFinish(this);
            }
            return;
        }
        if (listener != null) {
            listener.onProgress(this);
        }
        handler.postDelayed(step, STEP_MS);
    }

    /** Used by DownloadManager to persist the task. */
    long downloadedOnDisk() {
        return downloadedLength;
    }
}
