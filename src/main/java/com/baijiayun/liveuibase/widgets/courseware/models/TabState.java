/*
 * Keys the courseware manager's per-tab file lists and picks the tab that is shown.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

/**
 * The file lists of the courseware manager: class files, the cloud disk, homework.
 */
public enum TabState {
    DocFile, CloudFile, HomeworkFile
}
