// Stand-in for AppUpdate (com.azhon.appupdate), which no registry here serves: only the members the app calls.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads a new APK from apkUrl into the app's external cache folder (its cache folder when
 * there is none) under apkName. A file already there whose MD5 equals apkMD5 is handed over at
 * once. The listener hears start, downloading(total bytes, bytes so far), done(file) or
 * error; with showNotification a progress notification (smallIcon) follows the download.
 */
public class DownloadManager {

    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;

    private final Context context;
    private final String apkUrl;
    private final String apkName;
    private final String apkMD5;
    private final int smallIcon;
    private final boolean showNotification;
    private final boolean forcedUpgrade;
    private final OnDownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean downloading;

    private DownloadManager(Builder builder) {
        this.context = builder.activity.getApplicationContext();
        this.apkUrl = builder.apkUrl;
        this.apkName = builder.apkName;
        this.apkMD5 = builder.apkMD5;
        this.smallIcon = builder.smallIcon;
        this.showNotification = builder.showNotification;
        this.forcedUpgrade = builder.forcedUpgrade;
        this.listener = builder.listener;
    }

    /**
     * Unlike AppUpdate, which by default opens the system install page once the APK is downloaded,
     * this stub never installs anything; the file only reaches listener.done.
     */
    public void download() {
        if (downloading) {
            return;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName == null ? "update.apk" : apkName);
        if (apk.exists() && apkMD5 != null && apkMD5.equalsIgnoreCase(md5(apk))) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.done(apk);
                    }
                }
            });
            return;
        }
        downloading = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.start();
                }
                notifyProgress(0, false);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(apk);
            }
        }, "apk-download").start();
    }

    private void fetch(final File apk) {
        HttpURLConnection connection = null;
        try {
            // AppUpdate runs the download in its own service and can cancel it, reporting cancel()
            // to the listener. This stub uses a plain thread and never calls listener.cancel.
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + apkUrl);
            }
            final int total = connection.getContentLength();
            File part = new File(apk.getPath() + ".part");
            int done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100L / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final int soFar = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.downloading(total > 0 ? total : soFar, soFar);
                                }
                                notifyProgress(total > 0 ? (int) (soFar * 100L / total) : 0, false);
                            }
                        });
                    }
                }
            }
            if (apk.exists() && !apk.delete()) {
                throw new IOException("cannot replace " + apk);
            }
            if (!part.renameTo(apk)) {
                throw new IOException("cannot write " + apk);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    downloading = false;
                    notifyProgress(100, true);
                    if (listener != null) {
                        listener.done(apk);
                    }
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    downloading = false;
                    cancelNotification();
                    if (listener != null) {
                        listener.error(e);
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void notifyProgress(int percent, boolean finished) {
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App update", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon)
                .setContentTitle(apkName)
                .setContentText(finished ? "100%" : percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(!finished && forcedUpgrade)
                .setAutoCancel(finished);
        manager.notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (showNotification && manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        private String apkMD5;
        private int smallIcon;
        private boolean showNotification = true;
        private boolean forcedUpgrade;
        private OnDownloadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        /** MD5 (hex) of the expected APK; a cached file with it is not downloaded again. */
        public Builder apkMD5(String apkMD5) {
            this.apkMD5 = apkMD5;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /** A forced upgrade's progress notification can't be swiped away while it runs. */
        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public Builder onDownloadListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
