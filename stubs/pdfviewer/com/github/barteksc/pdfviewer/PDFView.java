// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry here serves: only the members the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file as a vertical list of pages, each rendered with android.graphics.pdf.PdfRenderer
 * at the view's width when it scrolls into sight. A file that cannot be opened leaves the view
 * empty and is logged.
 */
public class PDFView extends FrameLayout {
    private static final String TAG = "PDFView";

    private final ListView mList;
    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        mList = new ListView(context);
        mList.setDivider(new ColorDrawable(Color.LTGRAY));
        mList.setDividerHeight((int) (8 * getResources().getDisplayMetrics().density));
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the set-up of a document read from a file; load() opens it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Number of pages of the loaded document; 0 before loading or after a failure. */
    public int getPageCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    private void open(File file) {
        recycle();
        try {
            mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mDescriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "load pdf error: " + file, e);
            recycle();
        }
        mList.setAdapter(new PageAdapter());
    }

    /** Closes the document. */
    public void recycle() {
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mDescriptor != null) {
            try {
                mDescriptor.close();
            } catch (IOException | RuntimeException ignored) {
                // nothing left to release
            }
            mDescriptor = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Renders one page at the given width, white behind the content. */
    private Bitmap render(int index, int width) {
        PdfRenderer.Page page = mRenderer.openPage(index);
        try {
            int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            try {
                view.setImageBitmap(render(position, width));
            } catch (RuntimeException e) {
                Log.e(TAG, "render page " + position + " error", e);
                view.setImageDrawable(null);
            }
            return view;
        }
    }

    /** The settings of a document to show; load() opens and shows it. */
    public class Configurator {
        private final File mFile;

        private Configurator(File file) {
            mFile = file;
        }

        public void load() {
            open(mFile);
        }
    }
}
