/*
 * Groups the finished downloads of one product for the download lists. It carries the product's
 * name, covers and end time, the tasks themselves and a selection flag. Identity is productId
 * alone through equals and hashCode, so list and hash lookups can find an existing group from a
 * new entry that has only the id set.
 */
package com.velroza.goldbg.model.course;

import com.baijiayun.download.DownloadTask;
import java.util.List;
import java.util.Objects;

/**
 * The finished downloads of one product (or course) in the download lists. Two entries are equal
 * when their productId is equal, so List.contains drops the repeats built per task.
 */
public class DownloadManagerFinishProductData {

    /**
     * select changes with the UI and is not part of equality, so toggling it keeps the entry
     * findable.
     */
    private boolean select;
    private String productId;
    private String productName;
    private String productImg;
    private String productImgJson;
    private int productCoverSource;
    private long productEndTime;
    /**
     * The tasks of the group. The getter returns the held list itself, so adding to it changes the
     * group in place.
     */
    private List<DownloadTask> downloadTask;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductImgJson() {
        return productImgJson;
    }

    public void setProductImgJson(String productImgJson) {
        this.productImgJson = productImgJson;
    }

    public int getProductCoverSource() {
        return productCoverSource;
    }

    public void setProductCoverSource(int productCoverSource) {
        this.productCoverSource = productCoverSource;
    }

    public long getProductEndTime() {
        return productEndTime;
    }

    public void setProductEndTime(long productEndTime) {
        this.productEndTime = productEndTime;
    }

    public List<DownloadTask> getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(List<DownloadTask> downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // instance, even with the same productId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Example: entries with productId "7" are equal whatever their names, covers or tasks. Two
        // entries whose productId is null are equal too, since Objects.equals(null, null) is true.
        return Objects.equals(productId, ((DownloadManagerFinishProductData) o).productId);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal entries share a hash. Changing
        // productId after an entry is placed in a HashSet or HashMap leaves it under the old hash,
        // and lookups then miss it.
        return Objects.hashCode(productId);
    }
}
