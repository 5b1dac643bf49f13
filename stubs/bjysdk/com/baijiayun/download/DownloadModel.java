// Stand-in for the video SDK's download record: what a task downloads and where the file lies.
package com.baijiayun.download;

import java.io.File;
import java.io.Serializable;

public class DownloadModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public long videoId;
    public String videoToken;
    public String videoName;
    public String coverUrl;
    /** Display name of the task: the title, '_' and the video id. */
    public String targetName;
    /** Caller data kept with the task (the app keeps JSON here). */
    public String extraInfo;
    /** Folder of the downloaded file; set by DownloadManager. */
    public String targetFolder;

    /** The local file of this video (inside targetFolder), or null when it has none. */
    public File getVideoFile() {
        return targetFolder == null ? null : new File(targetFolder, videoId + ".video");
    }

    @Override
    public String toString() {
        return "DownloadModel{videoId=" + videoId + ", videoName=" + videoName + ", targetName=" + targetName
                + ", extraInfo=" + extraInfo + "}";
    }
}
