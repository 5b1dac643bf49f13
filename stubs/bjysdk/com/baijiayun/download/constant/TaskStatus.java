// Stand-in for the video SDK's download task states.
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Finish, Error
}
