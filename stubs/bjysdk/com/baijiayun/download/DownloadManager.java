// Stand-in for the video SDK's download manager. Tasks are kept in the
// app's files folder (bjy_download/) with an index file, so getAllTasks lists them again after the app restarts.
// The app keeps the user in each task's extraInfo and filters by it; the manager keeps one list for the device.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class DownloadManager {
    private static DownloadManager instance;

    private final File folder;
    private final File index;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>();
    private String savedSignature = "";

    /** One manager per files folder (so per app install), kept in {@code context.getFilesDir()/bjy_download}. */
    public static synchronized DownloadManager getInstance(Context context) {
        File folder = new File(context.getApplicationContext().getFilesDir(), "bjy_download");
        if (instance == null || !instance.folder.equals(folder)) {
            instance = new DownloadManager(folder);
        }
        return instance;
    }

    private DownloadManager(File folder) {
        this.folder = folder;
        this.index = new File(folder, "tasks.index");
        load();
    }

    /** Every task, newest last. Caller changes to a task's extraInfo are saved on the next call. */
    public synchronized List<DownloadTask> getAllTasks() {
        if (!signature().equals(savedSignature)) {
            save();
        }
        return new ArrayList<>(tasks);
    }

    /**
     * The list is stored but never read: every task writes the same file whatever definitions are
     * given, while the SDK chooses which quality to download from this list.
     */
    public synchronized void setPreferredDefinitionList(List<VideoDefinition> definitions) {
        preferredDefinitions = definitions == null ? new ArrayList<>() : new ArrayList<>(definitions);
    }

    /**
     * Adds a task in state New (started later with {@link DownloadTask#start()}). Fails for an id that is not
     * positive, an empty token or a video that already has a task.
     */
    public Observable<DownloadTask> newVideoDownloadTask(String title, long videoId, String token, String extraInfo) {
        return Observable.fromCallable(() -> {
            synchronized (DownloadManager.this) {
                // The id and token are only checked for being present and are never sent to a
                // server to look up the video, unlike the SDK's manager.
                if (videoId <= 0 || token == null || token.isEmpty()) {
                    throw new HttpException(-1, "视频" + videoId + "无法下载");
                }
                for (DownloadTask task : tasks) {
                    if (task.getVideoDownloadInfo().videoId == videoId) {
                        throw new HttpException(-2, "视频" + videoId + "已在下载列表中");
                    }
                }
                DownloadModel model = new DownloadModel();
                model.videoId = videoId;
                model.videoToken = token;
                model.videoName = title;
                model.targetName = title + "_" + videoId;
                model.extraInfo = extraInfo;
                model.targetFolder = folder.getAbsolutePath();
                DownloadTask task = new DownloadTask(this, model, TaskStatus.New, 0);
                tasks.add(task);
                save();
                return task;
            }
        });
    }

    synchronized void remove(DownloadTask task) {
        tasks.remove(task);
        save();
    }

    synchronized void save() {
        folder.mkdirs();
        ArrayList<Saved> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            Saved saved = new Saved();
            saved.model = task.getVideoDownloadInfo();
            saved.status = task.getTaskStatus().name();
            saved.downloaded = task.downloadedOnDisk();
            list.add(saved);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(index))) {
            out.writeObject(list);
            savedSignature = signature();
        } catch (Exception e) {
            // The list stays in memory; the next change tries again.
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!index.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(index))) {
            for (Saved saved : (List<Saved>) in.readObject()) {
                TaskStatus status = TaskStatus.valueOf(saved.status);
                // Nothing runs after a restart: a task that was running waits paused.
                if (status == TaskStatus.Downloading) {
                    status = TaskStatus.Pause;
                }
                tasks.add(new DownloadTask(this, saved.model, status, saved.downloaded));
            }
            savedSignature = signature();
        } catch (Exception e) {
            tasks.clear();
        }
    }

    private String signature() {
        StringBuilder sb = new StringBuilder();
        for (DownloadTask task : tasks) {
            DownloadModel m = task.getVideoDownloadInfo();
            sb.append(m.videoId).append('|').append(task.getTaskStatus()).append('|').append(m.extraInfo)
                    .append('|').append(m.targetName).append('\n');
        }
        return sb.toString();
    }

    private static class Saved implements Serializable {
        private static final long serialVersionUID = 1L;
        DownloadModel model;
        String status;
        long downloaded;
    }
}
