/*
 * Keeps an in-memory list of uploaded file paths for each tab and draws the current tab's list as
 * plain text rows. Uploads, tab changes, leaving a folder and refresh requests all end in render,
 * which rebuilds every row from scratch. render does nothing until onCreateView has made the list
 * container. On the cloud disk tab, tapping a row opens the file's parent folder, and the title
 * listener is told when a folder opens and when it is left.
 */
package com.baijiayun.liveuiee.menu.pptmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.baijiayun.liveuiee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The file list of one tab of the courseware manager (class files, cloud disk, homework): the files uploaded
 * to it in this room. On the cloud disk a file's folder can be opened and left again.
 */
public class PPTManageFragment extends Fragment {

    /** Told the cloud disk folder shown and whether it is the top one. */
    public interface CloudTitleChangeListener {
        void onTitleChange(String dirName, boolean isRoot);
    }

    /**
     * An EnumMap keyed by tab; filesOf creates each list on first use.
     */
    private final Map<TabState, List<String>> files = new EnumMap<>(TabState.class);
    private TabState tabState = TabState.DocFile;
    /**
     * The name of the opened cloud folder, or null for the top level. Only the parent's last name
     * segment is kept, so folders with the same name show together.
     */
    private String cloudDir;
    private CloudTitleChangeListener cloudTitleChangeListener;
    private LinearLayout list;

    public TabState getTabState() {
        return tabState;
    }

    public void setTabState(TabState tabState) {
        this.tabState = tabState;
        // A tab change always returns to the top level, so an opened cloud folder does not carry
        // over.
        cloudDir = null;
        render();
    }

    public void setCloudTitleChangeListener(CloudTitleChangeListener listener) {
        this.cloudTitleChangeListener = listener;
    }

    /** Files uploaded by type go to their tab. */
    public void onUpload(Map<BaseUIConstant.UploadType, String> uploadPath) {
        for (Map.Entry<BaseUIConstant.UploadType, String> e : uploadPath.entrySet()) {
            // Homework and CloudFile go to their own tabs; every other upload type goes to the
            // class file tab.
            TabState tab = e.getKey() == BaseUIConstant.UploadType.Homework ? TabState.HomeworkFile
                    : e.getKey() == BaseUIConstant.UploadType.CloudFile ? TabState.CloudFile : TabState.DocFile;
            // Paths are added with no duplicate check, so the same upload twice gives two rows.
            filesOf(tab).add(e.getValue());
        }
        render();
    }

    /** Leaves the opened cloud disk folder. */
    public void back2ParentDir() {
        cloudDir = null;
        if (cloudTitleChangeListener != null) {
            // The empty name with true tells the listener the top level is showing again.
            cloudTitleChangeListener.onTitleChange("", true);
        }
        render();
    }

    public void onRefreshDocList() {
        render();
    }

    private List<String> filesOf(TabState tab) {
        List<String> l = files.get(tab);
        if (l == null) {
            l = new ArrayList<>();
            files.put(tab, l);
        }
        return l;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Draws now, because changes made before the view existed were only stored.
        render();
        return list;
    }

    private void render() {
        // Before onCreateView there is nothing to draw into, but uploads still collect in the map.
        if (list == null) {
            return;
        }
        list.removeAllViews();
        List<String> shown = new ArrayList<>();
        for (String path : filesOf(tabState)) {
            File file = new File(path);
            // The folder is the parent directory's last name; for example, /a/cloud/x.pdf gives
            // cloud. A bare file name has no parent and gives an empty name.
            String dir = file.getParentFile() == null ? "" : file.getParentFile().getName();
            // Filtering applies only on the cloud tab with a folder open; in every other case all
            // files show.
            if (tabState != TabState.CloudFile || cloudDir == null || cloudDir.equals(dir)) {
                shown.add(path);
            }
        }
        // An empty tab or folder shows a single text row instead.
        if (shown.isEmpty()) {
            TextView empty = new TextView(list.getContext());
            empty.setText(R.string.base_course_manage_empty);
            empty.setPadding(24, 24, 24, 24);
            list.addView(empty);
            return;
        }
        for (String path : shown) {
            File file = new File(path);
            TextView row = new TextView(list.getContext());
            row.setText(file.getName());
            row.setPadding(24, 16, 24, 16);
            // Rows are clickable only at the cloud top level and only for paths with a parent, so
            // a tap inside a folder does nothing.
            if (tabState == TabState.CloudFile && cloudDir == null && file.getParentFile() != null) {
                row.setOnClickListener(v -> {
                    // Opens the folder and redraws, which keeps only the files whose parent has
                    // the same name.
                    cloudDir = file.getParentFile().getName();
                    if (cloudTitleChangeListener != null) {
                        cloudTitleChangeListener.onTitleChange(cloudDir, false);
                    }
                    render();
                });
            }
            list.addView(row);
        }
    }
}
