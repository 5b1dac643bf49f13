// Stand-in for AppUpdate (com.azhon.appupdate), which no registry here serves: only the members the app calls.
package com.azhon.appupdate.listener;

import java.io.File;

/** Progress of an APK download, reported on the main thread. */
public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Throwable e);
}
