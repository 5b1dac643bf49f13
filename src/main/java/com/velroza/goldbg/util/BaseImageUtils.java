/*
 * Builds image addresses from a domain prefix kept in SharedPreferences, gives saved images a
 * per-user unique name, and moves image data between the network, files and views. Downloads go
 * through Glide into a File handed to an OnDownloadSuccessfully callback. saveToAlbum copies such
 * a file, and saveImageToGallery writes a Bitmap, into Contacts.DOWNLOAD_IMG and then broadcasts a
 * media scan so the gallery picks it up. saveImage decodes Base64 text into a cache file, and
 * createViewBitmap renders a view at screen width into a bitmap that can be passed to
 * saveImageToGallery.
 */
package com.velroza.goldbg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velroza.goldbg.common.Contacts;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseImageUtils {

    /**
     * 返回有前缀的地址
     *
     * @param url 后面的地址
     */
    public static String getImageUrl(String url) {
        // Null or empty input yields an empty string, not the bare domain.
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        // The domain is read from the obsDomain preference on each call; if it was never stored,
        // the result is only the corrected path.
        return SPStaticUtils.getString("obsDomain") + BaseUtils.setCorrectPath(url);
    }

    public static String getImageUrlHead(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        // Same as getImageUrl, with the fixed segment /Upload/APPIMG between domain and path.
        return SPStaticUtils.getString("obsDomain") + "/Upload/APPIMG" + BaseUtils.setCorrectPath(url);
    }

    /**
     * 返回带有后缀额图片名称
     */
    public static String getImageName() {
        // For userId 42 this yields 42_ followed by a fresh id and .png; the new id on each call
        // keeps successive saves from overwriting each other.
        return SPStaticUtils.getString("userId") + "_" + BaseUtils.getUUId() + ".png";
    }

    /**
     * 通过Glide下载图像到本地
     */
    public static void downloadImgToLocal(Context context, String url, OnDownloadSuccessfully listener) {
        // downloadOnly resolves to a File in Glide's disk cache, and preload starts the request
        // without a view target, so the result arrives only through the listener.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        LogUtils.e("下载失败：" + e.getMessage());
                        listener.downloadFailure(e.getMessage());
                        // Returning false here and on success lets Glide go on with its own
                        // handling after the callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtils.e("下载成功：" + resource.getAbsolutePath());
                        listener.downloadSuccessfully(resource);
                        return false;
                    }
                })
                .preload();
    }

    /**
     * 保存到相册里
     */
    public static void saveToAlbum(Context c, String filePath) {
        // DOWNLOAD_IMG is joined to the name by string concatenation, so the file lands inside
        // that directory only if the constant ends with a separator; the directory is created
        // before the copy, the first step that touches disk.
        File file = new File(Contacts.DOWNLOAD_IMG + getImageName());
        FileUtils.createOrExistsDir(Contacts.DOWNLOAD_IMG);

        // The copy result alone picks the toast; on success the media scan broadcast makes the new
        // file show in the gallery.
        boolean b = FileUtils.copy(filePath, file.getAbsolutePath());
        LogUtils.e("路径：" + file.getAbsolutePath());
        if (b) {
            c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            BaseUtils.showToast("图片保存到相册成功");
        } else {
            BaseUtils.showToast("图片保存到相册失败");
        }
    }

    /**
     * 保存到相册里
     */
    public static void saveImageToGallery(Activity c, Bitmap bitmap) {
        // Runs only when getStorePermissions returns false. Otherwise nothing is saved and no
        // toast is shown. The name ends in ".png", while the bytes are JPEG at quality 100.
        if (!BaseUtils.getStorePermissions(c)) {
            // Here the directory and name are joined with the two-argument File constructor.
            File myCaptureFile = new File(Contacts.DOWNLOAD_IMG, getImageName());
            FileUtils.createOrExistsDir(Contacts.DOWNLOAD_IMG);

            // Write errors are only printed; the check below decides success by whether the file
            // exists afterwards.
            try {
                FileOutputStream bos = new FileOutputStream(myCaptureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean b = FileUtils.isFileExists(myCaptureFile);
            LogUtils.e("路径：" + myCaptureFile.getAbsolutePath());
            if (b) {
                c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + myCaptureFile.getAbsolutePath())));
                BaseUtils.showToast("图片保存到相册成功");
            } else {
                BaseUtils.showToast("图片保存到相册失败");
            }
        }
    }

    /**
     * The visibility change comes first so the view can show what Glide loads; the returned File
     * is built from the same string treated as a path, without reading or checking it.
     */
    public static File showImage(String picBase64, ImageView iv) {
        iv.setVisibility(View.VISIBLE);
        Glide.with(BaseUtils.mContext).load(picBase64).into(iv);
        File file = new File(picBase64);
        return file;
    }

    /**
     * Base64.decode throws IllegalArgumentException on bad input and createTempFile's IOException
     * propagates, while failure to open or write the file returns null instead. The temporary file
     * gets a .tmp suffix because none is given.
     */
    @Nullable
    public static File saveImage(Context context, String picBase64) throws IOException {
        //调用Base64类的解码方法
        byte[] decode = Base64.decode(picBase64, Base64.DEFAULT);
        //在缓存目录中创建临时文件
        File file = File.createTempFile("image", null, context.getCacheDir());

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        BufferedOutputStream bos = new BufferedOutputStream(fos);

        try {
            bos.write(decode);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing the buffered stream flushes the decoded bytes and closes the underlying
                // file stream, on both success and failure.
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    public static Bitmap createViewBitmap(View v) {
        // Width is forced to the screen width, while height may be anything up to the screen
        // height, so a taller view is capped there.
        int w = ScreenUtils.getScreenWidth();
        int h = ScreenUtils.getScreenHeight();

        //测量使得view指定大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);

        //调用layout方法布局后，可以得到view的尺寸大小
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // layout fixes getWidth and getHeight to the measured size; a view measuring zero in
        // either dimension makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        // Filling white first gives transparent parts of the view a white background instead of
        // transparent pixels.
        c.drawColor(Color.WHITE);
        v.draw(c);

        return bitmap;
    }

    /**
     * Callback for downloadImgToLocal: failure receives the exception message, success the
     * downloaded file.
     */
    public interface OnDownloadSuccessfully {
        void downloadFailure(String msg);

        void downloadSuccessfully(File file);
    }
}
